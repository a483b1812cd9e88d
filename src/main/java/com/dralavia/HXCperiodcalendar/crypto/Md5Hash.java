/*
 * Hashes a string with MD5 and gives back the 16-byte digest as a 32-character lowercase hex
 * string, or "" when no MD5 provider is found.
 */
package com.dralavia.HXCperiodcalendar.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helper for computing MD5 hashes as lowercase hex strings.
 */
public final class Md5Hash {

    public static String md5(final String s) {
        String MD5 = "MD5";
        try {
            final MessageDigest digest = MessageDigest.getInstance(MD5);
            // getBytes() with no charset uses the platform default, so non-ASCII input may hash
            // differently where that default differs.
            digest.update(s.getBytes(), 0, s.getBytes().length);
            final byte[] messageDigest = digest.digest();
            // Create Hex String
            if (messageDigest != null) {
                final StringBuffer hexString = new StringBuffer(messageDigest.length * 2);
                for (int i = 0; i < messageDigest.length; i++) {
                    final char[] DIGITS = {
                        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e',
                        'f'
                    };
                    final byte mdByte = messageDigest[i];
                    // The & 0xf after the shift drops sign extension: byte 0x9C (-100) >> 4 is -7,
                    // & 0xf gives 9, and the low nibble gives c, so "9c".
                    hexString.append(DIGITS[(mdByte >> 4) & 0xf]).append(DIGITS[mdByte & 0xf]);
                }
                return hexString.toString();
            }
        }
        catch (final NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the algorithm lookup fails or the digest is null.
        return "";
    }
}
