/*
 * Adds fields to the request and hands it to post: password replaced by its Base64 form, method
 * api.bill.get, billType email, version 1.2.0 and a fresh ts timestamp.
 */
package api.credit.limu;

import ObsaLin.Core.DateTimeExtend;
import ObsaLin.Core.Encrypt;
import ObsaLin.Core.HttpRequestHelper;
import ObsaLin.Credit.LiMuZhengXin;

import javax.servlet.annotation.WebServlet;

@WebServlet(urlPatterns = { "/api/credit/limu/bill" })
public class bill extends LiMuZhengXin {
    @Override
    protected void request(HttpRequestHelper req) throws Exception {
        super.request(req);
		// Each keyvalue returns req, so the whole chain writes into the same request object that
		// post then receives.
		req
                .keyvalue("password", Encrypt.toBase64(req.get("password")))
                .keyvalue("method", "api.bill.get")
				.keyvalue("billType", "email")
				.keyvalue("version", "1.2.0")
                .keyvalue("ts", DateTimeExtend.timestamp());
        post(req);
    }
}
