/*
 * Holds one parsed credit card bill: bank number, card tail digits, cycle and due dates, amounts
 * kept as strings, optional mail HTML, an error text when parsing failed, and a list of
 * transaction rows filled through addDetails.
 */
package ObsaLin.CreditCard.Bill;

import java.util.ArrayList;

public class RssCreditBill {

    /**
     * Stays zero until a bank parser sets its own number.
     */
    public int bankid = 0;

    public String myid;
    public String billday;
    public String lastno;
    public String quota;
    public String cash;
    public String bill_cash_rmb;
    public String payment_sum_rmb;
    public String paymentday;
    public String period;
    public String payment_rmb;
    public String min_payment_rmb;
    public String expense_rmb;
    public String income_rmb;
    public String prev_repay_rmb;
    public String start_date;
    public String end_date;
    public String mailhtml;
    public String error;

    public ArrayList<RssCreditBillDetail> details = new ArrayList<>();

    public void addDetails(RssCreditBillDetail object) {
        this.details.add(object);
    }

    public ArrayList<RssCreditBillDetail>  getDetails() {
        return this.details;
    }

}
