/*
 * Base of the integration tests. It makes the test database once, then posts signed form requests
 * to the module on localhost:8080 and parses the JSON answers. sql reads and seeds the same
 * database the server uses, so tests can set up rows and check what a call stored.
 */
package credit;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.BeforeClass;

/**
 * The base of the tests: a client of the module as jetty:start serves it (see pom.xml), on a test database made anew once
 * a run and set up through /setup/credit.
 */
public class Web {

    /**
     * The server URL without a database: ready connects to it as is, while sql appends
     * credit_test.
     */
    static final String DB = "jdbc:mariadb://localhost:3306/";
    /**
     * The flag lives in Web, so it is shared by every test class. JUnit runs ready once per class,
     * but the database is built only once per JVM; synchronized keeps classes run in parallel from
     * building it twice.
     */
    private static boolean created;

    @BeforeClass
    public static synchronized void ready() throws Exception {
        if (created)
            return;
        try (Connection c = DriverManager.getConnection(DB, "credit", "credit")) {
            c.createStatement().execute("drop database if exists credit_test");
            c.createStatement().execute("create database credit_test character set utf8mb4");
        }
        // Each non-blank piece of db/credit.sql between semicolons runs on its own on credit_test.
        for (String statement : Files.readString(Paths.get("db/credit.sql")).split(";"))
            if (!statement.isBlank())
                sql(statement);
        // The setup call is unsigned and only comes after the schema exists.
        send("/setup/credit", "");
        // The flag is set only after every step succeeds, so a failed setup is tried again by the
        // next class.
        created = true;
    }

    static String form(Map<String, String> params) {
        // Keys go in raw and values URL-encoded, in the map's own order.
        return params.entrySet().stream()
                .map(e -> e.getKey() + "=" + URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8))
                .collect(Collectors.joining("&"));
    }

    static String send(String path, String body) throws Exception {
        // The body is returned whatever the HTTP status is.
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://localhost:8080" + path))
                        .header("Content-Type", "application/x-www-form-urlencoded")
                        .POST(HttpRequest.BodyPublishers.ofString(body)).build(),
                HttpResponse.BodyHandlers.ofString()).body();
    }

    /** Posts the key-values, signed as README.md tells a client to sign them. */
    static String post(String path, String... keyvalues) throws Exception {
        // The TreeMap sorts the keys, so the signed text is the form in key order. An odd count of
        // arguments throws ArrayIndexOutOfBoundsException.
        TreeMap<String, String> params = new TreeMap<>();
        for (int i = 0; i < keyvalues.length; i += 2)
            params.put(keyvalues[i], keyvalues[i + 1]);
        StringBuilder sign = new StringBuilder();
        // The sign is the lowercase hex SHA-1 of the sorted form followed by "rssprikey", so 40
        // characters.
        for (byte b : MessageDigest.getInstance("SHA-1").digest((form(params) + "rssprikey").getBytes(StandardCharsets.UTF_8)))
            sign.append(String.format("%02x", b));
        // sign is added after hashing, so it is not part of the signed text, and the TreeMap
        // places it among the keys by name.
        params.put("sign", sign.toString());
        return send(path, form(params));
    }

    static JsonObject object(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

    static JsonArray array(String json) {
        return JsonParser.parseString(json).getAsJsonArray();
    }

    /** Runs a statement on the test database; of a query, answers the first column of each row joined by commas. */
    static String sql(String statement, Object... params) throws Exception {
        try (Connection c = DriverManager.getConnection(DB + "credit_test", "credit", "credit");
             PreparedStatement s = c.prepareStatement(statement)) {
            // JDBC parameters count from 1.
            for (int i = 0; i < params.length; i++)
                s.setObject(i + 1, params[i]);
            // A statement that returns no result set answers "", as does a query with no rows.
            if (!s.execute())
                return "";
            StringBuilder rows = new StringBuilder();
            for (ResultSet rs = s.getResultSet(); rs.next(); )
                rows.append(rows.length() == 0 ? "" : ",").append(rs.getString(1));
            return rows.toString();
        }
    }

    /** The 3DES-decrypted text, under the key myid + rssprikey. */
    static String decrypt(String base64, String myid) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede");
        // The key is the UTF-8 bytes of myid + "rssprikey", padded with zero bytes or cut to the
        // 24 bytes DESede takes. "DESede" alone uses the provider's default mode and padding, ECB
        // with PKCS5 padding in the JDK's SunJCE.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf((myid + "rssprikey").getBytes(StandardCharsets.UTF_8), 24), "DESede"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }
}
