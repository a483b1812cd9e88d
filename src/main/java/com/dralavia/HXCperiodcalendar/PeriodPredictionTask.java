/*
 * Reads the static AppSettings.periods list with LogActivity's calculator and cycleConfig. It
 * reports to LogActivity.refreshHandler with what 1, the entry list in obj and the average length
 * in arg1. The list is read as newest first: element 0 gives the window's end and the last element
 * its start. With no periods, an empty list and an average of 0 are sent.
 */
package com.dralavia.HXCperiodcalendar;

import android.os.Message;

import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.model_compat.NoteCompat;
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;

import java.util.ArrayList;

final class PeriodPredictionTask implements Runnable {

    final LogActivity activity;

    PeriodPredictionTask(LogActivity logActivity) {
        this.activity = logActivity;
    }

    // Builds one entry per past non-pregnancy cycle, from marked notes inside the cycle or else
    // from the calculated length, and posts the list with the average of their menses lengths.
    @Override
    public final void run() {
        ArrayList<PeriodCompat> predictions = new ArrayList<>();
        int periodCount = AppSettings.periods.size();
        if (periodCount > 0) {
            long firstStart = AppSettings.periods.get(periodCount - 1).getMenses_start();
            long lastEnd = this.activity.calculator.addDays(AppSettings.periods.get(0).getMenses_start(),
                    AppSettings.periods.get(0).getMenses_length());
            ArrayList<NoteCompat> notes = this.activity.cycleConfig.getNotesBetween(this.activity, firstStart, lastEnd);
            ArrayList<NoteCompat> markedNotes = new ArrayList<>();
            for (int i = 0; i < notes.size(); i++) {
                // Only notes with a positive ovulation test value are kept, and the full list is
                // cleared because nothing after this reads it.
                if (notes.get(i).getOvulationTest() > 0) {
                    markedNotes.add(notes.get(i));
                }
            }
            notes.clear();
            int lutealLength = AppSettings.getOvulationLength(this.activity);
            // Index 0 is skipped, so the newest period never yields an entry, and pregnancy
            // periods are skipped too.
            for (int index = 1; index < periodCount; index++) {
                PeriodCompat period = AppSettings.periods.get(index);
                if (!period.isPregnancy()) {
                    long cycleStart = period.getMenses_start();
                    long cycleEnd = this.activity.calculator.addDays(period.getMenses_start(), period.getPeriod_length());
                    PeriodCompat prediction = new PeriodCompat();
                    boolean firstNote = true;
                    boolean found = false;
                    for (NoteCompat note : markedNotes) {
                        if (note.getDate() >= cycleStart && note.getDate() <= cycleEnd) {
                            // The first marked note inside the cycle (its start plus period_length
                            // days, both ends included) sets the entry's start and its distance to
                            // the cycle end.
                            if (firstNote) {
                                found = true;
                                prediction.setMenses_start(note.getDate());
                                prediction.setMenses_length(this.activity.calculator.daysBetween(note.getDate(), cycleEnd));
                                firstNote = false;
                                continue;
                            }
                            int daysToEnd = this.activity.calculator.daysBetween(note.getDate(), cycleEnd);
                            // A later note replaces the length only when its distance to the cycle
                            // end is closer to the luteal setting. Example: with a setting of 14,
                            // a first note 16 days from the end and a second 13 days from it, 1 is
                            // less than 2, so 13 is kept.
                            if (Math.abs(lutealLength - daysToEnd) < Math.abs(lutealLength - prediction.getMenses_length())) {
                                prediction.setMenses_length(daysToEnd);
                            }
                            // period_length is overwritten each time, so it ends as the span from
                            // the first matching note to the last.
                            prediction.setPeriod_length(this.activity.calculator.daysBetween(prediction.getMenses_start(), note.getDate()));
                            continue;
                        }
                        if (note.getDate() > cycleEnd) {
                            // The loop stops at the first note past this cycle, so notes later in
                            // the list are not checked for it.
                            break;
                        }
                    }
                    if (found) {
                        predictions.add(prediction);
                    } else {
                        int calculatedLength = this.activity.calculator.getLutealLength(this.activity, this.activity.cycleConfig, period);
                        int periodLength = period.getPeriod_length();
                        int offset = periodLength - calculatedLength;
                        // Without marked notes, the entry comes from the calculated length, and
                        // only for cycles of at least 21 days with a non-negative length and an
                        // offset above the menses length. Example: a period length of 28 and a
                        // calculated length of 14 give an offset of 14. With a menses length of 5,
                        // 14 >= 6 holds, so the entry starts 14 days in and has length 14.
                        if (periodLength >= 21 && calculatedLength >= 0) {
                            if (offset >= AppSettings.dateUtil.getMensesLength(this.activity) + 1) {
                                prediction.setMenses_start(this.activity.calculator.addDays(period.getMenses_start(), offset));
                                prediction.setMenses_length(calculatedLength);
                                predictions.add(prediction);
                            }
                        }
                    }
                }
            }
            int total = 0;
            for (int i = 0; i < predictions.size(); i++) {
                total += predictions.get(i).getMenses_length();
            }
            // Integer division truncates, so lengths of 14 and 13 give 27 / 2 = 13, and no entries
            // give 0.
            int average = predictions.size() > 0 ? total / predictions.size() : 0;
            Message message = Message.obtain();
            message.what = 1;
            message.obj = predictions;
            message.arg1 = average;
            this.activity.refreshHandler.sendMessage(message);
            return;
        }
        Message message = Message.obtain();
        message.what = 1;
        message.obj = predictions;
        message.arg1 = 0;
        this.activity.refreshHandler.sendMessage(message);
    }
}
