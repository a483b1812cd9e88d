package com.dralavia.HXCperiodcalendar.view;

import android.content.Context;

/**
 * The BMI scale of BMIView for the full-screen page, with larger text.
 */
public class BMIBigView extends BMIView {

    public BMIBigView(Context context) {
        super(context);
        textDp = 28f;
    }
}
