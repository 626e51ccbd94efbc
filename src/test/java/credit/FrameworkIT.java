/*
 * Checks the setup endpoint and the signature gate, comparing post with raw send calls.
 */
package credit;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

public class FrameworkIT extends Web {

    @Test
    public void setupCreatesTablesViewsAndDictionaryTwice() throws Exception {
        Path js = Paths.get("src/main/webapp/data/credit.js");
        // Deleting credit.js first makes the check below see a file written by this run.
        Files.deleteIfExists(js);
        assertEquals("", send("/setup/credit", ""));
        // A second setup must also succeed, so setup has to tolerate tables and views that already
        // exist.
        assertEquals("", send("/setup/credit", ""));
        assertTrue(Files.readString(js).contains("dictdata[\"repayway\"]"));
        assertEquals("18", sql("select count(*) from information_schema.tables where table_schema='credit_test'"));
        assertEquals("充值记录表", sql("select table_comment from information_schema.tables where table_name='credit_card_stat_list' and table_schema='credit_test'"));
    }

    @Test
    public void signIsChecked() throws Exception {
        assertEquals("[]", post("/api/credit/card/stat/list", "myid", "1"));
        assertEquals("{\"code\":\"sign\"}", send("/api/credit/card/stat/list", "myid=1"));
        // A sign that does not match the parameters is refused just as a missing one is.
        assertEquals("{\"code\":\"sign\"}", send("/api/credit/card/stat/list", "myid=1&sign=da39a3ee5e6b4b0d3255bfef95601890afd80709"));
    }
}
