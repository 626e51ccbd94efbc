/*
 * Defines credit_card_bill_list_view, joining each bill to the same user's card with matching last
 * four digits. It adds the card's quota, card number and card id to the bill's dates and amounts.
 */
package ObsaLin.MySql.CreditCard;

import ObsaLin.DAL.MySqlHelper;

import javax.servlet.jsp.PageContext;

public class CreditCardBillListView extends MySqlHelper {

	public CreditCardBillListView(PageContext pageContext) {
		super(pageContext, "credit_card_bill_list_view");
	}

	@Override
	public void create() throws Exception {
		// As an inner join, a bill with a null lastno or no matching card drops out. A user with
		// two cards sharing the last four digits sees each such bill twice. quota comes from the
		// card row, not the bill.
		super.createview("select `credit_card_bill_list`.`id` AS `id`,`credit_card_bill_list`.`myid` AS `myid`,`credit_card_bill_list`.`billday` AS `billday`,"
				+ "`credit_card_bill_list`.`paymentday` AS `paymentday`,`credit_card_bill_list`.`lastno` AS `lastno`,`credit_card_bill_list`.`expense_rmb` AS `expense_rmb`,"
				+ "`credit_card_bill_list`.`income_rmb` AS `income_rmb`,`credit_card_bill_list`.`prev_repay_rmb` AS `prev_repay_rmb`,`credit_card_bill_list`.`start_date` AS `start_date`,"
				+ "`credit_card_bill_list`.`end_date` AS `end_date`,`credit_card_bill_list`.`originalbillid` AS `originalbillid`,`credit_card_bill_list`.`shijian` AS `shijian`,"
				+ "`credit_card_list`.`quota` AS `quota`,`credit_card_list`.`cardno` AS `cardno`,`credit_card_list`.`id` AS `cardid` from "
				+ "(`credit_card_bill_list` join `credit_card_list` on(((`credit_card_bill_list`.`myid` = `credit_card_list`.`myid`) and "
				+ "(`credit_card_bill_list`.`lastno` = `credit_card_list`.`lastno`))))");
	}
	
}
