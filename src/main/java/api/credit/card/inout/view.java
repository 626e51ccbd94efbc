/*
 * Returns one transaction row as JSON, selected by its id together with the caller's myid.
 */
package api.credit.card.inout;

import ObsaLin.Core.HttpRequestHelper;
import ObsaLin.Core.SignVerifyRequestHelper;
import ObsaLin.MySql.CreditCard.CreditCardInoutList;

import javax.servlet.annotation.WebServlet;

@WebServlet(urlPatterns = { "/api/credit/card/inout/view" })
public class view extends SignVerifyRequestHelper {

    @Override
    protected void request(HttpRequestHelper req) throws Exception {
        super.request(req);

        CreditCardInoutList entity = new CreditCardInoutList(req.pageContext);
        // The boolean result of get_first_rows is ignored here, so a lookup with no match still
        // reaches toJson.
        entity.select().where("id=? and myid=?", new String[] {
                req.get("id"),
                req.get("myid")
        }).get_first_rows();

        req.print(entity.toJson());
    }
}
