/*
 * Table definition for credit_stat_list, recording a year and month per user myid. The myid key is
 * not unique and nothing stops the same year and month repeating for one user.
 */
package ObsaLin.MySql.Credit;

import ObsaLin.DAL.MySqlHelper;

import javax.servlet.jsp.PageContext;

public class CreditStatList extends MySqlHelper{

	public CreditStatList(PageContext pageContext) {
		super(pageContext, "credit_stat_list");
	}

	@Override
	public void create() throws Exception {
		super.create("`id` int(10) unsigned not null auto_increment comment '自动编号',"
				+ "`myid` int(10) unsigned default null comment '用户id',"
				+ "`year` smallint(5) unsigned default null comment '年',"
				+ "`month` tinyint(3) unsigned default null comment '月',"
				+ "primary key (`id`),"
				+ "key `myid` (`myid`)", "征信统计列表");
	}
}
