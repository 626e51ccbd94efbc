/*
 * Defines the credit_card_bill_list table of parsed statements and stores a parsed RssCreditBill
 * with its transaction rows. addBill looks for a row with the same myid, lastno and period. Only
 * when none exists does it insert the bill, then one credit_card_inout_list row per detail, each
 * linked to the new bill id.
 */
package ObsaLin.MySql.CreditCard;

import ObsaLin.Core.Validated;
import ObsaLin.CreditCard.Bill.RssCreditBill;
import ObsaLin.CreditCard.Bill.RssCreditBillDetail;
import ObsaLin.DAL.MySqlHelper;

import java.util.ArrayList;

import javax.servlet.jsp.PageContext;

public class CreditCardBillList extends MySqlHelper {

	public CreditCardBillList(PageContext pageContext) {
		super(pageContext, "credit_card_bill_list");
	}

	@Override
	public void create() throws Exception {
		// The composite key on myid, lastno and period serves addBill's duplicate lookup. It is
		// not unique, so the database itself does not reject duplicates.
		super.create("`id` int(10) unsigned not null auto_increment comment '自动编号',"
				+ "`myid` int(10) unsigned default null comment '用户id',"
				+ "`lastno` smallint(5) unsigned default null comment '信用卡后四位',"
				+ "`period` int(10) unsigned default null comment '账单期数',"
				+ "`quota` decimal(11,2) unsigned default null comment '信用额度',"
				+ "`cash` decimal(11,2) unsigned default null comment '预借现金额度',"
				+ "`billday` int(10) unsigned default null comment '账单日',"
				+ "`bill_cash_rmb` decimal(11,2) unsigned default null comment '本期账单金额',"
				+ "`payment_sum_rmb` decimal(11,2) unsigned default null comment '已还金额',"
				+ "`payment_rmb` decimal(11,2) unsigned default null comment '还款金额',"
				+ "`min_payment_rmb` decimal(9,2) unsigned default null comment '最小还款金‘额',"
				+ "`expense_rmb` decimal(11,2) default null comment '本期支出',"
				+ "`income_rmb` decimal(11,2) default null comment '本期收入',"
				+ "`prev_repay_rmb` decimal(11,2) default null comment '上期应还金额(人民币)',"
				+ "`start_date` int(10) unsigned default null comment '账单周期开始日',"
				+ "`end_date` int(10) unsigned default null comment '账单周期结束日',"
				+ "`paymentday` int(10) unsigned default null comment '还款日',"
				+ "`shijian` int(10) unsigned default null,"
				+ "`mailhtml` mediumtext comment '邮箱内容',"
				+ "`error` varchar(255) default null comment '错误信息',"
				+ "`originalbillid` int(10) unsigned default null comment '原账单id',"
				+ "primary key (`id`),"
				+ "key `myid` (`myid`,`lastno`,`period`) using btree", "信用卡账单列表");
	}
	
	/**
	 * Calling this again for the same statement inserts nothing, and details are written only
	 * alongside a new bill, so an existing bill never gets its rows added twice.
	 */
	public static void addBill(PageContext pageContext,RssCreditBill bill) throws Exception {
		CreditCardBillList cc = new CreditCardBillList(pageContext);
		new Validated(cc)
			.isMyID(bill.myid)
			.isNumber("lastno")
			.isNumber("period");
		// <=> matches a null lastno or period too, as several banks' bills carry none.
		boolean exist = cc.select("id").where("myid=? and lastno<=>? and period<=>?",new String[] {bill.myid,bill.lastno,bill.period})
			.get_first_rows();
		//如果不存在，则新增
		if(!exist) {
			// bankid is removed because credit_card_bill_list has no such column.
			cc.keyvalue(bill)
				.remove(new String[] {"bankid"})
				.timestamp();
			cc.append().submit();
			CreditCardInoutList cci = new CreditCardInoutList(pageContext);
			ArrayList<RssCreditBillDetail> details = bill.getDetails();
			for(RssCreditBillDetail detail:details) {
				// cc.autoid is read after the bill's submit, so the bill must be inserted first to
				// give each detail its billid; myid is copied from the bill onto every row.
				cci.keyvalue(detail)
					.keyvalue("billid", cc.autoid)
					.keyvalue("myid", bill.myid);
				cci.append().submit();					
			}
		}
	}
}
