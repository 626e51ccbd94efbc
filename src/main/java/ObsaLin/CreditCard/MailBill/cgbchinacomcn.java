/*
 * Parses one bill mail into an RssCreditBill with bank number 5 from the Jsoup-flattened text. It
 * reads the bill month, the cycle start and end, then due date, card tail, payable and minimum
 * amounts, and finally adjustment, total and cash figures. Each block is found by a label regex
 * and read by character offsets or space-split positions. It sets no billday, quota or cash and
 * collects no transaction rows. A missing block leaves fields null, and any exception ends parsing
 * with its text in error.
 */
package ObsaLin.CreditCard.MailBill;

import ObsaLin.Core.DateTimeExtend;
import ObsaLin.Core.StringExtend;
import ObsaLin.CreditCard.Bill.BillParse;
import ObsaLin.CreditCard.Bill.RssCreditBill;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;

public class cgbchinacomcn extends BillParse{

    @Override
    public RssCreditBill parse(String html,boolean savemail) {
        RssCreditBill bill = new RssCreditBill();
        bill.bankid = 5;
        bill.mailhtml = savemail ? html : "";
        try {
            String tables = Jsoup.parse(html).text();
            Pattern pattern = Pattern.compile("以下是您\\d{4}年\\d{2}月的信用卡电子账单");
            Matcher matcher = pattern.matcher(tables);
            if (matcher.find()) {
                String text = matcher.group();
                int index = text.indexOf("以下是您");
                // 以下是您 is 4 characters and yyyy年MM月 is 8, so offsets +4 to +12 cut out just the
                // year and month.
                bill.period = StringExtend.date(text.substring(index + 4, index + 12)).replaceAll("[年月]", "");// 账单所属月份
            }
            pattern = Pattern.compile("账单周期： \\d{4}/\\d{2}/\\d{2} 至 \\d{4}/\\d{2}/\\d{2}");
            matcher = pattern.matcher(tables);
            if (matcher.find()) {
                String text = matcher.group();
                int index = text.indexOf("账单周期");
                // 账单周期 plus the colon and a space is 6 characters, so +6 to +16 is the
                // 10-character start date; the 3-character " 至 " moves the end date to +19 to +29.
                String date = StringExtend.date(text.substring(index + 6, index + 16));
                bill.start_date = DateTimeExtend.timestamp(date.replaceAll("[/]", "-") +
                    " 00:00:00") +
                    "";// 帐单周期开始日
                date = StringExtend.date(text.substring(index + 19, index + 29));
                bill.end_date = DateTimeExtend.timestamp(date.replaceAll("[/]", "-") +
                    " 00:00:00") +
                    "";// 帐单周期结束日
            }
            pattern = Pattern.compile("本期应还总额 最低还款额 最后还款日 清算货币 户口消费额度 .+ 本期应还总额情况 ");
            matcher = pattern.matcher(tables);
            if (matcher.find()) {
                String text = matcher.group();
                // The five labels fill arr[0] to arr[4], so the values start at arr[5].
                String[] arr = text.split(" ");
                bill.paymentday = DateTimeExtend.timestamp(arr[8].replaceAll("[/]", "-") +
                    " 00:00:00") +
                    "";// 到期还款日
                // Characters 12 to 15 of the first value cell are read as the last four card
                // digits.
                bill.lastno =StringExtend.money( arr[5].substring(12, 16));
                bill.payment_rmb = StringExtend.money(arr[6]); // 本期应还出
                bill.min_payment_rmb =StringExtend.money(arr[7]);// 本期最低还款出
            }
            pattern = Pattern.compile("本期应还总额情况 .+ 客户消费额度");
            matcher = pattern.matcher(tables);
            if (matcher.find()) {
                String text = matcher.group();
                String[] array = text.split(" ");
                // Positions 13 to 15 count from the 本期应还总额情况 label at index 0.
                bill.prev_repay_rmb = StringExtend.money(array[14]);// RMB账单调整
                bill.payment_sum_rmb =StringExtend.money(array[15]);// RMB本期应还款
                bill.bill_cash_rmb =StringExtend.money(array[13]);// RMB账单取现
            }
        } catch (Exception e) {// 任何问题直接记录错误
            bill.error = e.toString();
        }
        return bill;
    }

}
