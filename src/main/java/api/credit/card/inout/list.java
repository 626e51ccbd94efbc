/*
 * Lists the transaction rows of one bill, filtered by billid and myid, and prints them as
 * key-value output.
 */
package api.credit.card.inout;

import ObsaLin.Core.HttpRequestHelper;
import ObsaLin.Core.SignVerifyRequestHelper;
import ObsaLin.MySql.CreditCard.CreditCardInoutList;

import javax.servlet.annotation.WebServlet;

@WebServlet(urlPatterns = { "/api/credit/card/inout/list" })
public class list extends SignVerifyRequestHelper {

    @Override
    protected void request(HttpRequestHelper req) throws Exception {
        super.request(req);

        CreditCardInoutList list = new CreditCardInoutList(req.pageContext);
        list.request();
        // A row is listed only when both its billid and its myid match the request values.
        list.select().where("billid=? and myid=?", new String[] {
                req.get("billid"),
                req.get("myid")
        }).query();

        req.print(list.toKeyValue());
    }
}
