/*
 * Parses one bill mail into an RssCreditBill with bank number 7. The patterns, split positions and
 * character offsets are the same as in bocomcccom, so the two differ only in bankid and give the
 * same fields for the same mail text. The flattened text is searched block by block: month
 * heading, card label, cycle and payment figures, adjustment and total, then each transaction row.
 * A missing block leaves its fields null, and any exception ends parsing with its text in error.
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

public class cardcentercebbankcom extends BillParse{

    @Override
    public RssCreditBill parse(String html,boolean savemail) {
        RssCreditBill bill = new RssCreditBill();
        bill.bankid = 7;
        bill.mailhtml = savemail ? html : "";
        try {
            String tables = Jsoup.parse(html).text();
            // find() takes only the first heading; later repeats are ignored.
            Pattern pattern = Pattern.compile("以下是您\\d{4}年\\d{2}月份的信用卡电子账单");
            Matcher matcher = pattern.matcher(tables);
            if (matcher.find()) {
                String text = matcher.group();
                // Removing 年 and 月 from the extracted date turns yyyy年MM月 into yyyyMM.
                bill.period = StringExtend.date(text).replaceAll("[年月]", "");// 账单所属月份
            }
            pattern = Pattern.compile("交通银行银联乐天玛特 .+ 账单周期");
            matcher = pattern.matcher(tables);
            if (matcher.find()) {
                String text = matcher.group();
                // A match shorter than 30 characters makes substring throw, which sends control to
                // the catch and skips every later block.
                bill.lastno = StringExtend.money(text.substring(26, 30));
            }
            pattern = Pattern.compile("账单周期：.+ 本期账单应还款额");
            matcher = pattern.matcher(tables);
            if (matcher.find()) {
                String text = matcher.group();
                // Tokens are single-space separated after Jsoup flattening, so an extra empty or
                // added table cell shifts every index below.
                String[] arr = text.split(" ");
                String cycle = arr[0];
                bill.start_date = DateTimeExtend.timestamp(cycle.substring(5, 15).replaceAll("[/]", "-") +
                    " 00:00:00") +
                    "";// 帐单周期开始日
                bill.end_date = DateTimeExtend.timestamp(cycle.substring(16, 26).replaceAll("[/]", "-") +
                    " 00:00:00") +
                    ""; // 帐单周期结束日
                // The bill date is taken to be the cycle end date.
                bill.billday = bill.end_date; // 当前帐单日期
                bill.paymentday = DateTimeExtend.timestamp(arr[3].replaceAll("[/]", "-") +
                    " 00:00:00") +
                    "";// 到期还款日
                // An index past the end throws, leaving the cycle dates set but these amounts
                // null.
                bill.quota = StringExtend.money(arr[16]); // RMB信用额度
                bill.payment_rmb = StringExtend.money(arr[6]); // 本期账单应还出
                bill.min_payment_rmb =StringExtend.money(arr[11]);// 本期最低还款出
                bill.cash = StringExtend.money(arr[21]); // RMB可取现额度
            }
            pattern = Pattern.compile("本期账单应还款额 .+ 本期账务明细");
            matcher = pattern.matcher(tables);
            if (matcher.find()) {
                String text = matcher.group();
                String[] array = text.split(" ");
                // Both values come from fixed offsets after the 本期账单应还款额 label, which sits at
                // index 0.
                bill.prev_repay_rmb = StringExtend.money(array[9]);// RMB账单调整
                bill.payment_sum_rmb = StringExtend.money(array[10]);// RMB本期应还款
            }
            // The lazy match stops each row at its first amount. Amounts are digits and commas
            // with two decimals, a minus sign kept.
            pattern = Pattern.compile("\\d{4}/\\d{2}/\\d{2} \\d{4}/\\d{2}/\\d{2} .+?[\\d,]+\\.\\d{2}");
            matcher = pattern.matcher(tables);
            // Compiled once outside the loop and reused for every row.
            final Pattern rowptn = Pattern.compile("(\\d{4}/\\d{2}/\\d{2}) (\\d{4}/\\d{2}/\\d{2}) (.+?)([\\d\\-,]+\\.\\d{2})");
            // Each find resumes after the previous match, so rows are read in text order without
            // overlap.
            while (matcher.find()) {
                Matcher rows = rowptn.matcher(matcher.group());
                if (rows.find()) {
                    final RssCreditBillDetail detail = new RssCreditBillDetail();
                    bill.addDetails(detail);
                    detail.transdate = String.valueOf(DateTimeExtend.timestamp((rows.group(1).replaceAll("[/]", "-")+ " 00:00:00")));  // 交易日
                    detail.accountday = String.valueOf(DateTimeExtend.timestamp((rows.group(2).replaceAll("[/]", "-")+ " 00:00:00")));  // 记账日
                    // The description keeps whatever text lies between the posting date and the
                    // first amount, minus spaces and RMB.
                    detail.marker = rows.group(3).replace(" ", "").replace("RMB", "");// 交易摘要
                    detail.fee = StringExtend.money(rows.group(4));     // 交易金额
                }
            }
        } catch (Exception e) {// 任何问题直接记录错误
            // Fields set before the failure stay in the returned bill.
            bill.error = e.toString();
        }
        return bill;
    }

}
