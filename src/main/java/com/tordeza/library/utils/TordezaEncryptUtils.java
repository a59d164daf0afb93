package com.tordeza.library.utils;

import com.tordeza.library.base.BaseApp;

import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signature: HMAC-SHA256, keyed with the login secret, over
 * method \n path \n uid \n token \n time \n body, as lower-case hex.
 */
public class TordezaEncryptUtils {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * "" before login, when there is no secret to sign with.
     */
    public static String getTordezaSignature(String method, String encodedPath, int uid, String token, Long time, String body) throws Exception {
        String secret = BaseApp.SECRET;
        // Requests before login go out with an empty signature instead of failing.
        if (secret == null || secret.length() == 0) {
            return "";
        }
        // Field order and "\n" separators must match the server's. A null body signs as "", while
        // a null token or time signs as "null".
        String text = method + "\n" + encodedPath + "\n" + uid + "\n" + token + "\n" + time + "\n" + (body == null ? "" : body);
        // A new Mac on each call, since one Mac cannot be shared across threads.
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret.getBytes(UTF_8), "HmacSHA256"));
        byte[] hash = mac.doFinal(text.getBytes(UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : hash) {
            // & 0xff stops negative bytes from sign-extending; two digits per byte give 64
            // characters for the 32-byte hash.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
