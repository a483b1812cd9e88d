package com.dralavia.HXCperiodcalendar.crashreport;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/** The Google accounts on the device. */
public final class AccountUtils {
   /** Names of the device's Google accounts, possibly none. */
   public static String[] getGoogleAccounts(Context context) {
      Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
      String[] names = new String[accounts.length];
      for(int i = 0; i < accounts.length; ++i) {
         names[i] = accounts[i].name;
      }

      return names;
   }

   /** The first Gmail address among the Google accounts, else the first account, else "". */
   public static String getGmailAccount(Context context) {
      String[] names = getGoogleAccounts(context);
      for(String name : names) {
         if(name.endsWith("@gmail.com")) {
            return name;
         }
      }

      return names.length > 0 ? names[0] : "";
   }
}
