/*
 * Looks up a credit report by its normalised idcard and authcode. When no row matches, it inserts
 * a new row with a timestamp, built from the request fields. Either way it replies with the
 * request fields plus that row's id as JSON.
 */
package api.credit.report;

import ObsaLin.Core.HttpRequestHelper;
import ObsaLin.Core.SignVerifyRequestHelper;
import ObsaLin.Core.StringExtend;
import ObsaLin.Core.Validated;
import ObsaLin.MySql.Credit.CreditReportList;

import javax.servlet.annotation.WebServlet;

@WebServlet(urlPatterns = "/api/credit/report/edit")
public class edit extends SignVerifyRequestHelper {

    @Override
    protected void request(HttpRequestHelper req) throws Exception {
        super.request(req);
        Validated v=new Validated(req);
        v
                .isNotEmpty("myid")
                .isIdCard("idcard")
                .isRealName("realname")
        ;

        // Only a non-empty idcard is rewritten through StringExtend.idcard, so the lookup and any
        // inserted row use the same form; an empty value is left as sent.
        if(!req.get("idcard").isEmpty()){
            req.keyvalue("idcard", StringExtend.idcard(req.get("idcard")));
        }

        CreditReportList m=new CreditReportList(req.pageContext);
        // A false result means no row matched and a new one is appended; a true result leaves the
        // found id in m.
        if(!m.select("id").where("idcard=? and authcode=?",new String[]{req.get("idcard"), req.get("authcode")}).get_first_rows())
        {
            m.request(req).timestamp();
            m.append().submit();
            // The new auto id is stored under "id" so the read after this block works the same for
            // found and inserted rows.
            m.keyvalue("id", m.autoid);
        }
        req.keyvalue("id", m.get("id"));
        req.print(req.toJson());
    }
}
