/*
 * Accepts entries whose name ends with ".generation", case-sensitively and whatever the directory,
 * so "a.Generation" is rejected.
 */
package com.dralavia.HXCperiodcalendar.crashreport;

import java.io.File;
import java.io.FilenameFilter;

final class GenerationFileFilter implements FilenameFilter {
   final RestoreUtils owner;

   GenerationFileFilter(RestoreUtils owner) {
      this.owner = owner;
   }

   public final boolean accept(File dir, String name) {
      return name.endsWith(".generation");
   }
}
