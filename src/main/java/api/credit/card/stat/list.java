/*
 * Prints the CreditCardStatList rows for one myid as key-value output. Unlike the other list
 * endpoints, it does not pass the request to the entity before querying.
 */
package api.credit.card.stat;

import ObsaLin.Core.HttpRequestHelper;
import ObsaLin.Core.SignVerifyRequestHelper;
import ObsaLin.MySql.CreditCard.CreditCardStatList;

import javax.servlet.annotation.WebServlet;

@WebServlet(urlPatterns = { "/api/credit/card/stat/list" })
public class list extends SignVerifyRequestHelper {

    @Override
    protected void request(HttpRequestHelper req) throws Exception {
        super.request(req);

        CreditCardStatList list = new CreditCardStatList(req.pageContext);
        list.select().where("myid=?", new String[] {
                req.get("myid")
        }).query();

        req.print(list.toKeyValue());
    }
}
