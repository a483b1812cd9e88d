/*
 * Reports whether an installed package has exactly the given name. It scans the package manager's
 * list one entry at a time and returns false for a null or empty list.
 */
package com.dralavia.HXCperiodcalendar.crashreport;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

public final class PackageChecker {
   public static boolean isPackageInstalled(Context context, String packageName) {
      List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(8192);
      if(packages != null && packages.size() > 0) {
         Iterator<PackageInfo> iterator = packages.iterator();

         PackageInfo info;
         // Stops with true at the first case-sensitive exact match. Entries with an empty name are
         // skipped, and the end of the list gives false.
         do {
            if(!iterator.hasNext()) {
               return false;
            }

            info = iterator.next();
         } while(TextUtils.isEmpty(info.packageName) || !info.packageName.equals(packageName));

         return true;
      } else {
         return false;
      }
   }
}
