/*
 * Closes the edit dialog once the pregnancy turn-off dialog reports completion, through the remove
 * listener's owner.
 */
package com.dralavia.HXCperiodcalendar.dialog;

final class PregnancyTurnOffCallback implements TurnOffCallback {
    final RemoveClickListener2 owner;

    PregnancyTurnOffCallback(RemoveClickListener2 listener) {
        owner = listener;
    }

    @Override
    public void onComplete() {
        owner.owner.dismiss();
    }

}
