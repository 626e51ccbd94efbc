/*
 * Handles /api/credit/card/delete, which removes a bank card row from CreditCardList.
 */
package api.credit.card;

import ObsaLin.Core.HttpRequestHelper;
import ObsaLin.Core.SignVerifyRequestHelper;
import ObsaLin.MySql.CreditCard.CreditCardList;

import javax.servlet.annotation.WebServlet;

/**
 * 删除银行卡
 */
@WebServlet(urlPatterns = "/api/credit/card/delete")
public class delete extends SignVerifyRequestHelper {

    @Override
    protected void request(HttpRequestHelper req) throws Exception {
        super.request(req);
        CreditCardList entity = new CreditCardList(req.pageContext);
        // id and myid must match together, so only a card owned by the given myid is removed.
        entity.delete()
                .where("id=? and myid=?", new String[]{req.get("id"), req.get("myid")})
                .submit();
    }
}
