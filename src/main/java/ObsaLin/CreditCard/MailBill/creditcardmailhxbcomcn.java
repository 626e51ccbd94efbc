/*
 * Turns a credit card statement email into an RssCreditBill tagged with bank id 11. Jsoup flattens
 * the HTML to one run of text, and each summary figure is found by a regex anchored on the labels
 * around it, then read at a fixed position among the space-separated tokens. Every two yyyy/MM/dd
 * dates followed by an amount then become a detail row. An exception ends parsing and its text
 * goes into bill.error, so fields set before it are kept.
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

public class creditcardmailhxbcomcn extends BillParse{
	
	public creditcardmailhxbcomcn() {
	}
	
	@Override
	public RssCreditBill parse(String html,boolean savemail) {
		RssCreditBill bill =new RssCreditBill();
		
		bill.bankid = 11;
		// The raw HTML is kept only on request; otherwise an empty string is stored.
		bill.mailhtml = savemail?html:"";
		
		try {
			
			// text() joins element text with single spaces, which is what lets each later split("
			// ") read fields by fixed index; a layout change in the mail shifts those indexes.
			String tables=Jsoup.parse(html).text();

			
			Pattern pattern = Pattern.compile("信用卡对账单.+ 账单日");
			Matcher matcher = pattern.matcher(tables);
			if(matcher.find()) {
				String text = matcher.group();
				// With 年, 月 and 日 all stripped, a full date found here yields an eight-digit
				// period.
				bill.period = StringExtend.date(text).replaceAll("[年月日]", "");
			}
			
			pattern = Pattern.compile("本期到期还款日 .+ 信用额度");
			matcher = pattern.matcher(tables);
			if(matcher.find()) {
				String text = matcher.group();
				String[] arr= text.split(" ");
				// Token 4 is expected to be a yyyy/MM/dd date; it becomes "yyyy-MM-dd 00:00:00"
				// and the timestamp is stored as a string.
				bill.paymentday = DateTimeExtend.timestamp(arr[4].replaceAll("[/]", "-") + " 00:00:00")+"";
				
			}

			pattern = Pattern.compile("本期应还金额 .+ 尊敬的");
			matcher = pattern.matcher(tables);
			if(matcher.find()) {
				String text = matcher.group();
				String[] arr= text.split(" ");
				// Tokens 3 and 8 of the span from the amount-due label to the greeting are the
				// amount due and the minimum payment.
				bill.payment_rmb = StringExtend.money(arr[3]);
				bill.min_payment_rmb = StringExtend.money(arr[8]);
			}
		
			pattern = Pattern.compile("预借现金额度 .+ 本期应还金额 ");
			matcher = pattern.matcher(tables);
			if(matcher.find()) {
				String text = matcher.group();

				String[] arr= text.split(" ");

				
				bill.cash = StringExtend.money(arr[4]);
			}
			
			pattern = Pattern.compile("信用额度 .+ 预借现金额度");
			matcher = pattern.matcher(tables);
			if(matcher.find()) {
				String text = matcher.group();

				String[] arr= text.split(" ");

				
				bill.quota = StringExtend.money(arr[4]);
			}
			
			pattern = Pattern.compile("本期账单余额 .+ 美元账户");
			matcher = pattern.matcher(tables);
			if(matcher.find()) {
				String text = matcher.group();
				
				// The span crosses the whole summary table, so the figures sit deep in the token
				// list, at 21, 23 and 25.
				String[] arr= text.split(" ");
				// 本期账单余额   本期兑账金额   本期账单现金   本期应还金额 1296.59 0.00 19.90 1316.49
				bill.prev_repay_rmb = StringExtend.money(arr[21]);
				bill.payment_sum_rmb = StringExtend.money(arr[23]);
				bill.bill_cash_rmb = StringExtend.money(arr[25]);
				
			}
			
			// Each outer match runs lazily from two dates to the first amount after them; rowptn
			// then splits it into transaction date, posting date, description and amount, and its
			// amount group also admits a minus sign.
			pattern = Pattern.compile("\\d{4}/\\d{2}/\\d{2} \\d{4}/\\d{2}/\\d{2} .+?[\\d,]+\\.\\d{2}");
			matcher = pattern.matcher(tables);
			
			Pattern rowptn = Pattern.compile("(\\d{4}/\\d{2}/\\d{2}) (\\d{4}/\\d{2}/\\d{2}) (.+?)([\\d\\-,]+\\.\\d{2})");
			
			while(matcher.find()) {
				Matcher rows = rowptn.matcher(matcher.group());
				//2018/02/06 2018/02/06 网上订单(手机网上银行)01:25:19 651.00
			    if (rows.find()) {
			    	RssCreditBillDetail detail = new RssCreditBillDetail();
			    	bill.addDetails(detail);
			    	detail.transdate = String.valueOf(DateTimeExtend.timestamp(rows.group(1).replaceAll("[/]", "-") + " 00:00:00"));
			    	detail.accountday = String.valueOf(DateTimeExtend.timestamp(rows.group(2).replaceAll("[/]", "-") + " 00:00:00"));
			    	// All spaces in the description are dropped, including the one left before the
			    	// amount.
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
