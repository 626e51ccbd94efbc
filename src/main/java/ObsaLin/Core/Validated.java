package ObsaLin.Core;

import ObsaLin.DAL.SqlHelper;

import java.util.function.Function;

/**
 * Chainable checks of the values under keys, of a request or of a table's key-values. Each check
 * but isNotEmpty lets an empty value pass. A refused value throws "check:key".
 */
public class Validated {

    private final Function<String, String> values;

    public Validated(HttpRequestHelper req) {
        values = req::get;
    }

    public Validated(SqlHelper sql) {
        values = sql::get;
    }

    private Validated check(String check, String key, String pattern) throws Exception {
        String value = values.apply(key);
        if (pattern == null ? value.isEmpty() : !value.isEmpty() && !value.matches(pattern))
            throw new Exception(check + ":" + key);
        return this;
    }

    public Validated isNotEmpty(String key) throws Exception {
        return check("isNotEmpty", key, null);
    }

    public Validated isMyID(String key) throws Exception {
        return check("isMyID", key, "[1-9]\\d{0,9}");
    }

    public Validated isNumber(String key) throws Exception {
        return check("isNumber", key, "-?\\d+(\\.\\d+)?");
    }

    public Validated isBankCard(String key) throws Exception {
        return check("isBankCard", key, "\\d{12,19}");
    }

    public Validated isIdCard(String key) throws Exception {
        return check("isIdCard", key, "\\d{17}[\\dXx]|\\d{15}");
    }

    public Validated isRealName(String key) throws Exception {
        return check("isRealName", key, "[\\p{IsHan}·]{2,20}|[A-Za-z][A-Za-z .]{1,49}");
    }
}
