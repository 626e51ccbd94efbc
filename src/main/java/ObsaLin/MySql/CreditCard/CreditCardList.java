/*
 * Table definition for credit_card_list: one row per card a user holds, with bank id, full card
 * number, last four digits, quota, bill and repayment days, and the holder's name. Here myid is
 * declared not null.
 */
package ObsaLin.MySql.CreditCard;

import ObsaLin.DAL.MySqlHelper;

import javax.servlet.jsp.PageContext;

public class CreditCardList extends MySqlHelper {

	public CreditCardList(PageContext pageContext) {
		super(pageContext, "credit_card_list");
	}

	@Override
	public void create() throws Exception {
		// cardno is an unsigned bigint, which holds up to 20 digits but drops leading zeros;
		// lastno is a smallint, so last digits 0123 are stored as 123.
		super.create("`id` int(10) unsigned not null auto_increment,"
				+ "`myid` int(10) unsigned not null,"
				+ "`bankid` tinyint(3) unsigned default null comment '银行id',"
				+ "`cardno` bigint(20) unsigned default null comment '银行卡号',"
				+ "`lastno` smallint(5) unsigned default null comment '信用卡后四位',"
				+ "`shijian` int(10) unsigned default null,"
				+ "`quota` decimal(11,2) unsigned default null comment '信用额度',"
				+ "`billday` int(10) unsigned default null comment '账单日',"
				+ "`replyday` int(10) unsigned default null comment '还款日',"
				+ "`realname` varchar(255) default null comment '卡主姓名',"
				+ "primary key (`id`),"
				+ "key `myid` (`myid`)", "信用卡列表");
	}
	
}
