/*
 * Handles /api/credit/account/append. After the inherited request handling, it adds a credit login
 * account for myid, unless that myid already holds the same account.
 */
package api.credit.account;

import ObsaLin.Core.Encrypt;
import ObsaLin.Core.HttpRequestHelper;
import ObsaLin.Core.SignVerifyRequestHelper;
import ObsaLin.MySql.Credit.CreditAccountList;

import javax.servlet.annotation.WebServlet;

/**
 * 手动开户
 */
@WebServlet(urlPatterns = "/api/credit/account/append")
public class append extends SignVerifyRequestHelper {

    @Override
    protected void request(HttpRequestHelper req) throws Exception {
        super.request(req);
        CreditAccountList entity = new CreditAccountList(req.pageContext);
        // Duplicate check on myid plus account: an existing row aborts with exception code 210
        // before anything is written.
        if (entity.select().where("myid=? and account=?",
                new String[]{req.get("myid"), req.get("account")}).get_first_rows())
            throw new Exception("210");

        // The stored pwd is replaced by its 3DES encryption, keyed with myid followed by
        // req.rssprikey, so decrypting it later needs the same myid. The timestamp is set before
        // the append.
        entity.request(req)
                .keyvalue("pwd", Encrypt.encrypt3des(req.get("pwd"), req.get("myid") + req.rssprikey))
                .timestamp();
        entity.append().submit();
    }
}
