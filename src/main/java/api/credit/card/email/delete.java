/*
 * Deletes one stored email account row matched on both id and myid, and prints nothing back.
 */
package api.credit.card.email;

import ObsaLin.Core.HttpRequestHelper;
import ObsaLin.Core.SignVerifyRequestHelper;
import ObsaLin.MySql.CreditCard.CreditCardEMailList;

import javax.servlet.annotation.WebServlet;

@WebServlet(urlPatterns = { "/api/credit/card/email/delete" })
public class delete extends SignVerifyRequestHelper {

    @Override
    protected void request(HttpRequestHelper req) throws Exception {
        super.request(req);

        CreditCardEMailList entity = new CreditCardEMailList(req.pageContext);
        // When no row matches both values, the delete simply affects no rows.
        entity.delete().where("id=? and myid=?", new String[] {
                req.get("id"),
                req.get("myid")
        }).submit();
    }
}
