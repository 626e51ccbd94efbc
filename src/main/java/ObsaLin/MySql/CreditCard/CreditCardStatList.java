/*
 * Table definition for credit_card_stat_list: one row per user, keyed by myid alone, holding small
 * scores for credit, repaying capability and willingness, plus rating and growth ratio.
 */
package ObsaLin.MySql.CreditCard;

import ObsaLin.DAL.MySqlHelper;

import javax.servlet.jsp.PageContext;

public class CreditCardStatList extends MySqlHelper {

	public CreditCardStatList(PageContext pageContext) {
		super(pageContext, "credit_card_stat_list");
	}

	@Override
	public void create() throws Exception {
		// The first three scores default to 0 while rating and growth ratio default to null;
		// tinyint unsigned limits each to 0 through 255.
		super.create("`myid` int(10) unsigned not null,"
				+ "`creditscore` tinyint(3) unsigned default '0' comment '信用分',"
				+ "`repayingcapability` tinyint(3) unsigned default '0' comment '偿还能力',"
				+ "`repayvolunteer` tinyint(3) unsigned default '0' comment '偿还志愿',"
				+ "`creditrating` tinyint(3) unsigned default null comment '信用等级',"
				+ "`growthratio` tinyint(3) unsigned default null comment '信用增长比',"
				+ "primary key (`myid`)", "充值记录表");
	}
	
	public static void stat(PageContext pageContext,String myid) {
		
	}
	
}
