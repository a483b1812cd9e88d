/*
 * Picks an image ad from a JSON array stored in AppSettings, loads its picture on a background
 * thread and shows it in an alert sized to the screen. A caller picks an index with pickAdIndex,
 * calls loadAdAsync, and calls showImageAd once its Handler gets the success message. The loader
 * fills bitmap and marketUrl, and the dismiss listener recycles bitmap, so each load backs one
 * display. An ad is skipped once it is flagged "showed" or once its "package" is installed.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.PackageChecker;
import com.dralavia.HXCperiodcalendar.data.AppSettings;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ImageAdDialog {
    /**
     * Package-private fields shared with ImageAdLoader, ImageAdCloseListener and
     * ImageAdDismissListener. The loader's thread writes bitmap and marketUrl.
     */
    ImageView adImage;
    AlertDialog dialog = null;
    Bitmap bitmap = null;
    String marketUrl = null;

    /**
     * Show the image ad dialog with the loaded bitmap, sized to fit the screen.
     */
    public final void showImageAd(Context context, View.OnClickListener click) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        dialog = builder.create();
        dialog.show();
        dialog.setOnDismissListener(new ImageAdDismissListener(this));
        try {
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            // The layout is set on the window after show(), replacing the alert's own content, so
            // the findViewById calls below find img_ad_dialog's views.
            window.setContentView(R.layout.img_ad_dialog);
            adImage = (ImageView) dialog.findViewById(R.id.img_ad);
            // With no bitmap, or one already recycled by an earlier dismiss, the ImageView keeps
            // its layout size and shows no image.
            if (bitmap != null && !bitmap.isRecycled()) {
                // Sizing example: a 400x200 image (ratio 2.0) on a 1080x1920 screen gets 864x432.
                // A 200x800 image (ratio 0.25) would need 3456 px of height, which is above 1536
                // (80% of 1920), so it becomes 384x1536 instead.
                float imgW_H = (float) bitmap.getWidth() / (float) bitmap.getHeight();
                int screeWidth = context.getResources().getDisplayMetrics().widthPixels;
                int screeHeight = context.getResources().getDisplayMetrics().heightPixels;
                int wWidth = (int) (screeWidth * 0.8f);
                int wHeight = (int) (wWidth / imgW_H);
                if (wWidth / imgW_H > screeHeight * 0.8f) {
                    wHeight = (int) (screeHeight * 0.8f);
                    wWidth = (int) (wHeight * imgW_H);
                }
                ViewGroup.LayoutParams myLayoutParams = adImage.getLayoutParams();
                myLayoutParams.width = wWidth;
                myLayoutParams.height = wHeight;
                adImage.setLayoutParams(myLayoutParams);
                adImage.setImageBitmap(bitmap);
            }
            adImage.setOnClickListener(click);
            ImageView btnCancel = (ImageView) dialog.findViewById(R.id.btn_cancel);
            btnCancel.setOnClickListener(new ImageAdCloseListener(this));
        } catch (Exception e) {
            EventTracker.logException(context, "ImgAdDialog1", e, true);
            e.getStackTrace();
            if (dialog != null) dialog.dismiss();
        }

    }

    /**
     * @return true if there are no more ads to show
     */
    public static boolean allAdsHandled(Context context) {
        // Returns false at the first ad that is neither shown nor installed, which is an ad
        // pickAdIndex could still choose in its first pass. An empty array, or any parse or lookup
        // error, gives true.
        try {
            JSONArray jsonArray = new JSONArray(AppSettings.getImageAds(context));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                boolean showed = jsonObject.getBoolean("showed");
                if (!showed) {
                    String packageName = jsonObject.getString("package");
                    boolean exist = PackageChecker.isPackageInstalled(context, packageName);
                    if (!exist)
                        return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * @return -1 if no ad should be shown.
     */
    public static int pickAdIndex(Context context, int mode) {
        // The first pass returns the unshown, uninstalled ad with the highest "probability". Ties
        // keep the earlier index because the comparison is strict. Example: [showed, 5, 5,
        // installed 9] picks index 1. An ad with a negative probability never beats the starting
        // -1.
        int result = -1;
        try {
            JSONArray jsonArray = new JSONArray(AppSettings.getImageAds(context));
            //find one whose probability is highest
            int maxProbability = -1;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                boolean showed = jsonObject.getBoolean("showed");
                if (showed)
                    continue;

                String packageName = jsonObject.getString("package");
                boolean exist = PackageChecker.isPackageInstalled(context, packageName);
                if (exist) {
                    continue;
                }

                int probability = jsonObject.getInt("probability");
                if (probability > maxProbability) {
                    maxProbability = probability;
                    result = i;
                }
            }
            if (result != -1) {
                return result;
            }
            // The weighted pick runs only when the first pass finds nothing and mode is 3. It
            // considers every ad, including shown and installed ones.
            if (mode == 3) {
                //weighted by all probabilities
                return pickWeightedAdIndex(context, jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = -1;
        }
        return result;
    }

    public final void loadAdAsync(Context context, int index, final Handler handler) {
        new Thread(new ImageAdLoader(this, context, index, handler)).start();
    }

    /**
     * Builds an imgurl-to-probability map over all entries, draws one URL by weight, then returns
     * the first index that has that URL. Entries that share an imgurl collapse into one key
     * holding the last entry's weight. It returns -1 if no URL is drawn, or on an error, which is
     * logged.
     */
    private static int pickWeightedAdIndex(Context context, JSONArray jsons) {
        int result = -1;
        Map<String, Integer> weights = new HashMap<String, Integer>();
        try {
            for (int i = 0; i < jsons.length(); i++) {
                JSONObject ad = jsons.getJSONObject(i);
                String imgUrl = ad.getString("imgurl");
                int probability = ad.getInt("probability");
                weights.put(imgUrl, probability);
            }
            String bestUrl = pickWeightedImgUrl(weights);
            if (bestUrl == null)
                return result;
            for (int i = 0; i < jsons.length(); i++) {
                JSONObject ad = jsons.getJSONObject(i);
                String imgUrl = ad.getString("imgurl");
                if (imgUrl.equals(bestUrl)) {
                    result = i;
                    break;
                }
            }
            return result;
        } catch (Exception e) {
            EventTracker.logException(context, "ImgAdDialog3", e, true);
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Pick a random image URL from a URL-to-weight map, with probability
     * proportional to each weight.
     */
    private static String pickWeightedImgUrl(Map<String, Integer> weights) {
        if (weights == null) return null;
        if (weights.size() == 0) return null;
        Integer sum = 0;
        for (Integer weight : weights.values()) {
            sum += weight;
        }
        // Draws a value in 1..sum, then subtracts weights in map order until the value drops to
        // zero or below. Example: with weights a=2 and b=3 visited a first, draws 1-2 return a and
        // draws 3-5 return b. HashMap order is unspecified, but each key still covers a range as
        // wide as its weight.
        sum = new Random().nextInt(sum) + 1;
        for (Map.Entry<String, Integer> entry : weights.entrySet()) {
            sum -= entry.getValue();
            if (sum <= 0) {
                return entry.getKey();
            }
        }
        return null;
    }

    public final AlertDialog getDialog() {
        return dialog;
    }

    public final String getMarketUrl() {
        return marketUrl;
    }
}
