/*
 * Sets state to 1 on the credit report rows matching the request's myid and token, along with the
 * values loaded by request(). It then replies with the JSON of an emptied request.
 */
package api.credit.report;

import ObsaLin.Core.HttpRequestHelper;
import ObsaLin.Core.SignVerifyRequestHelper;
import ObsaLin.Core.Validated;
import ObsaLin.MySql.Credit.CreditReportList;

import javax.servlet.annotation.WebServlet;

@WebServlet(urlPatterns = "/api/credit/report/update")
public class update extends SignVerifyRequestHelper {

    @Override
    protected void request(HttpRequestHelper req) throws Exception {
        super.request(req);
        Validated v=new Validated(req);
        v.isNotEmpty("myid");

        CreditReportList l=new CreditReportList(req.pageContext);
        l.request().keyvalue("state", 1);
        // myid and token are taken out of the values to write, so they serve only as the filter.
        l.remove(new String[]{"myid","token"});
        l.update().where("myid=? and token=?",new String[]{req.get("myid"),req.get("token")}).submit();
        // Clearing req before printing makes the reply carry no request fields.
        req.clear();
        req.print(req.toJson());
    }
}
