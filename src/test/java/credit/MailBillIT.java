/*
 * Delivers bank bill mails into a GreenMail POP3 mailbox and calls the bill endpoints with that
 * mailbox's login. The endpoints fetch and parse the mails. Each bill that comes back is flattened
 * by describe into one line, so a whole answer can be compared with the expected text in one
 * assertion. Each test sets up its own mailbox user, so mails from one test never reach another.
 */
package credit;

import static org.junit.Assert.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Bill mails in a GreenMail POP3 mailbox, where pom.xml points the module's mail settings. Each
 * line of bills/expected.txt is a sender and the bill that its mail bills/&lt;domain&gt;.html gives.
 */
public class MailBillIT extends Web {

    /**
     * One server serves every test of the class: it is started before the first test and stopped
     * after the last.
     */
    static GreenMail greenMail = new GreenMail(ServerSetupTest.POP3);

    @BeforeClass
    public static void startMail() {
        greenMail.start();
    }

    @AfterClass
    public static void tearDown() {
        greenMail.stop();
    }

    /**
     * The file is named by the domain with its dots removed, so "icbc.com.cn" reads
     * bills/icbccomcn.html.
     */
    static String bill(String domain) throws Exception {
        return Files.readString(Paths.get("src/test/resources/bills/" + domain.replace(".", "") + ".html"));
    }

    static void deliver(GreenMailUser mailbox, String from, String subject, String html) throws Exception {
        // No session is needed because the message is never sent through a transport; it is put
        // straight into the user's store.
        MimeMessage message = new MimeMessage((Session) null);
        message.setFrom(from);
        message.setRecipients(Message.RecipientType.TO, mailbox.getEmail());
        message.setSubject(subject, "UTF-8");
        message.setSentDate(new Date());
        // The "html" subtype makes the body text/html in UTF-8, as a bank's bill mail would be.
        message.setText(html, "UTF-8", "html");
        mailbox.deliver(message);
    }

    /** A bill as one line: its fields with dates as days, then its transactions. */
    static String describe(JsonObject bill) {
        StringBuilder line = new StringBuilder();
        // Fields come out in the order the answer's JSON gave them, so the expected lines depend
        // on the order the server writes its fields. details and mailhtml are left out of the
        // field list; the details are appended after the fields.
        for (Map.Entry<String, JsonElement> field : bill.entrySet())
            if (field.getKey().matches("billday|paymentday|start_date|end_date"))
                line.append(' ').append(field.getKey()).append('=').append(day(field.getValue()));
            else if (!field.getKey().matches("details|mailhtml"))
                line.append(' ').append(field.getKey()).append('=').append(field.getValue().getAsString());
        for (JsonElement detail : bill.getAsJsonArray("details")) {
            JsonObject d = detail.getAsJsonObject();
            // Each transaction adds " | transdate accountday marker fee", with both dates as days.
            line.append(" | ").append(day(d.get("transdate"))).append(' ').append(day(d.get("accountday")))
                    .append(' ').append(d.get("marker").getAsString()).append(' ').append(d.get("fee").getAsString());
        }
        return line.toString();
    }

    static String day(JsonElement seconds) {
        // Epoch seconds become a date in the JVM's default zone, so 0 gives 1970-01-01 under UTC.
        // The expected dates hold only where the test's zone matches the one the server used.
        return Instant.ofEpochSecond(seconds.getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }

    @Test
    public void everyBankParsedAndOthersSkipped() throws Exception {
        GreenMailUser mailbox = greenMail.setUser("all@localhost", "all@localhost", "pwd");
        List<String> expected = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("src/test/resources/bills/expected.txt"))) {
            // The sender runs to the first space, and its domain after '@' picks the html file to
            // send.
            String from = line.substring(0, line.indexOf(' '));
            deliver(mailbox, from, "信用卡电子账单", bill(from.substring(from.indexOf('@') + 1)));
            // The rest of the line keeps its leading space, as describe's output starts with one.
            expected.add(line.substring(from.length()));
        }
        // An unknown sender and a bank mail with a subject that is no bill are expected to be
        // skipped. Neither has a line in expected.txt.
        deliver(mailbox, "news@shop.example.com", "您的账单", bill("icbc.com.cn"));
        deliver(mailbox, "webmaster@icbc.com.cn", "积分通知", bill("icbc.com.cn"));
        String stored = sql("select count(*) from credit_card_bill_list");

