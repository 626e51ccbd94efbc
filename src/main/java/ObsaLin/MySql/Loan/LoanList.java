/*
 * Declares the loan_list table, which records each user loan: the user and bank ids, the amount,
 * the repayment way and property, the repayment day, the monthly repayment, and the total and
 * current period counts.
 */
package ObsaLin.MySql.Loan;

import ObsaLin.DAL.MySqlHelper;

import javax.servlet.jsp.PageContext;

/**
 * 用户贷款列表
 */
public class LoanList extends MySqlHelper {

    /**
     * Binds the helper to the request's page context and to the table name loan_list, which
     * LoanListView joins on.
     */
    public LoanList(PageContext pageContext) {
        super(pageContext, "loan_list");
    }

    @Override
    public void create() throws Exception {
        // Passes the column definitions and the table comment to the inherited create. myid and
        // repaypropertyid get secondary indexes, and shijian holds the time the loan was added as
        // an unsigned int rather than a date column.
        super.create(
                "`id` int(10) unsigned not null auto_increment comment '自动编号'," +
                        "`myid` int(10) unsigned default null comment '用户id'," +
                        "`bankid` tinyint(3) unsigned default null comment '银行id'," +
                        "`fee` decimal(11,2) unsigned default null comment '贷款金额'," +
                        "`repaywayid` tinyint(3) unsigned default null comment '还款方式'," +
                        "`repaypropertyid` tinyint(3) unsigned default null comment '还款性质'," +
                        "`repaydy` int(10) unsigned default null comment '还款日'," +
                        "`monthrepay` decimal(9,2) unsigned default null comment '月还款额'," +
                        "`totalperiod` tinyint(3) unsigned default null comment '总期数'," +
                        "`currentperiod` tinyint(3) unsigned default null comment '当前期数'," +
                        "`shijian` int(10) unsigned default null comment '增加时间'," +
                        "primary key (`id`)," +
                        "key `myid` (`myid`)," +
                        "key `repaypropertyid` (`repaypropertyid`)",
                "贷款列表"
        );
    }
}
