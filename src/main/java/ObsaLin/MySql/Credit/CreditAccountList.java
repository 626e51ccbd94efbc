/*
 * Table definition for credit_account_list, pairing a user myid with a login account, password,
 * phone number and registration time.
 */
package ObsaLin.MySql.Credit;

import ObsaLin.DAL.MySqlHelper;

import javax.servlet.jsp.PageContext;

/**
 * Login accounts per user; myid is indexed but not unique.
 */
public class CreditAccountList extends MySqlHelper{

	public CreditAccountList(PageContext pageContext) {
		super(pageContext, "credit_account_list");
	}

	@Override
	public void create() throws Exception {
		// The phone number is an unsigned bigint, so it keeps digits only and loses any leading
		// zero or plus sign.
		super.create("`id` int(10) unsigned not null auto_increment comment '自动编号',"
				+ "`myid` int(10) unsigned default null comment '用户myid',"
				+ "`account` varchar(255) default null comment '人行登录账号',"
				+ "`pwd` varchar(255) default null comment '人行登录密码',"
				+ "`telphone` bigint(20) unsigned default null comment '人行登录手机号',"
				+ "`shijian` int(10) unsigned default null comment '注册时间',"
				+ "primary key (`id`),"
				+ "key `myid` (`myid`)", "人行账号列表");
	}
	
}
