/*
 * Decodes drawable resources once and keeps them in a static map keyed by resource id, so repeated
 * calls return the same Bitmap.
 */
package com.dralavia.HXCperiodcalendar.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;

public final class BitmapCache {
    private static HashMap<Integer, Bitmap> bitmaps = new HashMap<>();

    public static Bitmap getBitmap(Context context, int resId) {
        Bitmap bitmap = bitmaps.get(resId);
        // A missing entry or a recycled one is decoded again and replaces the old entry.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            bitmaps.put(resId, bitmap);
        }
        return bitmap;
    }
}
