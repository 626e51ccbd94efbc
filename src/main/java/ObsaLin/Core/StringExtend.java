package ObsaLin.Core;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringExtend {

    private static final Pattern MONEY = Pattern.compile("-?\\d[\\d,]*(\\.\\d+)?");

    /** The first amount in text, its sign kept and thousands commas dropped; "0" when none. */
    public static String money(String text) {
        Matcher matcher = MONEY.matcher(text);
        return matcher.find() ? matcher.group().replace(",", "") : "0";
    }

    /** Only the date characters of text: digits, '/', 年, 月 and 日. */
    public static String date(String text) {
        return text.replaceAll("[^\\d/年月日]", "");
    }

    /** An ID card number in its normal form, with an upper-case X. */
    public static String idcard(String text) {
        return text.trim().toUpperCase();
    }
}
