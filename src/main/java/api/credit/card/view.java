/*
 * Handles /api/credit/card/view: it looks up one card in CreditCardListView by id and myid and
 * prints it as JSON.
 */
package api.credit.card;

import ObsaLin.Core.HttpRequestHelper;
import ObsaLin.Core.SignVerifyRequestHelper;
import ObsaLin.MySql.CreditCard.CreditCardListView;

import javax.servlet.annotation.WebServlet;

/**
 * 我的银行卡详细
 */

@WebServlet(urlPatterns = "/api/credit/card/view")
public class view extends SignVerifyRequestHelper {

    @Override
    protected void request(HttpRequestHelper req) throws Exception {
        super.request(req);

        CreditCardListView entity = new CreditCardListView(req.pageContext);
        // The boolean from get_first_rows is not checked, so toJson is printed whether or not a
        // matching card was found.
        entity.select()
                .where("id=? and myid=?", new String[]{req.get("id"), req.get("myid")})
                .get_first_rows();

        req.print(entity.toJson());
    }
}
