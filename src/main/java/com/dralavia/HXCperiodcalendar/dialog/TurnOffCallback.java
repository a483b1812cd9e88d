package com.dralavia.HXCperiodcalendar.dialog;

/**
 * Lets a caller react after pregnancy mode has been turned off and the record has been saved.
 */
public interface TurnOffCallback {
    void onComplete();
}
