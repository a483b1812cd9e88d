/*
 * Chooses how the remove button deletes the edited record. A pregnancy record at position 1 while
 * pregnancy mode is on goes through PregnancyTurnOffDialog, whose completion callback closes the
 * editor. Any other record gets a confirmation alert whose delete button does the work. The editor
 * stays open behind the alert, and cancel leaves it unchanged.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.app.AlertDialog.Builder;
import android.view.View;

import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.data.AppSettings;

/**
 * 删除按钮监听
 */
final class RemoveClickListener2 implements View.OnClickListener {
    final PeriodEditDialog owner;

    RemoveClickListener2(PeriodEditDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View v) {
        if (owner.period.isPregnancy()) {
            // Both position 1 and the mode setting must hold, so other pregnancy records take the
            // plain confirmation path.
            if (owner.position == 1 && AppSettings.isPregnancyMode(owner.context)) {
                PregnancyTurnOffDialog dialog = new PregnancyTurnOffDialog();
                dialog.setCallback(new PregnancyTurnOffCallback(this));
                dialog.show(owner.context, 1);
            } else {
                Builder builder = new Builder(owner.context);
                builder.setTitle(R.string.tip);
                builder.setMessage(R.string.delete_pregnant_perid_tip);
                builder.setPositiveButton(R.string.delete, new DeletePregnantConfirmListener(this));
                builder.setNegativeButton(R.string.cancel, null);
                builder.create().show();
            }
        } else {
            Builder builder = new Builder(owner.context);
            builder.setTitle(R.string.tip);
            builder.setMessage(R.string.delete_period_tip);
            builder.setPositiveButton(R.string.delete, new DeletePeriodConfirmListener(this));
            builder.setNegativeButton(R.string.cancel, null);
            builder.create().show();
        }
    }
}
