/*
 * Integration tests that drive the credit API over HTTP with the inherited post, read replies as
 * JSON, and read the database directly with sql. Each test uses its own myid values, so no test
 * sees another's rows. {"code":"0"} marks success; other codes name a refusal, such as a failed
 * check and its key.
 */
package credit;

import static org.junit.Assert.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

public class CreditIT extends Web {

    @Test
    public void accounts() throws Exception {
        // A first append answers with an empty body.
        assertEquals("", post("/api/credit/account/append", "myid", "11", "account", "a1", "pwd", "p1", "telphone", "13800000000"));
        // The same myid and account again is refused with code 210, even with another password.
        assertEquals("{\"code\":\"210\"}", post("/api/credit/account/append", "myid", "11", "account", "a1", "pwd", "p2"));
        post("/api/credit/account/append", "myid", "11", "account", "a2", "pwd", "p2");
        JsonArray list = array(post("/api/credit/account/list", "myid", "11"));
        assertEquals(2, list.size());
        JsonObject first = list.get(0).getAsJsonObject();
        // The listed pwd comes back to p1 through decrypt with the myid as key.
        assertEquals("p1", decrypt(first.get("pwd").getAsString(), "11"));
        assertEquals("13800000000", first.get("telphone").getAsString());
        assertEquals("{\"code\":\"0\"}", post("/api/credit/account/delete", "myid", "11", "id", first.get("id").getAsString()));
        // After the delete, only a2 is left for myid 11.
        assertEquals("a2", sql("select account from credit_account_list where myid=11"));
    }

    @Test
    public void cards() throws Exception {
        // An edit without an id creates a card; the second edit shows that quota and realname may
        // be left out.
        assertEquals("{\"code\":\"0\"}", post("/api/credit/card/edit", "myid", "21", "cardno", "6222020200112233", "bankid", "2", "quota", "50000", "realname", "张三"));
        post("/api/credit/card/edit", "myid", "21", "cardno", "6222020200114455", "bankid", "5");
        JsonArray list = array(post("/api/credit/card/list", "myid", "21"));
        assertEquals(2, list.size());
        JsonObject card = list.get(0).getAsJsonObject();
        // lastno holds the card number's last four digits, and name is looked up from bankid.
        assertEquals("2233", card.get("lastno").getAsString());
        assertEquals("工商银行", card.get("name").getAsString());
        String id = card.get("id").getAsString();

        // With an id, edit changes that card; realname and quota, not sent here, keep their
        // earlier values.
        assertEquals("{\"code\":\"0\"}", post("/api/credit/card/edit", "id", id, "myid", "21", "cardno", "6222020200119999", "bankid", "2"));
        card = object(post("/api/credit/card/view", "id", id, "myid", "21"));
        assertEquals("9999", card.get("lastno").getAsString());
        assertEquals("张三", card.get("realname").getAsString());
        // quota reads back with two decimals, so 50000 becomes 50000.00.
        assertEquals("50000.00", card.get("quota").getAsString());
        // Editing a card under another myid is refused with 111.
        assertEquals("{\"code\":\"111\"}", post("/api/credit/card/edit", "id", id, "myid", "22", "cardno", "6222020200110000"));
        // An empty myid fails isNotEmpty and a dashed card number fails isBankCard; each code
        // names the check and the key.
        assertEquals("{\"code\":\"isNotEmpty:myid\"}", post("/api/credit/card/edit", "myid", "", "cardno", "6222020200110000"));
        assertEquals("{\"code\":\"isBankCard:cardno\"}", post("/api/credit/card/edit", "myid", "21", "cardno", "6222-0202"));

        // A delete under the wrong myid leaves the card, so only the 4455 card remains after the
        // owner's delete.
        post("/api/credit/card/delete", "id", id, "myid", "22");
        post("/api/credit/card/delete", "id", id, "myid", "21");
        assertEquals("4455", sql("select lastno from credit_card_list where myid=21"));
    }

    @Test
    public void mailboxes() throws Exception {
        // Two mailboxes for myid 31; the edit with an id below replaces that one's address and
        // password.
        post("/api/credit/card/email/edit", "myid", "31", "email", "a@example.com", "pwd", "x1");
        post("/api/credit/card/email/edit", "myid", "31", "email", "b@example.com", "pwd", "x2");
        JsonArray list = array(post("/api/credit/card/email/list", "myid", "31"));
        assertEquals(2, list.size());
        String id = list.get(0).getAsJsonObject().get("id").getAsString();
        post("/api/credit/card/email/edit", "id", id, "myid", "31", "email", "c@example.com", "pwd", "x3");
        assertEquals("c@example.com", sql("select email from credit_card_email_list where id=?", id));
        // The password is stored in a form that decrypt with the myid restores.
        assertEquals("x3", decrypt(sql("select pwd from credit_card_email_list where id=?", id), "31"));
        post("/api/credit/card/email/delete", "id", id, "myid", "31");
        assertEquals("b@example.com", sql("select email from credit_card_email_list where myid=31"));
    }

