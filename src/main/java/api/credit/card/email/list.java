/*
 * Lists every stored email account whose myid matches the request and prints them as key-value
 * output.
 */
package api.credit.card.email;

import ObsaLin.Core.HttpRequestHelper;
import ObsaLin.Core.SignVerifyRequestHelper;
import ObsaLin.MySql.CreditCard.CreditCardEMailList;

import javax.servlet.annotation.WebServlet;

@WebServlet(urlPatterns = { "/api/credit/card/email/list" })
public class list extends SignVerifyRequestHelper {

    @Override
    protected void request(HttpRequestHelper req) throws Exception {
        super.request(req);

        CreditCardEMailList list = new CreditCardEMailList(req.pageContext);
        list.request(req);
        // Only myid filters the rows, so all of one owner's accounts come back in a single
        // response.
        list.select().where("myid=?", new String[] {
                req.get("myid")
        }).query();

        req.print(list.toKeyValue());
    }
}
