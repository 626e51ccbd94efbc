/*
 * Table definition for credit_report_list: one row per report for a user, holding ID card number,
 * authorization code, report number, report data, state and token.
 */
package ObsaLin.MySql.Credit;

import ObsaLin.DAL.MySqlHelper;

import javax.servlet.jsp.PageContext;

public class CreditReportList extends MySqlHelper{

	public CreditReportList(PageContext pageContext) {
		super(pageContext, "credit_report_list");
	}

	/**
	 * json is a text column, so each report's data is kept whole in its row. The myid key is not
	 * unique, so one user may have many reports.
	 */
	@Override
	public void create() throws Exception {
		// state: 0 pending, 1 generated, 2 failed.
		super.create("`id` int(10) unsigned not null auto_increment comment '自动编号',"
			+ "`myid` int(10) unsigned default null comment '用户id',"
			+ "`idcard` varchar(18) default null comment '身份证号',"
			+ "`authcode` varchar(255) default null comment '授权码',"
			+ "`reportno` bigint(20) unsigned default null comment '报告编号',"
			+ "`json` text comment '报告数据',"
			+ "`state` tinyint(3) unsigned default null comment '报告状态：0、未生成；1、已生成；2、生成失败',"
			+ "`shijian` int(10) unsigned default null comment '生成时间',"
			+ "`token` varchar(255) default null comment '业务标识',"
			+ "primary key (`id`),"
			+ "key `myid` (`myid`)", "征信报告列表");
	}
	
}
