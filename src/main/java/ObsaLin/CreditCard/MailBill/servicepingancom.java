/*
 * Converts a statement email into an RssCreditBill with bank id 8. The Jsoup text is matched for
 * two summary spans, the account block and the block that ends at the transaction detail heading,
 * each split on spaces and read at fixed token indexes. Every row of two yyyy-MM-dd dates and an
 * amount then becomes a detail. An exception ends parsing and its text is stored in bill.error.
 */
package ObsaLin.CreditCard.MailBill;

import ObsaLin.Core.DateTimeExtend;
import ObsaLin.Core.StringExtend;
import ObsaLin.CreditCard.Bill.BillParse;
import ObsaLin.CreditCard.Bill.RssCreditBill;
import ObsaLin.CreditCard.Bill.RssCreditBillDetail;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;

public class servicepingancom extends BillParse{

	public servicepingancom() {

	}
	@Override
	public RssCreditBill parse(String html,boolean savemail) {
		RssCreditBill bill =new RssCreditBill();
		
		bill.bankid = 8;
		bill.mailhtml = savemail?html:"";
		
		try {
			
			String tables=Jsoup.parse(html).text();
			
			Pattern pattern = Pattern.compile(" 账户信息 .+ 手机客户端");
			Matcher matcher = pattern.matcher(tables);
			if(matcher.find()) {
				String text = matcher.group();
				// The leading space in the pattern makes token 0 empty, so the label is token 1
				// and the indexes below count from there.
				String[] arr= text.split(" ");
				/*
				 * 账户信息 20180722-20180821 20180905 信用额度 50000 本期账单金额（人民币） 
				 * 预借现金额度 10000 本期应还总额 27860.95 本期最低还款额 1395.00 ...
				 */
				bill.period = StringExtend.date(arr[3].replaceAll("-", ""));
				// Token 5 must already be a yyyy-MM-dd date, since it gets only a time appended.
				bill.paymentday = DateTimeExtend.timestamp(arr[5]+ " 00:00:00")+"";
				bill.quota = StringExtend.money(arr[8]);
				bill.payment_rmb =  StringExtend.money(arr[16]);
				bill.min_payment_rmb = StringExtend.money(arr[20]);
				bill.cash = StringExtend.money(arr[11]);
			}
			//上期账单金额 - 消费笔数 3 消费金额 9302.16 
			//预借现金笔数 0 预借现金金额 0.00 还款笔数 1 
			//还款金额 10000.00 账单年化利息 0.00 调整笔数 0 
			//调整金额 0.00 本期账单金额 8840.70 已出账单分期笔数 2
			pattern = Pattern.compile("上期账单金额 .+ 人民币账户交易明细");
			matcher = pattern.matcher(tables);
			if(matcher.find()) {
				String text = matcher.group();
				String[] arr= text.split(" ");
				// As with the account block, these figures are read purely by position, tokens 22,
				// 24 and 26, so any extra or missing word before them shifts every value.
				bill.prev_repay_rmb = StringExtend.money(arr[22]);
				bill.payment_sum_rmb = StringExtend.money(arr[24]);
				bill.bill_cash_rmb = StringExtend.money(arr[26]);
			}
			
			pattern = Pattern.compile("\\d{4}-\\d{2}-\\d{2} \\d{4}-\\d{2}-\\d{2} .+?[\\d,]+\\.\\d{2}");
			matcher = pattern.matcher(tables);
			// rowptn splits each outer match into the two dates, the description and an amount
			// that may carry a minus sign.
			Pattern rowptn = Pattern.compile("(\\d{4}-\\d{2}-\\d{2}) (\\d{4}-\\d{2}-\\d{2}) (.+?)([\\d\\-,]+\\.\\d{2})");
			while(matcher.find()) {
				Matcher rows =  rowptn.matcher(matcher.group());
			    if (rows.find()) {
			    	RssCreditBillDetail detail = new RssCreditBillDetail();
			    	bill.addDetails(detail);
			    	detail.transdate = String.valueOf(DateTimeExtend.timestamp(rows.group(1)+ " 00:00:00"));
			    	detail.accountday = String.valueOf(DateTimeExtend.timestamp(rows.group(2)+ " 00:00:00"));
			    	// Spaces inside the description, and the one before the amount, are removed.
			    	detail.marker = rows.group(3).replace(" ", "");
			    	detail.fee = StringExtend.money(rows.group(4));
			    }
			}
		
		} catch (Exception e) {
			bill.error = e.toString();
		}
		
		return bill;
	}
}