    @Test
    public void billsByHand() throws Exception {
        post("/api/credit/card/edit", "myid", "41", "cardno", "6222020200116720", "bankid", "2", "quota", "60000");
        // A new bill for card 6720 and period 201809 answers code 0; the same bill again answers
        // {}.
        assertEquals("{\"code\":\"0\"}", post("/api/credit/card/bill/append", "myid", "41", "lastno", "6720", "paymentday", "1538006400", "period", "201809"));
        assertEquals("{}", post("/api/credit/card/bill/append", "myid", "41", "lastno", "6720", "paymentday", "1538006400", "period", "201809"));
        post("/api/credit/card/bill/append", "myid", "41", "lastno", "6720", "paymentday", "1540598400", "period", "201810");
        // A bill for another lastno stays out of the list for 6720.
        post("/api/credit/card/bill/append", "myid", "41", "lastno", "1111", "paymentday", "1540598400", "period", "201810");
        JsonArray list = array(post("/api/credit/card/bill/list", "myid", "41", "lastno", "6720"));
        assertEquals(2, list.size());
        // The second row is the 201810 bill, and it carries the card's full number and quota.
        JsonObject bill = list.get(1).getAsJsonObject();
        assertEquals("201810", sql("select period from credit_card_bill_list where id=?", bill.get("id").getAsString()));
        assertEquals("6222020200116720", bill.get("cardno").getAsString());
        assertEquals("60000.00", bill.get("quota").getAsString());
    }

    @Test
    public void incomeAndExpense() throws Exception {
        // Rows for bills 7 and 8; the list is filtered by billid, and view shows fee with two
        // decimals.
        post("/api/credit/card/inout/append", "myid", "51", "billid", "7", "typeid", "1", "fee", "19.90", "marker", "话费");
        post("/api/credit/card/inout/append", "myid", "51", "billid", "7", "typeid", "0", "fee", "-5.00");
        post("/api/credit/card/inout/append", "myid", "51", "billid", "8", "typeid", "1", "fee", "1.00");
        JsonArray list = array(post("/api/credit/card/inout/list", "myid", "51", "billid", "7"));
        assertEquals(2, list.size());
        JsonObject row = object(post("/api/credit/card/inout/view", "myid", "51", "id", list.get(0).getAsJsonObject().get("id").getAsString()));
        assertEquals("话费", row.get("marker").getAsString());
        assertEquals("19.90", row.get("fee").getAsString());
    }

    @Test
    public void statistics() throws Exception {
        // Rows for myid 61 and 62 are inserted directly; the list answers only the caller's myid.
        sql("insert into credit_card_stat_list (myid, creditscore, creditrating) values (61, 80, 3), (62, 50, 1)");
        JsonArray list = array(post("/api/credit/card/stat/list", "myid", "61"));
        assertEquals(1, list.size());
        assertEquals("80", list.get(0).getAsJsonObject().get("creditscore").getAsString());
    }

    @Test
    public void reports() throws Exception {
        // A first report edit answers an object with the new id and stores the ID card with its x
        // upper-cased.
        JsonObject report = object(post("/api/credit/report/edit", "myid", "71", "idcard", "11010519491231002x", "realname", "张三", "authcode", "A1", "token", "t1"));
        String id = report.get("id").getAsString();
        assertEquals("11010519491231002X", sql("select idcard from credit_report_list where id=?", id));
        // The same idcard and authcode return the same report, while another idcard makes a new
        // one.
        assertEquals(id, object(post("/api/credit/report/edit", "myid", "71", "idcard", "11010519491231002X", "authcode", "A1")).get("id").getAsString());
        assertNotEquals(id, object(post("/api/credit/report/edit", "myid", "71", "idcard", "110105194912310021", "authcode", "A2", "token", "t2")).get("id").getAsString());
        // A short ID card and a name mixing Han and a digit each fail their check.
        assertEquals("{\"code\":\"isIdCard:idcard\"}", post("/api/credit/report/edit", "myid", "71", "idcard", "1101051949"));
        assertEquals("{\"code\":\"isRealName:realname\"}", post("/api/credit/report/edit", "myid", "71", "realname", "张3"));

        // update by token stores the json and report number and answers {}. Afterwards the first
        // listed report has state 1, and view returns the stored json unchanged.
        assertEquals("{}", post("/api/credit/report/update", "myid", "71", "token", "t1", "json", "{\"score\":700}", "reportno", "123"));
        JsonArray list = array(post("/api/credit/report/list", "myid", "71"));
        assertEquals(2, list.size());
        assertEquals("1", list.get(0).getAsJsonObject().get("state").getAsString());
        assertEquals("t1", list.get(0).getAsJsonObject().get("token").getAsString());
        assertEquals("{\"score\":700}", post("/api/credit/report/view", "myid", "71", "id", id));
    }
}
