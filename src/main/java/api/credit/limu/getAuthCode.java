/*
 * Sends api.credit.getAuthCode at version 1.0.0 through post, replacing password with its Base64
 * form. Unlike bill and get, it adds no ts field.
 */
package api.credit.limu;

import ObsaLin.Core.Encrypt;
import ObsaLin.Core.HttpRequestHelper;
import ObsaLin.Credit.LiMuZhengXin;

import javax.servlet.annotation.WebServlet;

@WebServlet(urlPatterns = { "/api/credit/limu/authcode" })
public class getAuthCode extends LiMuZhengXin {
    @Override
    protected void request(HttpRequestHelper req) throws Exception {
        super.request(req);
		req
                .keyvalue("password", Encrypt.toBase64(req.get("password")))
                .keyvalue("method", "api.credit.getAuthCode")
                .keyvalue("version", "1.0.0");
        post(req);
    }
}
