/*
 * Packs the regular, non-empty files found directly in one directory into a zip archive, and
 * extracts an archive into a directory. Both methods return true only when the whole pass ends
 * without an IOException, log failures through EventTracker with a tag, and close their streams in
 * finally. Extraction skips any entry named "temp.zip" and any entry whose canonical target falls
 * outside the target directory.
 */
package com.dralavia.HXCperiodcalendar.crashreport;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public final class ZipUtils {
   public static boolean zipFolder(Context context, String sourceDir, String zipPath) {
      // listFiles gives null when sourceDir is missing or not a directory; the loop is then
      // skipped, an empty archive is still written, and the result is true.
      File[] files = (new File(sourceDir)).listFiles();
      File zipFile = new File(zipPath);
      FileOutputStream fileStream = null;
      BufferedOutputStream bufferedStream = null;
      ZipOutputStream zipStream = null;
      boolean success = false;

      try {
         if(!zipFile.exists()) {
            zipFile.createNewFile();
         }

         // Opening the stream truncates an existing archive, so its old entries are replaced
         // rather than appended to.
         fileStream = new FileOutputStream(zipFile);
         bufferedStream = new BufferedOutputStream(fileStream);
         zipStream = new ZipOutputStream(bufferedStream);
         if(files != null) {
            // Subdirectories are not entered, and each entry is named by file name alone, so the
            // archive holds no paths.
            for(File file : files) {
               // empty files are left out of the archive
               if(file.isFile() && file.length() > 0L) {
                  zipStream.putNextEntry(new ZipEntry(file.getName()));
                  FileInputStream input = new FileInputStream(file);
                  // Each file is copied in 8 KiB chunks until read returns -1, and then its entry
                  // is closed.
                  byte[] buffer = new byte[8192];

                  try {
                     while(true) {
                        int read = input.read(buffer);
                        if(read == -1) {
                           zipStream.closeEntry();
                           break;
                        }

                        zipStream.write(buffer, 0, read);
                     }
                  } finally {
                     input.close();
                  }
               }
            }
         }

         // Reached only when every file was written without an exception; either catch leaves the
         // result false.
         success = true;
      } catch (FileNotFoundException e) {
         EventTracker.logException(context, "ZipUtils", e, true);
         e.printStackTrace();
      } catch (IOException e) {
         EventTracker.logException(context, "ZipUtils1", e, true);
         e.printStackTrace();
      } finally {
         try {
            if(zipStream != null) {
               // Closing the zip stream finishes the archive and also closes the streams it wraps.
               zipStream.close();
            }

            if(bufferedStream != null) {
               bufferedStream.close();
            }

            if(fileStream != null) {
               fileStream.close();
            }
         } catch (IOException e) {
            e.printStackTrace();
         }

      }

      return success;
   }

   public static boolean unzip(Context context, String zipPath, String targetDir) {
      FileInputStream fileStream = null;
      ZipInputStream zipStream = null;
      boolean success = false;

      try {
         File zipFile = new File(zipPath);
         fileStream = new FileInputStream(zipFile);
         zipStream = new ZipInputStream(fileStream);
         // The result becomes true only inside this branch, after every entry has been handled.
         if(zipStream.available() > 0) {
            ZipEntry entry;
            while((entry = zipStream.getNextEntry()) != null) {
               if(!entry.getName().equals("temp.zip")) {
                  // The target path is targetDir plus "/" plus the entry name. With targetDir
                  // "/data/d", entry "../x" resolves to "/data/x" and is skipped by the check
                  // below.
                  File outFile = new File((new StringBuilder(String.valueOf(targetDir))).append("/").append(entry.getName()).toString());
                  if(!isInsideDir(new File(String.valueOf(targetDir) + "/"), outFile)) {
                     continue;
                  }

                  if(!outFile.exists()) {
                     // A name with a subfolder, such as "sub/a.txt", passes the check, but
                     // creation throws if "sub" does not exist; that ends the whole extraction
                     // with false.
                     outFile.createNewFile();
                  }

                  FileOutputStream output = new FileOutputStream(outFile);
                  byte[] buffer = new byte[8192];

                  try {
                     while(true) {
                        int read = zipStream.read(buffer);
                        // The loop stops at the end of the current entry; closing the entry lets
                        // getNextEntry move on to the next one.
                        if(read == -1 || read == 0) {
                           output.flush();
                           zipStream.closeEntry();
                           break;
                        }

                        output.write(buffer, 0, read);
                     }
                  } finally {
                     output.close();
                  }
               }
            }

            success = true;
         }
      } catch (IOException e) {
         EventTracker.logException(context, "ZipUtils3", e, true);
         e.printStackTrace();
      } finally {
         try {
            if(zipStream != null) {
               zipStream.close();
            }

            if(fileStream != null) {
               fileStream.close();
            }
         } catch (IOException e) {
            e.printStackTrace();
         }

      }

      return success;
   }

   /**
    * Compares canonical paths, which resolve ".." and symbolic links. The separator is appended so
    * that base "/data/d" does not accept "/data/dd/x". A failure to resolve throws IOException,
    * which makes unzip return false.
    */
   private static boolean isInsideDir(File baseDir, File file) throws IOException {
      String basePath = baseDir.getCanonicalPath();
      if(!basePath.endsWith(File.separator)) {
         basePath = basePath + File.separator;
      }

      return file.getCanonicalPath().startsWith(basePath);
   }
}
