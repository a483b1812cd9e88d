/*
 * Recycles the ad bitmap whenever the ImageAdDialog closes, by any route. After that, showImageAd
 * skips the image until a new load replaces bitmap.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.content.DialogInterface;

final class ImageAdDismissListener implements DialogInterface.OnDismissListener {
    final ImageAdDialog owner;

    ImageAdDismissListener(ImageAdDialog imageAdDialog) {
        owner = imageAdDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (owner.bitmap != null && !owner.bitmap.isRecycled())
            owner.bitmap.recycle();
    }
}
