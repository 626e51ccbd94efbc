/*
 * Table definition for credit_card_inout_list: one row per bill transaction, linked to a bill by
 * billid and to a card by creditcardid.
 */
package ObsaLin.MySql.CreditCard;

import ObsaLin.DAL.MySqlHelper;

import javax.servlet.jsp.PageContext;

public class CreditCardInoutList extends MySqlHelper {

	public CreditCardInoutList(PageContext pageContext) {
		super(pageContext, "credit_card_inout_list");
	}

	@Override
	public void create() throws Exception {
		// fee is a signed decimal(9,2), at most 9,999,999.99 either way, so negative parsed
		// amounts fit. The key covers creditcardid and myid but not billid.
		super.create("`id` int(10) unsigned not null auto_increment,"
				+ "`creditcardid` int(10) unsigned default null comment '信用卡id',"
				+ "`billid` int(10) unsigned default null comment '账单id',"
				+ "`myid` int(10) unsigned default null comment 'myid',"
				+ "`typeid` tinyint(3) unsigned default null comment '0、收入；1、支出',"
				+ "`fee` decimal(9,2) default null comment '收入、支出',"
				+ "`marker` varchar(255) default null comment '备注',"
				+ "`shijian` int(10) unsigned default null comment '增加',"
				+ "primary key (`id`),"
				+ "key `creditcardid` (`creditcardid`,`myid`)", "信用卡账单收支列表");
	}
	
}
