/*
 * Sends api.credit.getQuestion at version 1.0.0 through post, adding no timestamp and leaving the
 * other request fields as received.
 */
package api.credit.limu;

import ObsaLin.Core.HttpRequestHelper;
import ObsaLin.Credit.LiMuZhengXin;

import javax.servlet.annotation.WebServlet;

@WebServlet(urlPatterns = { "/api/credit/limu/question" })
public class getQuestion extends LiMuZhengXin {
    @Override
    protected void request(HttpRequestHelper req) throws Exception {
        super.request(req);
		req
                .keyvalue("method", "api.credit.getQuestion")
                .keyvalue("version", "1.0.0");
        post(req);
    }
}
