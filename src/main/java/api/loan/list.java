/*
 * Prints as key/value output every loan view row whose myid matches the request. request(req)
 * loads the request fields into the view object before the select runs.
 */
package api.loan;

import ObsaLin.Core.HttpRequestHelper;
import ObsaLin.Core.SignVerifyRequestHelper;
import ObsaLin.MySql.Loan.LoanListView;

import javax.servlet.annotation.WebServlet;

@WebServlet(urlPatterns = "/api/loan/list")
public class list extends SignVerifyRequestHelper {

    @Override
    protected void request(HttpRequestHelper req) throws Exception {
        super.request(req);

        LoanListView l=new LoanListView(req.pageContext);
        l.request(req);
        l.select().where("myid=?",new String[]{req.get("myid")}).query();
        req.print(l.toKeyValue());
    }
}
