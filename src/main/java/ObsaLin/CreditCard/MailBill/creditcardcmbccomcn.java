package ObsaLin.CreditCard.MailBill;

import ObsaLin.Core.DateTimeExtend;
import ObsaLin.Core.StringExtend;
import ObsaLin.CreditCard.Bill.BillParse;
import ObsaLin.CreditCard.Bill.RssCreditBill;
import ObsaLin.CreditCard.Bill.RssCreditBillDetail;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;

public class creditcardcmbccomcn extends BillParse {
	
	public creditcardcmbccomcn() {
	}
	
	@Override
	public RssCreditBill parse(String html,boolean savemail) {
		RssCreditBill bill =new RssCreditBill();
		
		bill.bankid = 13;
		bill.mailhtml = savemail?html:"";
		
		try {
			
			// text() flattens the whole mail into one space-separated string; every split index
			// below counts tokens in that string, so a layout change shifts them.
			String tables=Jsoup.parse(html).text();
			
			// Only the year and month are matched, with any words before 对账单; after 年 and 月 are
			// removed the period is a six-digit yyyyMM string such as "201809".
			Pattern pattern = Pattern.compile("特别呈上您\\d{4}年\\d{2}月\\S*对账单");
			Matcher matcher = pattern.matcher(tables);
			if(matcher.find()) {
				String text = matcher.group();
				//特别呈上您2018年09月份信用卡对账单。请查收！
				bill.period = StringExtend.date(text).replaceAll("[年月]", "");
			}
			
			// transaction rows only carry month/day, so the year is taken from the period, or the
			// year before for a month after the period's (December rows in a January bill)
			String year = bill.period.substring(0,4);
			String lastyear = String.valueOf(Integer.parseInt(year) - 1);
			String month = bill.period.substring(4,6);
			
			pattern = Pattern.compile("本期最后还款日 .+ 账单也能分期还");
			matcher = pattern.matcher(tables);
			if(matcher.find()) {
				String text = matcher.group();
				// arr[4] is a fixed token position after the label, so any extra word before the
				// date moves it.
				String[] arr= text.split(" ");
				bill.paymentday = DateTimeExtend.timestamp(arr[4].replaceAll("[/]", "-") + " 00:00:00")+"";
				
			}

			pattern = Pattern.compile("人民币 .+ 交易日");
			matcher = pattern.matcher(tables);
			if(matcher.find()) {
				String text = matcher.group();
				String[] arr= text.split(" ");
				bill.payment_rmb = StringExtend.money(arr[10]);
				bill.min_payment_rmb = StringExtend.money(arr[6]);
				bill.prev_repay_rmb = StringExtend.money(arr[15]);
				bill.payment_sum_rmb = StringExtend.money(arr[19]);
			}
			
			// Each match runs lazily up to the first amount-shaped number, giving one transaction
			// row per find.
			pattern = Pattern.compile("\\d{2}/\\d{2} \\d{2}/\\d{2} .+?[\\d,]+\\.\\d{2}");
			matcher = pattern.matcher(tables);
			
			Pattern rowptn = Pattern.compile("(\\d{2}/\\d{2}) (\\d{2}/\\d{2}) (.+?)([\\d\\-,]+\\.\\d{2})");
			
			while(matcher.find()) {
				Matcher rows = rowptn.matcher(matcher.group());
				//04/24 04/26 京东网上商城（Co.,Ltd 300.00 
			    if (rows.find()) {
			    	RssCreditBillDetail detail = new RssCreditBillDetail();
			    	bill.addDetails(detail);
			    	// Year comes from the period: period "201809" and row "04/24" give "2018-04-24
			    	// 00:00:00", period "201901" and row "12/28" give "2018-12-28 00:00:00".
			    	detail.transdate = String.valueOf(DateTimeExtend.timestamp((rows.group(1).substring(0,2).compareTo(month) > 0 ? lastyear : year)+"-"+rows.group(1).replaceAll("[/]", "-") + " 00:00:00"));
			    	detail.accountday = String.valueOf(DateTimeExtend.timestamp((rows.group(2).substring(0,2).compareTo(month) > 0 ? lastyear : year)+"-"+rows.group(2).replaceAll("[/]", "-") + " 00:00:00"));
			    	detail.marker = rows.group(3).replace(" ", "");
			    	detail.fee = StringExtend.money(rows.group(4));
			    }
			}
		
		} catch (Exception e) {
			// Any failure, such as an index out of range, keeps the fields already set and records
			// the error instead of throwing.
			bill.error = e.toString();
		}
		
		return bill;
	}
	
}
