/*
 * Receives the bill mail for the supplied email and pwd and parses it with MailBillExtend. It then
 * prints the parsed bills as JSON, storing nothing.
 */
package api.credit.card.bill;

import ObsaLin.Core.HttpRequestHelper;
import ObsaLin.Core.SignVerifyRequestHelper;
import ObsaLin.CreditCard.MailBill.MailBillExtend;

import com.google.gson.Gson;

import javax.servlet.annotation.WebServlet;

@WebServlet(urlPatterns = { "/api/credit/card/bill/api" })
public class api extends SignVerifyRequestHelper {

    @Override
    protected void request(HttpRequestHelper req) throws Exception {
        super.request(req);

        MailBillExtend mail = new MailBillExtend(
                req.get("email"),
                req.get("pwd")
        );
        mail.Receive();

        // The false flag differs from the mail endpoint, which passes true before it stores the
        // parsed bills.
        req.print(new Gson().toJson(MailBillExtend.parse(mail,false)));
    }
}
