/*
 * Handles /api/credit/card/edit. It validates the input and derives lastno from the card number.
 * It then inserts a new card when id is empty, or updates the existing card owned by myid, and
 * replies through rsscode.
 */
package api.credit.card;

import ObsaLin.Core.HttpRequestHelper;
import ObsaLin.Core.SignVerifyRequestHelper;
import ObsaLin.Core.Validated;
import ObsaLin.MySql.CreditCard.CreditCardList;

import javax.servlet.annotation.WebServlet;

/**
 * 新增或修改我的银行卡
 */

@WebServlet(urlPatterns = "/api/credit/card/edit")
public class edit extends SignVerifyRequestHelper {

    @Override
    protected void request(HttpRequestHelper req) throws Exception {
        super.request(req);
        Validated validated = new Validated(req);
        validated.isNotEmpty("myid");
        validated.isBankCard("cardno");

        CreditCardList entity = new CreditCardList(req.pageContext);
        // lastno keeps the final four characters; for example, cardno 6222020200112233 gives 2233.
        // id is removed from the request values so it is never written as a column.
        int len = req.get("cardno").length();
        entity.request(req)
                .remove(new String[]{"id"})
                .keyvalue("lastno", req.get("cardno").substring(len - 4, len));

        if (req.get("id").isEmpty()) {
            entity.timestamp();
            entity.append().submit();
        } else {
            // The update path first confirms that the card exists under this myid, and throws code
            // 111 otherwise.
            if (entity.select("myid")
                    .where("id=? and myid=?", new String[]{req.get("id"), req.get("myid")})
                    .get_first_rows() == false)
                throw new Exception("111");

            // myid is removed so the update cannot move the card to another user.
            entity.remove(new String[]{"myid"});
            entity.update()
                    .where("id=? and myid=?", new String[]{req.get("id"), req.get("myid")})
                    .submit();

        }
        req.rsscode();

    }
}
