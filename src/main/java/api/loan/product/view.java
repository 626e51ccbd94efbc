/*
 * Prints one loan product row as JSON, chosen by the request's id alone with no myid filter.
 * get_first_rows loads the match into l before toJson reads it.
 */
package api.loan.product;

import ObsaLin.Core.HttpRequestHelper;
import ObsaLin.Core.SignVerifyRequestHelper;
import ObsaLin.MySql.Loan.LoanProductList;

import javax.servlet.annotation.WebServlet;

@WebServlet(urlPatterns = "/api/loan/product/view")
public class view extends SignVerifyRequestHelper {

    @Override
    protected void request(HttpRequestHelper req) throws Exception {
        super.request(req);

        LoanProductList l=new LoanProductList(req.pageContext);
        l.select().where("id=?",new String[]{req.get("id")}).get_first_rows();
        req.print(l.toJson());
    }
}
