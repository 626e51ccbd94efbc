/*
 * Builds signed API calls: request adds apiKey after the base setup, and post adds a lowercase
 * SHA-1 of the query plus the secret as sign, then posts the query and prints the reply.
 */
package ObsaLin.Credit;

import ObsaLin.Core.Encrypt;
import ObsaLin.Core.HttpExtend;
import ObsaLin.Core.HttpRequestHelper;
import ObsaLin.Core.SignVerifyRequestHelper;

public class LiMuZhengXin extends SignVerifyRequestHelper{
    @Override
    protected void request(HttpRequestHelper req) throws Exception {
        super.request(req);
        req.keyvalue("apiKey", req.getParams("limu_api_key"));
    }
    public void post(HttpRequestHelper req) {
        // Sorting comes before hashing, so the signed query has a fixed order.
        req.sort();
        req.keyvalue("sign", Encrypt.sha1(req.toQuery()+req.getParams("limu_api_secret")).toLowerCase());
        req.print(HttpExtend.Post(req.getParams("limu_api_url"), req.toQuery()));
    }
}
