/*
 * Posts the request after replacing password with its Base64 form, setting no method or version of
 * its own.
 */
package api.credit.limu;

import ObsaLin.Core.Encrypt;
import ObsaLin.Core.HttpRequestHelper;
import ObsaLin.Credit.LiMuZhengXin;

import javax.servlet.annotation.WebServlet;

@WebServlet(urlPatterns = { "/api/credit/limu/reg" })
public class reg extends LiMuZhengXin {
    @Override
    protected void request(HttpRequestHelper req) throws Exception {
        super.request(req);
		req.keyvalue("password", Encrypt.toBase64(req.get("password")));
        post(req);
    }
}
