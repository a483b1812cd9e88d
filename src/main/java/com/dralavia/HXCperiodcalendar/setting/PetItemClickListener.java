package com.dralavia.HXCperiodcalendar.setting;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.adapter.PetChooserAdapter;
import com.dralavia.HXCperiodcalendar.data.AppSettings;

/** ChoosePetActivity 宠物列表项点击监听器。选中指定宠物并持久化偏好。 */
final class PetItemClickListener implements AdapterView.OnItemClickListener {
    final ChoosePetActivity activity;
    private final PetChooserAdapter adapter;

    PetItemClickListener(ChoosePetActivity activity, PetChooserAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each row must contain a check_pet box, or the lookup below fails. The row view itself
        // carries no tag (only its button and box do), so the position is the pet index.
        CheckBox cb = (CheckBox) view.findViewById(R.id.check_pet);
        cb.setChecked(true);
        activity.selectedPet = position;
        adapter.selectedPetIndex = position;

        SharedPreferences.Editor editor = AppSettings.getPreferences(activity).edit();
        // The list position is stored, so reordering the list changes which pet a saved index
        // means.
        editor.putInt("pet_index", position).commit();
        // Redraw every row, since selectedPetIndex changed and other rows may still show the old
        // selection.
        adapter.notifyDataSetChanged();
    }
}
