// Stand-in for the old Dropbox SDK v1's com.dropbox.client2.RESTUtility (not served).
package com.dropbox.client2;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dropbox's date strings, e.g. "Sat, 21 Aug 2010 22:31:20 +0000".
 */
public class RESTUtility {
    static final String DATE_FORMAT = "EEE, dd MMM yyyy kk:mm:ss ZZZZZ";

    /** Returns null when the text is not a Dropbox date. */
    public static Date parseDate(String date) {
        try {
            DateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
            return format.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
