/*
 * Inserts one credit card transaction row into CreditCardInoutList, with its fields taken from the
 * current request, and prints nothing.
 */
package api.credit.card.inout;

import ObsaLin.Core.HttpRequestHelper;
import ObsaLin.Core.SignVerifyRequestHelper;
import ObsaLin.MySql.CreditCard.CreditCardInoutList;

import javax.servlet.annotation.WebServlet;

@WebServlet(urlPatterns = { "/api/credit/card/inout/append" })
public class append extends SignVerifyRequestHelper {

    @Override
    protected void request(HttpRequestHelper req) throws Exception {
        super.request(req);

        CreditCardInoutList entity = new CreditCardInoutList(req.pageContext);
        // request() fills the entity's fields before append, so the inserted row carries the
        // request values.
        entity.request();
        entity.append().submit();
    }
}
