// Stand-in for China UMS pay's MD5 helper (obfuscated j.d_2): e(bytes) = MD5 as lower-case hex.
package com.chinaums.pppay.j;

import java.security.MessageDigest;

public class d_2 {
    public static String e(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
