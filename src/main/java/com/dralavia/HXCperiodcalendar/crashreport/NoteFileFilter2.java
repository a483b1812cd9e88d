/*
 * Accepts names ending in ".note", compared case-sensitively with the directory ignored; "a.note"
 * passes, "a.notes" does not.
 */
package com.dralavia.HXCperiodcalendar.crashreport;

import java.io.File;
import java.io.FilenameFilter;

final class NoteFileFilter2 implements FilenameFilter {
   final AccountSync owner;

   NoteFileFilter2(AccountSync owner) {
      this.owner = owner;
   }

   public final boolean accept(File dir, String name) {
      return name.endsWith(".note");
   }
}
