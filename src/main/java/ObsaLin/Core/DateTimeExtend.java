package ObsaLin.Core;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/** Times as Unix seconds, in the machine's time zone. */
public class DateTimeExtend {

    private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static long timestamp() {
        return System.currentTimeMillis() / 1000;
    }

    /** text must read "yyyy-MM-dd HH:mm:ss"; any other form throws. */
    public static long timestamp(String text) {
        return LocalDateTime.parse(text, FORMAT).atZone(ZoneId.systemDefault()).toEpochSecond();
    }
}
