/*
 * Parses a statement email into an RssCreditBill with bank id 2. The flattened text is searched in
 * turn for the statement date, the billing cycle, the due date, two summary tables and the
 * transaction rows; the steps share only the text and the bill. Dates are cut out by character
 * offsets after their labels, while summary figures come from fixed token positions after
 * splitting on spaces. An exception in any step ends parsing and its text goes into bill.error.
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

public class icbccomcn extends BillParse{
	
	public icbccomcn() {

	}
	
	@Override
	public RssCreditBill parse(String html,boolean savemail) {
		RssCreditBill bill =new RssCreditBill();
		
		bill.bankid = 2;
		bill.mailhtml = savemail?html:"";
		
		try {
			
			String tables=Jsoup.parse(html).text();
			
			Pattern pattern = Pattern.compile("对账单生成日 \\d{4}年\\d{2}月\\d{2}日");
			Matcher matcher = pattern.matcher(tables);
			if(matcher.find()) {
				String text = matcher.group();
				//您的信用卡对账单生成日 2018年09月02日
				int index = text.indexOf("对账单生成日");
				// index+7 skips the six-character label and the space, and the next eight
				// characters, such as "2018年09月" from "2018年09月02日", give the period "201809".
				bill.period = StringExtend.date(text.substring(index+7,index+15)).replaceAll("[年月]", "");
			}
			
			pattern = Pattern.compile("账单周期 \\d{4}年\\d{2}月\\d{2}日—\\d{4}年\\d{2}月\\d{2}日");
			matcher = pattern.matcher(tables);
			if(matcher.find()) {
				String text = matcher.group();
				int index = text.indexOf("账单周期");
				// 28 characters cover the four-character label, a space and two eleven-character
				// dates joined by a dash; the result is split on 日 into start and end parts, each
				// with 年 and 月 turned into dashes.
				String cycle =  StringExtend.date(text.substring(index,index+28));
				String[] arr =cycle.split("日");
				bill.start_date = DateTimeExtend.timestamp(arr[0].replaceAll("[年月]", "-") + " 00:00:00")+"";
				bill.end_date = DateTimeExtend.timestamp(arr[1].replaceAll("[年月]", "-") + " 00:00:00")+"";
				// The bill day is the cycle's end date.
				bill.billday = bill.end_date;
			}
			
			pattern = Pattern.compile("贷记卡到期还款日 \\d{4}年\\d{2}月\\d{2}日");
			matcher = pattern.matcher(tables);
			if(matcher.find()) {
				String text = matcher.group();
				int index = text.indexOf("到期还款日");
				// index+6 skips the five-character label and the space; the next ten characters are
				// "2018年04月01", which become "2018-04-01".
				String date =  StringExtend.date(text.substring(index+6,index+16));
				//您本期“贷记卡到期还款日”为2018年04月01日
				bill.paymentday = DateTimeExtend.timestamp(date.replaceAll("[年月]", "-") + " 00:00:00")+"";
			}
			
			pattern = Pattern.compile("卡号后四位 币种 应还款额 最低还款额 信用额度 .+ 本 期 交 易 汇 总");
			matcher = pattern.matcher(tables);
			if(matcher.find()) {
				String text = matcher.group();
				//6720 美元 0.00 0.00 2780.00 0.00 0.00 0.00

				String[] arr= text.split(" ");
				// The five header words are tokens 0 to 4, so the first data row starts at token 5
				// with the card digits, and tokens 7, 8 and 9 are the amount due, the minimum
				// payment and the credit limit.
				bill.payment_rmb = StringExtend.money(arr[7]);
				bill.min_payment_rmb = StringExtend.money(arr[8]);
				bill.quota = StringExtend.money(arr[9]);
				// Only the first four characters of token 5 are used for the card number tail.
				bill.lastno = StringExtend.money(arr[5].substring(0,4));
			}
			
			pattern = Pattern.compile("卡号后四位 上期余额 本期收入 本期支出 .+ 交 易 明 细");
			matcher = pattern.matcher(tables);
			if(matcher.find()) {
				String text = matcher.group();
				//卡号后四位  上期余额  本期收入   本期支出            上期最低还款额 重要须知
				//6720 0.00 0.00 0.00 0.00 0.00  0.10 0.00 0.00 0.10 
				
				String[] arr= text.split(" ");
				// Indexes 7, 8 and 9 count from the header words at the start of the match, not
				// from the data row.
				bill.prev_repay_rmb = StringExtend.money(arr[7]);
				bill.payment_sum_rmb = StringExtend.money(arr[8]);
				bill.bill_cash_rmb = StringExtend.money(arr[9]);
			}
			
			// Here both dates are already yyyy-MM-dd, so they go to the timestamp with only a time
			// appended.
			pattern = Pattern.compile("\\d{4}-\\d{2}-\\d{2} \\d{4}-\\d{2}-\\d{2} .+?[\\d,]+\\.\\d{2}");
			matcher = pattern.matcher(tables);
			Pattern rowptn = Pattern.compile("(\\d{4}-\\d{2}-\\d{2}) (\\d{4}-\\d{2}-\\d{2}) (.+?)([\\d\\-,]+\\.\\d{2})");
			while(matcher.find()) {
				Matcher rows =  rowptn.matcher(matcher.group());
				/*
				2018-08-20 2018-08-20 中国移动4G流量费 19.90 
				*/
			    if (rows.find()) {
			    	RssCreditBillDetail detail = new RssCreditBillDetail();
			    	bill.addDetails(detail);
			    	detail.transdate = String.valueOf(DateTimeExtend.timestamp(rows.group(1)+ " 00:00:00"));
			    	detail.accountday = String.valueOf(DateTimeExtend.timestamp(rows.group(2)+ " 00:00:00"));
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
