/*
 * Fetches bill mail for the given email and pwd and parses it with MailBillExtend. It tags each
 * bill with the caller's myid and stores it through CreditCardBillList.addBill. A bill that fails
 * to store keeps the exception message in its error field instead of stopping the batch. Bulky
 * fields are cleared before the whole list is returned as JSON.
 */
package api.credit.card.bill;

import ObsaLin.Core.HttpRequestHelper;
import ObsaLin.Core.SignVerifyRequestHelper;
import ObsaLin.CreditCard.Bill.RssCreditBill;
import ObsaLin.CreditCard.MailBill.MailBillExtend;
import ObsaLin.MySql.CreditCard.CreditCardBillList;

import com.google.gson.Gson;

import java.util.ArrayList;

import javax.servlet.annotation.WebServlet;

@WebServlet(urlPatterns = { "/api/credit/card/bill/mail" })
public class mail extends SignVerifyRequestHelper {

    @Override
    protected void request(HttpRequestHelper req) throws Exception {
        super.request(req);

        // Without myid the request ends with no output, since every stored bill needs an owner id.
        if (!req.has("myid")) return;

        MailBillExtend mail = new MailBillExtend(
                req.get("email"),
                req.get("pwd")
        );
        mail.Receive();

        ArrayList<RssCreditBill> billdata = MailBillExtend.parse(mail,true);
        // The map step mutates each element in place, so billdata itself carries myid and any
        // error afterwards, and forEachOrdered stores bills in parse order.
        billdata.stream().map( rssCreditBill -> {
            rssCreditBill.myid = req.get("myid");
            return rssCreditBill;
        }).forEachOrdered( (rssCreditBill) -> {
            try {
                CreditCardBillList.addBill(req.pageContext, rssCreditBill);
            } catch (Exception e) {
                rssCreditBill.error = e.getMessage();
            }
        });

        // mailhtml and details are nulled only after storing, so addBill still receives them while
        // the JSON reply omits them, as Gson skips null fields by default.
        for (final RssCreditBill rssCreditBill : billdata) {
            rssCreditBill.mailhtml = null;
            rssCreditBill.details = null;
        }

        req.print(new Gson().toJson(billdata));
    }
}
