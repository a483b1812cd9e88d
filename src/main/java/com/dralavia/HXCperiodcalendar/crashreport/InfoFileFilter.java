/*
 * Accepts names ending in ".info", compared case-sensitively with the directory ignored; "x.info"
 * passes, "x.INFO" does not.
 */
package com.dralavia.HXCperiodcalendar.crashreport;

import java.io.File;
import java.io.FilenameFilter;

final class InfoFileFilter implements FilenameFilter {
   final RestoreUtils owner;

   InfoFileFilter(RestoreUtils owner) {
      this.owner = owner;
   }

   public final boolean accept(File dir, String name) {
      return name.endsWith(".info");
   }
}
