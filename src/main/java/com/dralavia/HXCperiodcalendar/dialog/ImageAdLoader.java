/*
 * Background job started by ImageAdDialog.loadAdAsync. It reads the ad list from AppSettings and
 * decodes the file named by the entry's "imgurl" into the owner's bitmap. It reports to the
 * caller's Handler with message 5 on success or 6 on any failure.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.data.AppSettings;

import java.io.File;
import java.io.FileInputStream;

import org.json.JSONArray;

final class ImageAdLoader implements Runnable {
    final ImageAdDialog owner;
    private final Context context;
    private final int index;
    private final Handler handler;

    ImageAdLoader(ImageAdDialog imageAdDialog, Context context2, int index2, Handler handler2) {
        owner = imageAdDialog;
        context = context2;
        index = index2;
        handler = handler2;
    }

    @Override
    public final void run() {
        try {
            JSONArray jsonArray = new JSONArray(AppSettings.getImageAds(context));
            File file = new File(jsonArray.getJSONObject(index).getString("imgurl"));
            if (file.exists()) {
                System.out.println(file.length());
            }
            // A missing file throws here and is reported as 6 by the catch; the exists check above
            // only prints the size.
            FileInputStream fis = new FileInputStream(file);
            owner.bitmap = BitmapFactory.decodeStream(fis);
            fis.close();
            if (owner.bitmap != null && !owner.bitmap.isRecycled()) {
                handler.sendEmptyMessage(5);
                // The ad is marked "showed" and the list is saved right after a successful decode,
                // before any display. pickAdIndex therefore skips it next time even if showImageAd
                // is never called.
                jsonArray.getJSONObject(index).put("showed", true);
                AppSettings.setImageAds(context, jsonArray.toString());
                owner.marketUrl = jsonArray.getJSONObject(index).getString("marketurl");
            } else {
                handler.sendEmptyMessage(6);
            }
        } catch (Exception e) {
            EventTracker.logException(context, "ImgAdDialog2", e, true);
            e.printStackTrace();
            handler.sendEmptyMessage(6);
        }
    }
}
