/*
 * Sends api.common.getResult at version 1.2.0 through post, with the caller's own fields passed
 * along unchanged.
 */
package api.credit.limu;

import ObsaLin.Core.HttpRequestHelper;
import ObsaLin.Credit.LiMuZhengXin;

import javax.servlet.annotation.WebServlet;

@WebServlet(urlPatterns = { "/api/credit/limu/result" })
public class getResult extends LiMuZhengXin {
    @Override
    protected void request(HttpRequestHelper req) throws Exception {
        super.request(req);
		req.keyvalue("method", "api.common.getResult").keyvalue("version", "1.2.0");
        post(req);
    }
}
