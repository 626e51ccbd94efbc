/*
 * Parses one bill mail into an RssCreditBill with bank number 10 from the Jsoup-flattened text.
 * Header fields come from label regexes: bill month, cycle dates, due date, the amount block after
 * RMB, and the card block ending at 还款提示. Transaction rows are then matched as two 8-digit dates,
 * a 4-digit field and a description ending at the first amount. Dates in headers use 年/月/日 text
 * and rows use yyyyMMdd, so each is rebuilt as yyyy-MM-dd 00:00:00 before conversion. A missing
 * block leaves fields null, and any exception ends parsing with its text in error.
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

public class citiccardcom extends BillParse{

    @Override
    public RssCreditBill parse(String html,boolean savemail) {
        RssCreditBill bill = new RssCreditBill();
        bill.bankid = 10;
        bill.mailhtml = savemail ? html : "";
        try {
            String tables = Jsoup.parse(html).text();
            Pattern pattern = Pattern.compile("您好！\\d{4}年\\d{2}月账单已产生");
            Matcher matcher = pattern.matcher(tables);
            if (matcher.find()) {
                String text = matcher.group();
                int index = text.indexOf("您好");
                // The 15-character slice from 您好 holds the greeting and the year-month, which
                // StringExtend.date then extracts.
                bill.period = StringExtend.date(text.substring(index, index + 15)).replaceAll("[年月]", "");
            }
            pattern = Pattern.compile("记录了您\\d{4}年\\d{2}月\\d{2}日-\\d{4}年\\d{2}月\\d{2}日账户变动信息");
            matcher = pattern.matcher(tables);
            if (matcher.find()) {
                String text = matcher.group();
                int index = text.indexOf("记录了您");
                // 记录了您 (4) plus two 11-character dates joined by a dash gives exactly 27
                // characters; splitting on 日 puts the start date first and the end date second.
                String[] date = StringExtend.date(text.substring(index, index + 27)).split("日");
                // Replacing 年 and 月 with dashes turns yyyy年MM月dd into yyyy-MM-dd.
                bill.start_date = DateTimeExtend.timestamp(date[0].replaceAll("[年月]", "-") +
                    " 00:00:00") +
                    ""; // 帐单周期开始日
                bill.end_date = DateTimeExtend.timestamp(date[1].replaceAll("[年月]", "-") +
                    " 00:00:00") +
                    ""; // 帐单周期结束日
                bill.billday = bill.end_date; // 当前帐单日期
            }
            pattern = Pattern.compile("到期还款日：\\d{4}年\\d{2}月\\d{2}日 RMB");
            matcher = pattern.matcher(tables);
            if (matcher.find()) {
                String text = matcher.group();
                int index = text.indexOf("到期还款日");
                // The slice starts at the full-width colon and takes 11 characters, so it stops
                // before the final 日.
                String date = StringExtend.date(text.substring(index + 5, index + 16));
                bill.paymentday =DateTimeExtend.timestamp( date.replaceAll("[年月]", "-")+ " 00:00:00")+""; // 到期还款日
            }
            // Matching starts at the earliest "RMB " and, being greedy, runs to the last 您可以通过;
            // the due-date line ends with RMB, so arr[0] is RMB and amounts start at arr[1].
            pattern = Pattern.compile("RMB .+ 您可以通过");
            matcher = pattern.matcher(tables);
            if (matcher.find()) {
                String[] arr = matcher.group().split(" ");
                bill.payment_rmb = StringExtend.money(arr[1]); // 本期应还款额
                bill.min_payment_rmb =StringExtend.money(arr[3]);// 本期最低还款额
                bill.quota =StringExtend.money(arr[6]);// 全部信用额度
                bill.cash = StringExtend.money(arr[8]);// 全部可用额度
            }
            pattern = Pattern.compile("卡号 .+ 还款提示");
            matcher = pattern.matcher(tables);
            if (matcher.find()) {
                String[] arr = matcher.group().split(" ");
                bill.prev_repay_rmb = StringExtend.money(arr[11]);// 账单调整
                bill.payment_sum_rmb = StringExtend.money(arr[12]);// RMB本期应还款
                bill.bill_cash_rmb = StringExtend.money(arr[14]);// RMB账单取现
                // Characters 15 to 18 of token 9 are read as the last four card digits; a shorter
                // token throws and skips the transaction rows.
                bill.lastno = StringExtend.money(arr[9].substring(15, 19));
            }
            // The lazy description ends each outer match at its first amount.
            pattern = Pattern.compile("\\d{8} \\d{8} \\d{4}.+?[\\d,]+\\.\\d{2}");
            matcher = pattern.matcher(tables);
            // The 4-digit field after the dates is matched but not captured; because the
            // description is lazy, a minus sign before the amount goes into the amount group.
            final Pattern rowptn = Pattern.compile("(\\d{8}) (\\d{8}) \\d{4}(.+?)([\\d\\-,]+\\.\\d{2})");
            while (matcher.find()) {
                Matcher rows = rowptn.matcher(matcher.group());
                if (rows.find()) {
                    final RssCreditBillDetail detail = new RssCreditBillDetail();
                    bill.addDetails(detail);
                    // The 8-digit yyyyMMdd date is cut at 4, 6 and 8 into yyyy-MM-dd before
                    // conversion.
                    detail.transdate = String.valueOf( DateTimeExtend.timestamp((rows.group(1).substring(0, 4) + "-" +
                        rows.group(1).substring(4, 6) + "-" +
                        rows.group(1).substring(6, 8) + " 00:00:00"))); // 交易日
                    detail.accountday = String.valueOf( DateTimeExtend.timestamp((rows.group(2).substring(0, 4) + "-" +
                        rows.group(2).substring(4, 6) + "-" +
                        rows.group(2).substring(6, 8) + " 00:00:00"))); // 记账日
                    detail.marker = rows.group(3).replace(" ", "").replace("RMB", "");// 交易摘要
                    detail.fee =StringExtend.money(rows.group(4));// 交易金额
                }
            }

        } catch (Exception e) {// 任何问题直接记录错误
            // Fields and rows set before the failure stay in the returned bill.
            bill.error = e.toString();
        }
        return bill;
    }

}
