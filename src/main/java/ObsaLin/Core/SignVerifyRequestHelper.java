package ObsaLin.Core;

/**
 * Refuses a request whose sign is not the lowercase SHA-1 of its other parameters, sorted by key
 * and URL-encoded as a form body, followed by rssprikey. The sign is taken out once checked.
 */
public class SignVerifyRequestHelper extends ServletRequestHelper {

    @Override
    protected void request(HttpRequestHelper req) throws Exception {
        super.request(req);
        String sign = req.keyvalues.remove("sign");
        if (sign == null || !sign.equals(Encrypt.sha1(req.sort().toQuery() + req.rssprikey)))
            throw new Exception("sign");
    }
}