        List<String> bills = new ArrayList<>();
        for (JsonElement bill : array(post("/api/credit/card/bill/api", "email", "all@localhost", "pwd", "pwd")))
            bills.add(describe(bill.getAsJsonObject()));
        assertEquals(String.join("\n", expected), String.join("\n", bills));
        assertEquals(stored, sql("select count(*) from credit_card_bill_list"));
    }

    @Test
    public void billsStoredOnceWithTransactions() throws Exception {
        GreenMailUser mailbox = greenMail.setUser("stored@localhost", "stored@localhost", "pwd");
        deliver(mailbox, "webmaster@icbc.com.cn", "中国工商银行信用卡对账单", bill("icbc.com.cn"));
        deliver(mailbox, "bills@creditcard.cmbc.com.cn", "民生信用卡电子账单", bill("creditcard.cmbc.com.cn"));
        // Without myid the mail endpoint answers an empty body, and a request without a sign
        // answers code "sign".
        assertEquals("", post("/api/credit/card/bill/mail", "email", "stored@localhost", "pwd", "pwd"));
        assertEquals("{\"code\":\"sign\"}", send("/api/credit/card/bill/mail", "myid=91&email=stored%40localhost&pwd=pwd"));
        // The second call must find the same rows, so fetching the same mails again adds no bills
        // or transactions.
        for (int call = 0; call < 2; call++) {
            JsonArray bills = array(post("/api/credit/card/bill/mail", "myid", "91", "email", "stored@localhost", "pwd", "pwd"));
            assertEquals(2, bills.size());
            assertFalse(bills.get(0).getAsJsonObject().has("error"));
            // The answer leaves out the transactions, which are checked in the tables instead.
            assertFalse(bills.get(0).getAsJsonObject().has("details"));
            // One bill is stored with lastno 6720 and the other with a null lastno.
            assertEquals("6720,NULL", sql("select ifnull(lastno, 'NULL') from credit_card_bill_list where myid=91 order by id"));
            String billid = sql("select id from credit_card_bill_list where myid=91 and lastno=6720");
            assertEquals("中国移动4G流量费,京东商城", sql("select marker from credit_card_inout_list where billid=? and myid=91 order by id", billid));
            assertEquals("3", sql("select count(*) from credit_card_inout_list where myid=91"));
        }
    }

    @Test
    public void januaryBillDatesDecemberRowsInTheYearBefore() throws Exception {
        GreenMailUser mailbox = greenMail.setUser("january@localhost", "january@localhost", "pwd");
        // The bill is made a January 2019 one, and its transaction is dated 12/31 with an account
        // day of 01/02.
        deliver(mailbox, "bills@creditcard.cmbc.com.cn", "民生信用卡电子账单", bill("creditcard.cmbc.com.cn")
                .replace("2018年09月对账单", "2019年01月份信用卡对账单").replace("08/20 08/21", "12/31 01/02"));
        JsonObject bill = array(post("/api/credit/card/bill/api", "email", "january@localhost", "pwd", "pwd")).get(0).getAsJsonObject();
        // The 12/31 transaction falls in 2018 and the 01/02 account day in 2019, while the period
        // reads 201901.
        assertEquals(" bankid=13 payment_sum_rmb=1500.00 paymentday=2018-10-08 period=201901 payment_rmb=2000.00 min_payment_rmb=200.00"
                + " prev_repay_rmb=1500.00 | 2018-12-31 2019-01-02 京东商城 300.00", describe(bill));
    }
}
