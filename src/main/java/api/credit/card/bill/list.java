/*
 * Lists the stored bills for one myid and card lastno from the CreditCardBillListView view and
 * prints them as key-value output.
 */
package api.credit.card.bill;

import ObsaLin.Core.HttpRequestHelper;
import ObsaLin.Core.SignVerifyRequestHelper;
import ObsaLin.MySql.CreditCard.CreditCardBillListView;

import javax.servlet.annotation.WebServlet;

@WebServlet(urlPatterns = { "/api/credit/card/bill/list" })
public class list extends SignVerifyRequestHelper {

    @Override
    protected void request(HttpRequestHelper req) throws Exception {
        super.request(req);

        CreditCardBillListView list = new CreditCardBillListView(req.pageContext);
        list.request(req);
        // Both values are bound as placeholders, so a row is returned only when its myid and its
        // lastno both match.
        list.select().where("myid=? and lastno=?", new String[] {
                req.get("myid"),
                req.get("lastno")
        }).query();

        req.print(list.toKeyValue());
    }
}
