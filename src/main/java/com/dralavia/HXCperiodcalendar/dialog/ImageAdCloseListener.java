/*
 * Close-button handler for ImageAdDialog. It detaches the bitmap from the ImageView before
 * dismissing, and the dismiss then lets ImageAdDismissListener recycle it.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.view.View;

final class ImageAdCloseListener implements View.OnClickListener {
    final ImageAdDialog owner;

    ImageAdCloseListener(ImageAdDialog imageAdDialog) {
        owner = imageAdDialog;
    }

    @Override
    public final void onClick(View v) {
        owner.adImage.setImageBitmap(null);
        owner.dialog.dismiss();
    }
}
