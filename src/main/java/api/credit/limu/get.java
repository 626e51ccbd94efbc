/*
 * Sends api.credit.get at version 1.2.0 through post, after stamping ts and replacing password
 * with its Base64 form.
 */
package api.credit.limu;

import ObsaLin.Core.DateTimeExtend;
import ObsaLin.Core.Encrypt;
import ObsaLin.Core.HttpRequestHelper;
import ObsaLin.Credit.LiMuZhengXin;

import javax.servlet.annotation.WebServlet;

@WebServlet(urlPatterns = { "/api/credit/limu/get" })
public class get extends LiMuZhengXin {
    @Override
    protected void request(HttpRequestHelper req) throws Exception {
        super.request(req);
		// Each keyvalue returns req, so every field lands on the same request that post receives.
		req
                .keyvalue("method", "api.credit.get")
                .keyvalue("version", "1.2.0")
                .keyvalue("ts", DateTimeExtend.timestamp())
                .keyvalue("password", Encrypt.toBase64(req.get("password")));
        post(req);
    }
}
