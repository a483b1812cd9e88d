package com.dralavia.HXCperiodcalendar.model_compat;

import com.dralavia.HXCperiodcalendar.model.Note;

/**
 * One day's note as the app uses it: model.Note plus height, the ovulation test result and two
 * values that the timeline fills from the period data.
 */
public class NoteCompat extends Note {

    private static final long serialVersionUID = 1L;

    private double height;
    private int ovulationTest; // 1 positive, -1 negative, 0 none
    private int dayType; // timeline: 1 menses day, 2 predicted menses day, 0 other
    private boolean periodStart; // timeline: first day of a recorded period

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public int getOvulationTest() {
        return ovulationTest;
    }

    public void setOvulationTest(int ovulationTest) {
        this.ovulationTest = ovulationTest;
    }

    public int getDayType() {
        return dayType;
    }

    public void setDayType(int dayType) {
        this.dayType = dayType;
    }

    public boolean isPeriodStart() {
        return periodStart;
    }

    public void setPeriodStart(boolean periodStart) {
        this.periodStart = periodStart;
    }
}
