/*
 * Parses one credit card statement email's HTML into an RssCreditBill with its transaction rows.
 * The HTML is flattened to plain text once. Each field is then found by its own regex over that
 * text and cut out by fixed character offsets or by space-separated token positions. A pattern
 * that finds nothing leaves its field unset, while an exception at any step ends parsing and is
 * recorded on the bill instead of thrown.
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

public class vipccbcom extends BillParse{
	
	/**
	 * The bill is returned in every case, so callers must check error; fields set before a failure
	 * stay filled.
	 */
	@Override
	public RssCreditBill parse(String html,boolean savemail) {
		RssCreditBill rcb = new RssCreditBill();
		rcb.bankid=17;//建设银行信用卡
		rcb.mailhtml = savemail?html:"";
		try {
			// Jsoup's text() joins all element text with single spaces, which the space-based
			// patterns and split(" ") below rely on.
			String tables = Jsoup.parse(html).text();
			Pattern pattern = Pattern.compile("账单日 Statement Date \\d{4}-\\d{2}-\\d{2}");
			Matcher matcher = pattern.matcher(tables);
			if (matcher.find()) {
				String text = matcher.group();
				// The fixed label is 19 characters, so characters 19 to 28 are the yyyy-mm-dd
				// date; stripping hyphens gives a yyyymmdd period.
				rcb.period = StringExtend.date(text.substring(19, 29)).replaceAll("[-]", "");
			}
			
			pattern = Pattern.compile("以下为您\\d{4}年\\d{2}月\\d{2}日 至\\d{4}年\\d{2}月\\d{2}日信用卡账户变动情况");
			matcher = pattern.matcher(tables);
			if (matcher.find()) {
				String text = matcher.group();
				// Cutting at 28 ends right after the second 日, so splitting on 日 gives two parts:
				// the start date, then the end date.
				String[] arr = StringExtend.date(text.substring(0, 28)).split("日");
				rcb.start_date = DateTimeExtend.timestamp(arr[0].replaceAll("[年月]", "-") + " 00:00:00")+"";
				rcb.end_date = DateTimeExtend.timestamp(arr[1].replaceAll("[年月]", "-") + " 00:00:00")+"";
				rcb.billday = rcb.end_date;
			}
			
			pattern = Pattern.compile("本期账单您最晚于 \\d{4}年\\d{2}月\\d{2}日还款");
			matcher = pattern.matcher(tables);
			if (matcher.find()) {
				String text = matcher.group();
				// Offset 9 skips the label and its space; the 10 characters kept stop just before
				// the final 日.
				String date = StringExtend.date(text.substring(9, 19));
				rcb.paymentday = DateTimeExtend.timestamp(date.replaceAll("[年月]", "-") + " 00:00:00")+"";
			}
			
			pattern = Pattern.compile("信用额度 Credit Limit CNY .+ 取现额度");
			matcher = pattern.matcher(tables);
			if (matcher.find()) {
				String text = matcher.group();
				rcb.quota = StringExtend.money(text);
			}
			
			pattern = Pattern.compile("本期全部应还款额 New Balance .+ - ◇ 您可微信关注");
			matcher = pattern.matcher(tables);
			if (matcher.find()) {
				String text = matcher.group();
				// The amounts are the 11th and 12th space-separated tokens. An extra or missing
				// word shifts them, and too few tokens throws into the catch below.
				String[] arr = text.split(" ");
				rcb.payment_rmb = StringExtend.money(arr[10]);
				rcb.min_payment_rmb = StringExtend.money(arr[11]);
			}
			
			pattern = Pattern.compile("信用卡卡号 Card Number .+ 【交易明细】");
			matcher = pattern.matcher(tables);
			if (matcher.find()) {
				String text = matcher.group();
				String[] arr = text.split(" ");
				rcb.lastno = StringExtend.money(arr[17].substring(12, 16));
			}
			//交易明细
			pattern = Pattern.compile("\\d{4}-\\d{2}-\\d{2} \\d{4}-\\d{2}-\\d{2} \\d{4}.+?[\\d,]+\\.\\d{2}");
			matcher = pattern.matcher(tables);
			// Group 4 also accepts '-', so a row ending " Refund CNY -12.50" gives fee -12.50 and
			// marker "Refund", since every space and CNY are stripped.
			Pattern rowptn = Pattern.compile("(\\d{4}-\\d{2}-\\d{2}) (\\d{4}-\\d{2}-\\d{2}) \\d{4}(.+?)([\\d\\-,]+\\.\\d{2})");
			while(matcher.find()) {
				Matcher rows = rowptn.matcher(matcher.group());
				if(rows.find()) {
					RssCreditBillDetail rccd = new RssCreditBillDetail();
					rcb.addDetails(rccd);
					rccd.transdate = String.valueOf(DateTimeExtend.timestamp(rows.group(1)+" 00:00:00"));
					rccd.accountday = String.valueOf(DateTimeExtend.timestamp(rows.group(2)+" 00:00:00"));
					rccd.marker = rows.group(3).replace(" ", "").replace("CNY","");
					rccd.fee = StringExtend.money(rows.group(4));
				}
			}
			
		}catch(Exception ex) {
			rcb.error = ex.toString();
		}
		return rcb;
	}
}
