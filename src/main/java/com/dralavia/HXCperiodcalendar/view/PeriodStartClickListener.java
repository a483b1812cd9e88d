/*
 * Handles taps on the period-start row of the note screen. It logs the tap and counts down a
 * new-user counter. Then it either asks to leave pregnancy mode, unchecks the box, shows a
 * far-future warning, hands off to a replace dialog, or checks the box. Every path that changes
 * the box here ends with saveChanges on the activity.
 */
package com.dralavia.HXCperiodcalendar.view;

import android.view.View;
import android.widget.CheckBox;

import com.dralavia.HXCperiodcalendar.CalendarEntryActivity;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.DateUtil;
import com.dralavia.HXCperiodcalendar.dialog.AheadDialog;
import com.dralavia.HXCperiodcalendar.dialog.PeriodReplaceDialog;
import com.dralavia.HXCperiodcalendar.dialog.PregnancyTurnOffDialog;
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;

final class PeriodStartClickListener
  implements View.OnClickListener
{
  final NoteItemBuilder owner;
  /**
   * Shows whether this day is a recorded period start; PeriodReplaceDialog is also given this box.
   */
  private final CheckBox checkBox;

  PeriodStartClickListener(NoteItemBuilder paramNoteItemBuilder, CheckBox paramCheckBox)
  {
    this.owner = paramNoteItemBuilder;
    this.checkBox = paramCheckBox;
  }

  @Override
  public final void onClick(View paramView)
  {
    EventTracker.logEvent(this.owner.activity, "添加备注页/输入_经期开始/点击经期开始按钮");
    int i = AppSettings.getNewUserRemaining(this.owner.activity);
    // new users are tracked for a limited number of taps
    if (i > 0)
    {
      EventTracker.logEvent(this.owner.activity, "添加备注页/输入_经期开始/新用户/" + (3 - i));
      i--;
      AppSettings.setNewUserRemaining(this.owner.activity, i);
    }
    // In pregnancy mode, a day on or after the start day of the first entry in AppSettings.periods
    // is not edited here. The dialog gets 1 if the box is checked and 0 if not, and the box is
    // left as it is.
    if ((AppSettings.isPregnancyMode(this.owner.activity)) && (AppSettings.periods.size() > 0))
    {
      long currentDate = this.owner.activity.currentDate;
      if (currentDate >= DateUtil.startOfDay(DateUtil.dateOf(AppSettings.periods.get(0).getMenses_start())))
      {
        new PregnancyTurnOffDialog().show(this.owner.activity, this.checkBox.isChecked() ? 1 : 0);
        return;
      }
    }
    // Unchecking needs no further checks and is saved at once.
    if (this.checkBox.isChecked())
    {
      this.checkBox.setChecked(false);
      this.owner.activity.saveChanges();
    }
    else if ((!AppSettings.isPregnancyMode(this.owner.activity)) && (AppSettings.periods != null) && (AppSettings.periods.size() > 0))
    {
      long date = this.owner.cell.getNote().getDate();
      CalendarEntryActivity localCalendarEntryActivity = this.owner.activity;
      // Looks up a recorded period for the note's date; offset is the day count from that period's
      // start to this date.
      PeriodCompat localPeriodCompat = DateUtil.findPeriod(date);
      if (localPeriodCompat != null)
      {
        int offset = DateUtil.daysBetween(localPeriodCompat.getMenses_start(), date);
        // A date more than 100 days from now by DateUtil.daysBetween gets a warning dialog instead
        // of any change.
        if (DateUtil.daysBetween(System.currentTimeMillis(), date) > 100)
        {
          new AheadDialog().show(this.owner.activity, System.currentTimeMillis(), date, this.owner.activity.locale);
        }
        else if (Math.abs(offset) < 4)
        {
          // A start within three days either side of the found period's start (|offset| < 4, e.g.
          // -2 or 3) is handed to PeriodReplaceDialog with the period, offset and box, and is not
          // set here.
          new PeriodReplaceDialog().showReplaceDialog(this.owner.activity, localPeriodCompat, offset, this.checkBox);
        }
        else
        {
          // This branch runs only with the box unchecked, so the toggle below always checks it;
          // dataChanged is set before saving.
          this.owner.activity.dataChanged = true;
          if (this.checkBox.isChecked())
            this.checkBox.setChecked(false);
          else
            this.checkBox.setChecked(true);
          this.owner.activity.saveChanges();
        }
      }
      else
      {
        // No recorded period covers this date, so the box is simply checked and saved.
        this.owner.activity.dataChanged = true;
        if (this.checkBox.isChecked())
          this.checkBox.setChecked(false);
        else
          this.checkBox.setChecked(true);
        this.owner.activity.saveChanges();
      }
    }
    else
    {
      // Pregnancy mode on a day before the first period's start, or a null or empty period list,
      // ends here and checks the box.
      this.owner.activity.dataChanged = true;
      if (this.checkBox.isChecked())
        this.checkBox.setChecked(false);
      else
        this.checkBox.setChecked(true);
      this.owner.activity.saveChanges();
    }
  }
}
