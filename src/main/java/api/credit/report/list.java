/*
 * Checks myid and returns, as key/value output, the id, token, state and shijian columns of every
 * credit report row stored under the request's myid.
 */
package api.credit.report;

import ObsaLin.Core.HttpRequestHelper;
import ObsaLin.Core.SignVerifyRequestHelper;
import ObsaLin.Core.Validated;
import ObsaLin.MySql.Credit.CreditReportList;

import javax.servlet.annotation.WebServlet;

@WebServlet(urlPatterns = "/api/credit/report/list")
public class list extends SignVerifyRequestHelper {

    @Override
    protected void request(HttpRequestHelper req) throws Exception {
        super.request(req);
        new Validated(req).isMyID("myid");

        CreditReportList l=new CreditReportList(req.pageContext);
        l.select("id,token,state,shijian").where("myid=?",new String[]{req.get("myid")}).query();
        req.print(l.toKeyValue());
    }
}
