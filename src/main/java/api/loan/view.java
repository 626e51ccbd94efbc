/*
 * Prints as JSON the loan row whose id and myid both match the request, so a caller only gets a
 * loan stored under its own myid.
 */
package api.loan;

import ObsaLin.Core.HttpRequestHelper;
import ObsaLin.Core.SignVerifyRequestHelper;
import ObsaLin.MySql.Loan.LoanList;

import javax.servlet.annotation.WebServlet;

@WebServlet(urlPatterns = "/api/loan/view")
public class view extends SignVerifyRequestHelper {

    @Override
    protected void request(HttpRequestHelper req) throws Exception {
        super.request(req);
        LoanList l=new LoanList(req.pageContext);
        l.select().where("id=? and myid=?", new String[]{req.get("id"),req.get("myid")}).get_first_rows();
        req.print(l.toJson());
    }
}
