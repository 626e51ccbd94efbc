/*
 * Reads a statement email into an RssCreditBill with bank id 9. After Jsoup flattens the HTML,
 * each label, several of them Chinese followed by English words, anchors a regex whose match is
 * cut either by fixed character offsets or by splitting on spaces and taking fixed token indexes.
 * Transaction rows are gathered in two passes: first rows with two plain yyyy-MM-dd dates, then
 * rows whose transaction date carries an HH:mm time, both added to the same detail list. An
 * exception stops parsing and its text is stored in bill.error.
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

public class messagecibcomcn  extends BillParse{
	
	public messagecibcomcn () {

	}
	
	@Override
	public RssCreditBill parse(String html,boolean savemail) {
		RssCreditBill bill =new RssCreditBill();
		bill.bankid = 9;
		bill.mailhtml = savemail?html:"";
			
		try {
			String tables=Jsoup.parse(html).text();
			
			Pattern pattern = Pattern.compile("\\d{4}年\\d{2}月账单，请勿错过您的还款期限");
			Matcher matcher = pattern.matcher(tables);
			if(matcher.find()) {
				//2018年09月账单，请勿错过您的还款期限
				String text = matcher.group();
				// The first eight characters, "2018年09月" in the example, give the period "201809".
				bill.period = StringExtend.date(text.substring(0,8)).replaceAll("[年月]", "");
			}
			
			//账单周期 Statement Cycle 2018/09/22-2018/10/21
			pattern = Pattern.compile("账单周期 Statement Cycle \\d{4}/\\d{2}/\\d{2}-\\d{4}/\\d{2}/\\d{2}");
			matcher = pattern.matcher(tables);
			if(matcher.find()) {
				String text = matcher.group();
				int index = text.indexOf("账单周期");
				// 42 characters are the four-character label, " Statement Cycle " and the
				// 21-character slash date range; start and end are then taken as characters 0 to
				// 10 and 10 to 20 of the first dash-separated part of what StringExtend.date
				// returns.
				String cycle =  StringExtend.date(text.substring(index,index+42));
				String[] arr =cycle.split("-");
				bill.start_date = DateTimeExtend.timestamp(arr[0].substring(0,10).replaceAll("[/]", "-") + " 00:00:00")+"";
				bill.end_date = DateTimeExtend.timestamp(arr[0].substring(10,20).replaceAll("[/]", "-") + " 00:00:00")+"";
				bill.billday = bill.end_date;
			}
			
			//到期还款日 Payment Due Date 2018年11月08日
			pattern = Pattern.compile("到期还款日 Payment Due Date \\d{4}年\\d{2}月\\d{2}日");
			matcher = pattern.matcher(tables);
			if(matcher.find()) {
				String text = matcher.group();

				// Offset 23 is just past "到期还款日 Payment Due Date ", so characters 23 to 33 are
				// "2018年11月08" in the example, which becomes "2018-11-08".
				String date =  StringExtend.date(text.substring(23,33));
				bill.paymentday = DateTimeExtend.timestamp(date.replaceAll("[年月]", "-") + " 00:00:00")+"";
			}

			pattern = Pattern.compile("本期应还总额 .+ 本期最低还款额");
			matcher = pattern.matcher(tables);
			if(matcher.find()) {
				String text = matcher.group();
				//本期应还总额 本期最低还款额 本月新增积分 未出账消费 免息期消费 免息期还款 本期账单金额
				//本期应还总额 Total Amount Due 4868.10
				//本期最低还款额 Minimum Amount Due 975.00
				//您本月新增积分 6279

				String[] arr= text.split(" ");

				// In "本期应还总额 Total Amount Due 4868.10" the amount is token 4, after the label and
				// three English words.
				bill.payment_rmb = StringExtend.money(arr[4]);
			}
			
			pattern = Pattern.compile("本期最低还款额 .+ 您本月新增积分");
			matcher = pattern.matcher(tables);
			if(matcher.find()) {
				String text = matcher.group();
				//本期应还总额 本期最低还款额 本月新增积分 未出账消费 免息期消费 免息期还款 本期账单金额
				//本期应还总额 Total Amount Due 4868.10
				//本期最低还款额 Minimum Amount Due 975.00
				//您本月新增积分 6279
				String[] arr= text.split(" ");
				// Same layout as the total: "本期最低还款额 Minimum Amount Due 975.00" puts the minimum
				// payment at token 4.
				bill.min_payment_rmb = StringExtend.money(arr[4]);
			}
			
			pattern = Pattern.compile("账单周期 .+ 到期还款日");
			matcher = pattern.matcher(tables);
			if(matcher.find()) {
				String text = matcher.group();
				//账单周期 预借现金利息 滞纳金 超限费 本期账单金额 到期还款日
				String[] arr= text.split(" ");
				// This span and the next both begin at the first 账单周期 label and differ only in
				// where they end, so their token indexes count from the same start.
				bill.cash = StringExtend.money(arr[12]);
			}
			
			pattern = Pattern.compile("账单周期 .+ 预借现金额度");
			matcher = pattern.matcher(tables);
			if(matcher.find()) {
				String text = matcher.group();
				//账单周期 本期账单金额（人民币） 预借现金额度 本期应还总额
				String[] arr= text.split(" ");
				bill.quota = StringExtend.money(arr[7]);
			}
			
			pattern = Pattern.compile("卡号末四位 \\d{4}");
			matcher = pattern.matcher(tables);
			if(matcher.find()) {
				String text = matcher.group();

				bill.lastno = StringExtend.money(text);
			}
			
			// The leading space in the pattern leaves token 0 empty, so the label is token 1 and,
			// as in the example, the previous balance "8239.00" is token 4.
			pattern = Pattern.compile(" 上期账单余额 .+ 本期账单金额");
			matcher = pattern.matcher(tables);
			if(matcher.find()) {
				String text = matcher.group();
				//上期账单余额 Previous Balance 8239.00
				String[] arr= text.split(" ");
				bill.prev_repay_rmb = StringExtend.money(arr[4]);
				bill.payment_sum_rmb = StringExtend.money(arr[10]);
	
			}
			
			// This first pass needs the second date right after the first, so a row with a time
			// between them is not taken here.
			pattern = Pattern.compile("\\d{4}-\\d{2}-\\d{2} \\d{4}-\\d{2}-\\d{2} .+?[\\d,]+\\.\\d{2}");
			matcher = pattern.matcher(tables);
			Pattern rowptn = Pattern.compile("(\\d{4}-\\d{2}-\\d{2}) (\\d{4}-\\d{2}-\\d{2}) (.+?)([\\d\\-,]+\\.\\d{2})");
			while(matcher.find()) {
				Matcher rows =  rowptn.matcher(matcher.group());
				if (rows.find()) {
			    	RssCreditBillDetail detail = new RssCreditBillDetail();
			    	bill.addDetails(detail);
			    	detail.transdate = String.valueOf(DateTimeExtend.timestamp(rows.group(1)+ " 00:00:00"));
			    	detail.accountday = String.valueOf(DateTimeExtend.timestamp(rows.group(2)+ " 00:00:00"));
			    	detail.marker = rows.group(3).replace(" ", "");
			    	detail.fee = StringExtend.money(rows.group(4));
			    }
			}
			
			// rows whose transaction date also carries a time of day
			pattern = Pattern.compile("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2} \\d{4}-\\d{2}-\\d{2} .+?[\\d,]+\\.\\d{2}");
			matcher = pattern.matcher(tables);
			// Group 1 holds the date and the HH:mm time together.
			rowptn = Pattern.compile("(\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}) (\\d{4}-\\d{2}-\\d{2}) (.+?)([\\d\\-,]+\\.\\d{2})");
			while(matcher.find()) {
				Matcher rows =  rowptn.matcher(matcher.group());
				if (rows.find()) {
			    	RssCreditBillDetail detail = new RssCreditBillDetail();
			    	bill.addDetails(detail);
			    	// Only the first ten characters, the date, are kept, so the time is dropped
			    	// and transdate falls at midnight.
			    	detail.transdate = String.valueOf(DateTimeExtend.timestamp(rows.group(1).substring(0,10)+ " 00:00:00"));
			    	detail.accountday = String.valueOf(DateTimeExtend.timestamp(rows.group(2)+ " 00:00:00"));
			    	detail.marker = rows.group(3).replace(" ", "");
			    	detail.fee = StringExtend.money(rows.group(4));
			    }
			}
		
		} catch (Exception e) {
			// Details added before the failure stay in the bill.
			bill.error = e.toString();
		}
		
		return bill;
	}
}
