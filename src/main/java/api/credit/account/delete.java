/*
 * Handles /api/credit/account/delete by removing one credit account row and then replying through
 * req.rsscode.
 */
package api.credit.account;

import ObsaLin.Core.HttpRequestHelper;
import ObsaLin.Core.SignVerifyRequestHelper;
import ObsaLin.MySql.Credit.CreditAccountList;

import javax.servlet.annotation.WebServlet;

/**
 * 删除一个登录账号
 */
@WebServlet(urlPatterns = "/api/credit/account/delete")
public class delete extends SignVerifyRequestHelper {

    @Override
    protected void request(HttpRequestHelper req) throws Exception {
        super.request(req);
        CreditAccountList entity = new CreditAccountList(req.pageContext);
        // Matching on id and myid together means a row owned by another myid is not deleted, even
        // when its id is given.
        entity.delete()
                .where("id=? and myid=?", new String[]{req.get("id"), req.get("myid")})
                .submit();
        req.rsscode();

    }
}
