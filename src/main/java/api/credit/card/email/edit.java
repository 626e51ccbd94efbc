/*
 * Creates or updates a stored email account, taking fields from the request. It replaces pwd with
 * a 3DES-encrypted form keyed by myid concatenated with rssprikey. An empty id means insert;
 * otherwise the row matching id and myid is updated.
 */
package api.credit.card.email;

import ObsaLin.Core.Encrypt;
import ObsaLin.Core.HttpRequestHelper;
import ObsaLin.Core.SignVerifyRequestHelper;
import ObsaLin.MySql.CreditCard.CreditCardEMailList;

import javax.servlet.annotation.WebServlet;

@WebServlet(urlPatterns = { "/api/credit/card/email/edit" })
public class edit extends SignVerifyRequestHelper {

    @Override
    protected void request(HttpRequestHelper req) throws Exception {
        super.request(req);

        CreditCardEMailList entity = new CreditCardEMailList(req.pageContext);
        // The pwd override is applied after keyvalue(req), so the encrypted value replaces the raw
        // one copied from the request.
        entity
                .keyvalue(req)
                .keyvalue("pwd",
                        Encrypt.encrypt3des(
                                req.get("pwd"),
                                req.get("myid")+ req.rssprikey
                        ));

        if (req.get("id").isEmpty()) {
            entity.append().submit();
            return;
        }

        // id and myid are dropped from the field set, so the update cannot change them; they serve
        // only in the where clause.
        entity.remove(new String[]{"id","myid"});
        entity.update().where("id=? and myid=?", new String[] {
                req.get("id"),
                req.get("myid")
        }).submit();
    }
}
