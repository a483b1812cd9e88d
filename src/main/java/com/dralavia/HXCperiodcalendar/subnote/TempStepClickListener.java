package com.dralavia.HXCperiodcalendar.subnote;

import android.view.View;

import java.math.BigDecimal;

/**
 * Up/down buttons of the temperature page: step the field by 0.1 like the weight steppers. Empty
 * or "." counts as 0; a result below 0 leaves 0, and an unparseable field is reset to "0".
 */
final class TempStepClickListener implements View.OnClickListener {
    final NoteTempActivity activity;
    private final boolean up;

    TempStepClickListener(NoteTempActivity activity, boolean up) {
        this.activity = activity;
        this.up = up;
    }

    @Override
    public final void onClick(View view) {
        try {
            String valueString = activity.temp.getText().toString().trim();
            double parsed = Double.parseDouble(valueString.equals("") || valueString.equals(".") ? "0" : valueString);
            BigDecimal b = new BigDecimal(parsed).setScale(2, BigDecimal.ROUND_HALF_UP);
            double stepped = b.add(new BigDecimal(up ? 0.1 : -0.1)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            activity.temp.setText(String.valueOf(Math.max(stepped, 0)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            activity.temp.setText("0");
        }
        activity.temp.setSelection(activity.temp.getText().length());
    }
}
