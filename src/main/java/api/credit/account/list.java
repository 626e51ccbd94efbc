/*
 * Handles /api/credit/account/list: it queries every credit account row for the requested myid and
 * prints the result as key-value output.
 */
package api.credit.account;

import ObsaLin.Core.HttpRequestHelper;
import ObsaLin.Core.SignVerifyRequestHelper;
import ObsaLin.MySql.Credit.CreditAccountList;

import javax.servlet.annotation.WebServlet;

/**
 * 账号列表
 */

@WebServlet(urlPatterns = "/api/credit/account/list")
public class list extends SignVerifyRequestHelper {

    @Override
    protected void request(HttpRequestHelper req) throws Exception {
        super.request(req);
        CreditAccountList accountList = new CreditAccountList(req.pageContext);
        // No row count is checked, so a myid with no accounts goes straight to printing an empty
        // result.
        accountList.select()
                .where("myid=?", new String[]{req.get("myid")})
                .query();


        req.print(accountList.toKeyValue());
    }
}
