/*
 * Tests the loan and loan product endpoints against the running module: rows are seeded straight
 * into the test database through sql, then the signed post calls create, list, edit and view them.
 * The checks cover which user's rows each call may see or change, and how the answers are shaped.
 */
package credit;

import static org.junit.Assert.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

public class LoanIT extends Web {

    @Test
    public void loans() throws Exception {
        // User 81 must exist because the list answer carries the user's realname.
        sql("insert into user_list (myid, realname, nickname, account) values (81, '李四', 'ls', '13900000000')");
        // An edit without an id creates a loan, and its answer gives the new id.
        JsonObject loan = object(post("/api/loan/edit", "myid", "81", "bankid", "2", "fee", "100000", "repaywayid", "1", "totalperiod", "12"));
        String id = loan.get("id").getAsString();
        post("/api/loan/edit", "myid", "81", "bankid", "5", "fee", "5000");
        JsonArray list = array(post("/api/loan/list", "myid", "81"));
        assertEquals(2, list.size());
        // The first listed loan carries both the user's realname and a bank name.
        assertEquals("李四", list.get(0).getAsJsonObject().get("realname").getAsString());
        assertEquals("工商银行", list.get(0).getAsJsonObject().get("bankname").getAsString());

        // With an id the same call updates that loan, here its fee only.
        post("/api/loan/edit", "id", id, "myid", "81", "fee", "200");
        // View answers the fee with two decimals, so 200 reads "200.00".
        assertEquals("200.00", object(post("/api/loan/view", "id", id, "myid", "81")).get("fee").getAsString());
        // Another user (82) editing the loan gets code 122, and a view by that user gets an empty
        // object.
        assertEquals("{\"code\":\"122\"}", post("/api/loan/edit", "id", id, "myid", "82", "fee", "1"));
        assertEquals("{}", post("/api/loan/view", "id", id, "myid", "82"));
    }

    @Test
    public void products() throws Exception {
        // Two products belong to myid 0 and one to myid 5, so an unfiltered list and a list for
        // myid 5 answer different rows.
        sql("insert into loan_product_list (id, myid, name) values (901, 0, '信用贷'), (902, 0, '房贷'), (903, 5, '车贷')");
        sql("insert into loan_product_hot_list (relationid) values (901)");
        JsonArray list = array(post("/api/loan/product/list"));
        assertEquals(2, list.size());
        // The hot product comes first and carries its hotid; the other carries none.
        assertEquals("901", list.get(0).getAsJsonObject().get("hotid").getAsString());
        assertFalse(list.get(1).getAsJsonObject().has("hotid"));
        assertEquals("车贷", array(post("/api/loan/product/list", "myid", "5")).get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("房贷", object(post("/api/loan/product/view", "id", "902")).get("name").getAsString());
    }
}
