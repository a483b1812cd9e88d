/*
 * Receives the chosen date; month is zero-based, as DatePicker gives it.
 */
package com.dralavia.HXCperiodcalendar.dialog;

public interface DateSelectedCallback {
    void onDateSelected(int year, int month, int day);
}
