package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

final class ShowHideCloseClickListener implements android.view.View.OnClickListener {
    final ShowHideOptionActivity activity;

    ShowHideCloseClickListener(ShowHideOptionActivity showhideoptionactivity) {
        super();
        activity = showhideoptionactivity;
    }

    @Override
    public void onClick(View view) {
        // skipNextLockCheck runs before finish, so leave handling happens while the activity is
        // alive.
        activity.skipNextLockCheck();
        activity.finish();
    }
}
