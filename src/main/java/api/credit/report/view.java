/*
 * Prints the stored json column of the credit report row whose id and myid both match the request.
 * The value is written out as it is stored, not wrapped in another object.
 */
package api.credit.report;

import ObsaLin.Core.HttpRequestHelper;
import ObsaLin.Core.SignVerifyRequestHelper;
import ObsaLin.MySql.Credit.CreditReportList;

import javax.servlet.annotation.WebServlet;

@WebServlet(urlPatterns = "/api/credit/report/view")
public class view extends SignVerifyRequestHelper {

    @Override
    protected void request(HttpRequestHelper req) throws Exception {
        super.request(req);

        CreditReportList c=new CreditReportList(req.pageContext);
        c.select("json").where("id=? and myid=?",new String[]{req.get("id"),req.get("myid")}).get_first_rows();
        req.print(c.get("json"));
    }
}
