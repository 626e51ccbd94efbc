/*
 * Sets method api.common.getReport and version 1.2.0 on the request and hands it to post. The
 * other fields pass through as received.
 */
package api.credit.limu;

import ObsaLin.Core.HttpRequestHelper;
import ObsaLin.Credit.LiMuZhengXin;

import javax.servlet.annotation.WebServlet;

@WebServlet(urlPatterns = { "/api/credit/limu/report" })
public class getReport extends LiMuZhengXin {
    @Override
    protected void request(HttpRequestHelper req) throws Exception {
        super.request(req);
		req
                .keyvalue("method", "api.common.getReport")
                .keyvalue("version", "1.2.0");
        post(req);
    }
}
