/*
 * Hashes the UTF-8 bytes of a string with MessageDigest and writes each byte as two lower-case hex
 * digits; the other two methods derive from that 32-character string.
 */
package com.ixvevio.qpqj.tools;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex, used to sign requests and name cached files.
 */
public class MD5 {
    public static String lowMD5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                // %02x on a Byte prints a negative byte as its unsigned value, so each byte gives
                // exactly two digits.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Turns the checked exception into an unchecked one, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    /** The same digest, used to name cached files. */
    public static String getMD5(String s) {
        return lowMD5(s);
    }

    /** The middle 16 hex digits of the MD5 digest (the short form). */
    public static String lowMD516(String s) {
        // Characters 8 to 23, i.e. digest bytes 4 through 11.
        return lowMD5(s).substring(8, 24);
    }
}
