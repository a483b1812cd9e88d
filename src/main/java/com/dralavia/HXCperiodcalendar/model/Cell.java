package com.dralavia.HXCperiodcalendar.model;

import com.dralavia.HXCperiodcalendar.model_compat.NoteCompat;
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;

import java.io.Serializable;

/**
 * One calendar day with menses, fertility and prediction flags plus its note and period. Keep
 * serialVersionUID fixed, or previously serialized cells fail to read back.
 */
public class Cell implements Serializable {

    private static final long serialVersionUID = -7761494436201058638L;

    private boolean isMensesStart; // If the cell is the start of menses
    private boolean isMensesDay;// If the cell is a menses day
    private boolean isMensesEnd; // If the cell is the end of menses
    private boolean isOvulation;// If ovulation day prediction is successful,
    // show the cell could be ovulation day
    private boolean isFertile;// If it is in the fertile date range
    private boolean isPrediction;// If a cell is a prediction one
    private NoteCompat note;
    private int day;
    private boolean isPregnancy; // If it is pregnancy date, set as true
    private PeriodCompat period; // if the corresponding period exists

    /**
     * Leaves isMensesStart, isMensesEnd, isPrediction and isPregnancy false and day 0. A null note
     * or period is kept as passed.
     */
    public Cell(boolean isMensesDay, boolean isOvulation, boolean isFertile, NoteCompat note,
                PeriodCompat period) {
        super();

        this.isMensesDay = isMensesDay;
        this.isOvulation = isOvulation;
        this.isFertile = isFertile;
        this.note = note;
        this.period = period;
    }

    /**
     * Unlike the other constructor, this one always gives a non-null note. The period stays null.
     */
    public Cell() {
        super();

        note = new NoteCompat();
    }

    /**
     * @return the isMensesStart
     */
    public boolean isMensesStart() {
        return isMensesStart;
    }

    /**
     * @param isMensesStart the isMensesStart to set
     */
    public void setMensesStart(boolean isMensesStart) {
        this.isMensesStart = isMensesStart;
    }

    /**
     * @return the isMensesDay
     */
    public boolean isMensesDay() {
        return isMensesDay;
    }

    /**
     * @param isMensesDay the isMensesDay to set
     */
    public void setMensesDay(boolean isMensesDay) {
        this.isMensesDay = isMensesDay;
    }

    /**
     * @return the isMensesEnd
     */
    public boolean isMensesEnd() {
        return isMensesEnd;
    }

    /**
     * @param isMensesEnd the isMensesEnd to set
     */
    public void setMensesEnd(boolean isMensesEnd) {
        this.isMensesEnd = isMensesEnd;
    }

    /**
     * @return the isOvulation
     */
    public boolean isOvulation() {
        return isOvulation;
    }

    /**
     * @param isOvulation the isOvulation to set
     */
    public void setOvulation(boolean isOvulation) {
        this.isOvulation = isOvulation;
    }

    /**
     * @return the isFertile
     */
    public boolean isFertile() {
        return isFertile;
    }

    /**
     * @param isFertile the isFertile to set
     */
    public void setFertile(boolean isFertile) {
        this.isFertile = isFertile;
    }

    /**
     * @return the isPrediction
     */
    public boolean isPrediction() {
        return isPrediction;
    }

    /**
     * @param isPrediction the isPrediction to set
     */
    public void setPrediction(boolean isPrediction) {
        this.isPrediction = isPrediction;
    }

    /**
     * @return the day
     */
    public int getDay() {
        return day;
    }

    /**
     * @param day the day to set
     */
    public void setDay(int day) {
        this.day = day;
    }

    /**
     * @return the note
     */
    public NoteCompat getNote() {
        return note;
    }

    /**
     * @param note the note to set
     */
    public void setNote(NoteCompat note) {
        this.note = note;
    }

    public boolean isPregnancy() {
        return isPregnancy;
    }

    public void setPregnancy(boolean isPregnancy) {
        this.isPregnancy = isPregnancy;
    }

    public PeriodCompat getPeriod() {
        return period;
    }

    public void setPeriod(PeriodCompat period) {
        this.period = period;
    }

    /**
     * Exposes the class version constant; it is the same for every instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
