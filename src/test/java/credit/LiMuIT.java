/*
 * Starts a gateway process from a Java source file on port 18090 and waits until it accepts
 * connections. The tests then drive the /api/credit/limu endpoints against it and stop it in
 * finally. When the gateway is given a secret other than the API's, it answers 401.
 */
package credit;

import static org.junit.Assert.*;

import com.google.gson.JsonObject;

import java.net.Socket;

import org.junit.Test;

/** The /api/credit/limu/* jobs against stubs/LiMuGateway.java, where pom.xml points limu_api_url. */
public class LiMuIT extends Web {

    static Process gateway(String secret) throws Exception {
        // The java launcher runs the single source file directly, and inheritIO shows its output
        // in the test's console.
        Process process = new ProcessBuilder("java", "stubs/LiMuGateway.java", "18090", "limu_api_key", secret).inheritIO().start();
        // Polls up to 300 times at 100 ms, about 30 seconds, and returns as soon as a connect
        // succeeds; the probe socket is closed at once.
        for (int i = 0; i < 300; i++) {
            try (Socket socket = new Socket("localhost", 18090)) {
                return process;
            } catch (Exception e) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("the gateway did not start");
    }

    @Test
    public void taskFlow() throws Exception {
        Process process = gateway("limu_api_secret");
        try {
            JsonObject task = object(post("/api/credit/limu/get", "myid", "1", "username", "zhang", "password", "secret"));
            assertEquals("0", task.get("code").getAsString());
            String token = task.get("token").getAsString();
            // A new task waits for input; sending the code moves it to done, and result echoes the
            // username and inputs.
            assertEquals("wait_input", object(post("/api/credit/limu/status", "token", token)).get("state").getAsString());
            assertEquals("done", object(post("/api/credit/limu/input", "token", token, "input", "123456")).get("state").getAsString());
            JsonObject result = object(post("/api/credit/limu/result", "token", token));
            assertEquals("done", result.get("state").getAsString());
            assertEquals("zhang", result.get("username").getAsString());
            assertEquals("123456", result.get("inputs").getAsString());
            // An unknown token answers code 404.
            assertEquals("404", object(post("/api/credit/limu/status", "token", "nothing")).get("code").getAsString());
        } finally {
            // Destroying the process and waiting for it frees port 18090 before the other test
            // starts its own gateway.
            process.destroy();
            process.waitFor();
        }
    }

    @Test
    public void wrongSecretIsRefused() throws Exception {
        Process process = gateway("another_secret");
        try {
            JsonObject answer = object(post("/api/credit/limu/get", "username", "zhang", "password", "secret"));
            assertEquals("401", answer.get("code").getAsString());
            assertEquals("bad sign", answer.get("msg").getAsString());
        } finally {
            process.destroy();
            process.waitFor();
        }
    }
}
