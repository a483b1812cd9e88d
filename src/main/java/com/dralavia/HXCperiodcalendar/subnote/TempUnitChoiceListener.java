/*
 * Handles a choice in the temperature unit list. It saves the chosen row as "temperature_unit" in
 * preferences, then updates the label and, when convertValue is set, converts the field's number.
 * Both happen only when the choice crosses between unit 0 and a non-zero unit; otherwise the label
 * and text stay as they are. Empty or unparsable text is treated as 0. Converted results are
 * rounded to 2 places, and a negative result is shown as "0".
 */
package com.dralavia.HXCperiodcalendar.subnote;

import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.data.AppSettings;

import java.math.BigDecimal;

final class TempUnitChoiceListener implements DialogInterface.OnClickListener {
    final NoteTempActivity activity;
    private final boolean convertValue;

    TempUnitChoiceListener(NoteTempActivity activity, boolean convertValue) {
        this.activity = activity;
        this.convertValue = convertValue;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Read before the write below so the previous unit can be compared with the new one.
        int old = AppSettings.getTemperatureUnit(activity);
        AppSettings.getPreferences(activity).edit().putInt(
                "temperature_unit", which)
                .commit();
        String tempStr = "" + activity.temp.getText();
        double tempNumber = 0;

        if (tempStr.equals("")) {
            tempStr = "0";
        }
        try {
            tempNumber = Double.parseDouble(tempStr);
        } catch (NumberFormatException e) {
            tempNumber = 0;
        }
        BigDecimal b = new BigDecimal(tempNumber);

        if (AppSettings.getTemperatureUnit(activity) == 0) {
            if (old != 0) {
                activity.temp_unit.setText(activity.getString(R.string.C));
                if (convertValue) {

                    // Fahrenheit to Celsius: 98.6 gives (98.6-32)*5/9 = 37.0; 20 gives -6.67,
                    // which is displayed as "0".
                    b = b.add(new BigDecimal(-32));
                    b = b.multiply(new BigDecimal(5));
                    b = b.divide(new BigDecimal(9), 5, BigDecimal.ROUND_HALF_UP);
                    b = b.setScale(2, BigDecimal.ROUND_HALF_UP);
                    if (b.doubleValue() < 0) {
                        activity.temp.setText("0");
                    } else {
                        activity.temp.setText(new StringBuilder().append(b.doubleValue()).toString());
                    }
                }
            }
        } else {
            if (old == 0) {
                activity.temp_unit.setText(activity.getString(R.string.F));
                if (convertValue) {
                    // Celsius to Fahrenheit: 37 gives 98.6, and an empty field (0) gives 32.0.
                    b = b.multiply(new BigDecimal(9));
                    b = b.divide(new BigDecimal(5), 5, BigDecimal.ROUND_HALF_UP);
                    b = b.add(new BigDecimal(32));
                    b = b.setScale(2, BigDecimal.ROUND_HALF_UP);
                    if (b.doubleValue() < 0) {
                        activity.temp.setText("0");
                    } else {
                        activity.temp.setText(new StringBuilder().append(b.doubleValue()).toString());
                    }
                }
            }

        }
        // The list dialog closes after a single pick.
        dialog.dismiss();
    }
}
