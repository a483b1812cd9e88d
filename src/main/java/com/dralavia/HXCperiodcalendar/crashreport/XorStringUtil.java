package com.dralavia.HXCperiodcalendar.crashreport;

public final class XorStringUtil {
   public static String xorDecode(String text) {
      char[] chars = text.toCharArray();
      // With five chars half is 2, so indexes 0 and 2 change and index 4 stays.
      int half = chars.length / 2;
      char[] key = new char[]{'K', 'E', 'Y', 'K', 'E', 'Y'};

      // only every second character is xored, with the first four key chars
      for(int i = 0; i < half; ++i) {
         chars[i * 2] = (char)(chars[i * 2] ^ key[i % 4]);
      }

      return new String(chars);
   }
}
