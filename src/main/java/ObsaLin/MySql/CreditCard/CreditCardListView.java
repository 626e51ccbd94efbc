/*
 * Defines credit_card_list_view, which joins each card to its bank_list row by bankid and adds the
 * bank's ico and name.
 */
package ObsaLin.MySql.CreditCard;

import ObsaLin.DAL.MySqlHelper;

import javax.servlet.jsp.PageContext;

public class CreditCardListView extends MySqlHelper {

	public CreditCardListView(PageContext pageContext) {
		super(pageContext, "credit_card_list_view");
	}

	@Override
	public void create() throws Exception {
		// As an inner join, a card whose bankid is null or has no bank_list row is left out of the
		// view.
		super.createview("select `credit_card_list`.`id` AS `id`,`credit_card_list`.`myid` AS `myid`,`credit_card_list`.`bankid` AS `bankid`,`credit_card_list`.`cardno` AS `cardno`,"
				+ "`credit_card_list`.`lastno` AS `lastno`,`credit_card_list`.`quota` AS `quota`,`credit_card_list`.`billday` AS `billday`,"
				+ "`credit_card_list`.`replyday` AS `replyday`,`credit_card_list`.`realname` AS `realname`,"
				+ "`credit_card_list`.`shijian` AS `shijian`,`bank_list`.`ico` AS `ico`,`bank_list`.`name` AS `name` from (`credit_card_list` join `bank_list` on((`credit_card_list`.`bankid` = `bank_list`.`id`)))");
	}
	
}
