/*
 * Table definition for credit_card_email_list, holding email addresses and their passwords per
 * user myid. The key on myid and email is not unique, so one user can list several addresses and
 * the same address can appear twice.
 */
package ObsaLin.MySql.CreditCard;

import ObsaLin.DAL.MySqlHelper;

import javax.servlet.jsp.PageContext;

public class CreditCardEMailList extends MySqlHelper {

	public CreditCardEMailList(PageContext pageContext) {
		super(pageContext, "credit_card_email_list");
	}

	@Override
	public void create() throws Exception {
		super.create("`id` int(10) unsigned not null auto_increment comment '自动编号',"
				+ "`myid` int(10) unsigned default null comment '用户id',"
				+ "`email` varchar(255) default null comment '邮箱地址',"
				+ "`pwd` varchar(255) default null comment '邮箱密码3des加密，密钥：用户id+私钥',"
				+ "primary key (`id`),"
				+ "key `myid` (`myid`,`email`)", "信用卡账单邮箱地址列表");
	}
	
}
