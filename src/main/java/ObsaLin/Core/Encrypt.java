/*
 * Turns strings into a SHA-1 hex digest, a DESede ciphertext in Base64, or plain Base64 of their
 * UTF-8 bytes. The three methods share no state and may be called in any order.
 */
package ObsaLin.Core;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Encrypt {

    /** The SHA-1 of text's UTF-8 bytes, in hex. */
    public static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            // %02x prints each byte as two lower-case digits and a negative byte as its unsigned
            // value, so -1 gives "ff" and 10 gives "0a". The digest's 20 bytes make 40 characters.
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // SHA-1 is one of the digests every Java platform must provide, so the checked
            // exception is only rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    /** 3DES (DESede) of text under key's first 24 UTF-8 bytes, zero-padded, in Base64. */
    public static String encrypt3des(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede");
        cipher.init(Cipher.ENCRYPT_MODE,
                new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 24), "DESede"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String toBase64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
