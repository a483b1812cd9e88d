/*
 * Caches a settings row's icon, title and arrow so SettingListAdapter.getView skips findViewById
 * on recycled rows.
 */
package com.dralavia.HXCperiodcalendar.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SettingViewHolder {

    ImageView icon;
    TextView title;
    ImageView arrow;
    final SettingListAdapter adapter;

    SettingViewHolder(SettingListAdapter a) {
        adapter = a;
    }
}
