package com.dralavia.HXCperiodcalendar.setting;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class LengthCloseListener implements View.OnClickListener {
    final LengthActivity activity;

    LengthCloseListener(LengthActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the clicked view's window token, then runs skipNextLockCheck
        // before finishing.
        im.hideSoftInputFromWindow(view.getWindowToken(), 0);
        activity.skipNextLockCheck();
        activity.finish();
    }
}
