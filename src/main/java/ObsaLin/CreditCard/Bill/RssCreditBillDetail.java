/*
 * One transaction row of a bill, with dates and amount as strings.
 */
package ObsaLin.CreditCard.Bill;

public class RssCreditBillDetail {

    public String accountday;
    public String transdate;
    public String transtype;
    public String fee;
    public String marker;
    public String currency;

}
