/*
 * Lists the loan product view rows filtered by myid and prints them as key/value output.
 */
package api.loan.product;

import ObsaLin.Core.HttpRequestHelper;
import ObsaLin.Core.SignVerifyRequestHelper;
import ObsaLin.MySql.Loan.LoanProductListView;

import javax.servlet.annotation.WebServlet;

@WebServlet(urlPatterns = "/api/loan/product/list")
public class list extends SignVerifyRequestHelper {

    @Override
    protected void request(HttpRequestHelper req) throws Exception {
        super.request(req);

        LoanProductListView l=new LoanProductListView(req.pageContext);
        // An absent myid is replaced by 0, so the query still gets a parameter and matches rows
        // stored with myid 0.
        if(req.get("myid").isEmpty()) req.keyvalue("myid", 0);
        l.select().where("myid=?",new String[]{req.get("myid")}).query();
        req.print(l.toKeyValue());
    }
}
