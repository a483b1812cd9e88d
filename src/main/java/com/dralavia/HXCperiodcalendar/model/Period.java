package com.dralavia.HXCperiodcalendar.model;

import java.io.Serializable;

/**
 * One menses record with its start, menses length and period length. Keep serialVersionUID fixed,
 * or previously serialized periods fail to read back.
 */
public class Period implements Serializable {

    private static final long serialVersionUID = 5622584008602185156L;

    private long menses_start;
    private int menses_length;
    private int period_length;
    private int uid;
    private boolean pregnancy;

    /**
     * All numbers start at 0 and pregnancy starts false.
     */
    public Period() {
        super();
    }

    public Period(long menses_start, int menses_length, int period_length, int uid,
                  boolean pregnancy) {
        super();
        this.menses_start = menses_start;
        this.menses_length = menses_length;
        this.period_length = period_length;
        this.uid = uid;
        this.pregnancy = pregnancy;
    }

    /**
     * @return the menses_start
     */
    public long getMenses_start() {
        return menses_start;
    }

    /**
     * @param menses_start the menses_start to set
     */
    public void setMenses_start(long menses_start) {
        this.menses_start = menses_start;
    }

    /**
     * @return the menses_length
     */
    public int getMenses_length() {
        return menses_length;
    }

    /**
     * @param menses_length the menses_length to set
     */
    public void setMenses_length(int menses_length) {
        this.menses_length = menses_length;
    }

    /**
     * @return the period_length
     */
    public int getPeriod_length() {
        return period_length;
    }

    /**
     * @param period_length the period_length to set
     */
    public void setPeriod_length(int period_length) {
        this.period_length = period_length;
    }

    /**
     * @return the uid
     */
    public int getUid() {
        return uid;
    }

    /**
     * @param uid the uid to set
     */
    public void setUid(int uid) {
        this.uid = uid;
    }

    public boolean isPregnancy() {
        return pregnancy;
    }

    public void setPregnancy(boolean pregnancy) {
        this.pregnancy = pregnancy;
    }
}
