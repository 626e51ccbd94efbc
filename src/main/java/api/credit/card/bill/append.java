/*
 * Adds one credit card bill row from the request, unless a row with the same myid, lastno and
 * paymentday already exists. In that duplicate case it prints an empty JSON object instead of the
 * usual response code.
 */
package api.credit.card.bill;

import ObsaLin.Core.HttpRequestHelper;
import ObsaLin.Core.SignVerifyRequestHelper;
import ObsaLin.MySql.CreditCard.CreditCardBillList;

import javax.servlet.annotation.WebServlet;

@WebServlet(urlPatterns = { "/api/credit/card/bill/append" })
public class append extends SignVerifyRequestHelper {

    @Override
    protected void request(HttpRequestHelper req) throws Exception {
        super.request(req);

        CreditCardBillList bill = new CreditCardBillList(req.pageContext);
        // get_first_rows is used here only as an existence test: true means a matching bill is
        // already stored, so nothing is inserted.
        if (bill.select("id").where("myid=? and lastno=? and paymentday=?", new String[] {
                req.get("myid"),
                req.get("lastno"),
                req.get("paymentday")
        }).get_first_rows()) {
            req.print("{}");
            return;
        }
        // The request fields and a timestamp are loaded before append, so the inserted row carries
        // them.
        bill.request().timestamp();
        bill.append().submit();
        req.rsscode();
    }
}
