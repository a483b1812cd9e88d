/*
 * Encrypts a string with AES in CBC mode. toHex turns the text's UTF-8 bytes into lowercase hex,
 * and the hex is padded with NUL characters to whole 16-byte blocks. That padded hex is what gets
 * encrypted, with the seed's UTF-8 bytes used as both the key and the IV.
 */
package com.dralavia.HXCperiodcalendar.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCrypt {
    public static byte[] encrypt(String seed, String cleartext) {
        try {
            final Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            String hex = toHex(cleartext.getBytes("UTF-8"));
            // Example: "abc" gives 6 hex chars, so diff is 10 and the result is 16 chars. A length
            // that is already a multiple of 16 gives diff 16, which adds a full extra block;
            // NoPadding needs input in whole blocks.
            final int diff = 16 - hex.length() % 16;
            for (int i = 0; i < diff; i++) {
                hex += '\0';
            }
            final byte[] cnp = hex.getBytes("UTF-8");
            // 1 is Cipher.ENCRYPT_MODE. The IV must be 16 bytes, so the seed must encode to
            // exactly 16 UTF-8 bytes; any other length throws, and the method returns null.
            cipher.init(1, new SecretKeySpec(seed.getBytes("UTF-8"), "AES"), new IvParameterSpec(
                        seed.getBytes("UTF-8")));
            return cipher.doFinal(cnp);
        }
        catch (Exception e) {
            // Every failure ends here, so callers must expect null instead of an exception.
            e.printStackTrace();
            return null;
        }
    }

    public static String toHex(final byte[] buf) {
        final char[] DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
        };
        final char[] result = new char[buf.length * 2];
        for (int i = 0; i < buf.length; i++) {
            // Masking before the shift keeps negative bytes from sign-extending: byte 0xAB becomes
            // 'a' then 'b'.
            result[2 * i] = DIGITS[(buf[i] & 0xF0) >>> 4];
            result[2 * i + 1] = DIGITS[buf[i] & 0xF];
        }
        return new String(result);
    }
}
