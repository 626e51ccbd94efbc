/*
 * Handles /api/credit/card/list: it queries CreditCardListView for every card of the requested
 * myid and prints the rows as key-value output.
 */
package api.credit.card;

import ObsaLin.Core.HttpRequestHelper;
import ObsaLin.Core.SignVerifyRequestHelper;
import ObsaLin.MySql.CreditCard.CreditCardListView;

import javax.servlet.annotation.WebServlet;

/**
 * 我的银行卡列表
 */

@WebServlet(urlPatterns = "/api/credit/card/list")
public class list extends SignVerifyRequestHelper {

    @Override
    protected void request(HttpRequestHelper req) throws Exception {
        super.request(req);
        CreditCardListView cardList = new CreditCardListView(req.pageContext);
        // Filtering on myid alone returns all of that user's cards, and none when the user has no
        // cards.
        cardList.select()
                .where("myid=?", new String[]{req.get("myid")})
                .query();
        req.print(cardList.toKeyValue());
    }
}
