package com.dralavia.HXCperiodcalendar.model;

import java.io.Serializable;

/**
 * One day's record for a user. Keep serialVersionUID fixed, or previously serialized notes fail to
 * read back.
 */
public class Note implements Serializable {

    private static final long serialVersionUID = -3920667033938925713L;

    private String note;
    private String pill;
    private double temperature;
    private double weight;
    private String symptoms;
    private String moods;
    private boolean intimate;
    private long date;
    private int uid;

    /**
     * Text fields start as empty strings, not null. Temperature, weight, date and uid start at 0,
     * and intimate starts false.
     */
    public Note() {
        super();
        note = "";
        pill = "";
        symptoms = "";
        moods = "";
    }

    /**
     * Stores the given strings as they are, so nulls passed here are kept, unlike with the
     * no-argument constructor.
     */
    public Note(int uid, long date, boolean intimate, String note, String pill,
                double temperature, double weight, String symptoms, String moods) {
        super();
        this.uid = uid;
        this.date = date;
        this.intimate = intimate;
        this.note = note;
        this.pill = pill;
        this.temperature = temperature;
        this.weight = weight;
        this.symptoms = symptoms;
        this.moods = moods;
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

    /**
     * @return the date
     */
    public long getDate() {
        return date;
    }

    /**
     * @param date the date to set
     */
    public void setDate(long date) {
        this.date = date;
    }

    /**
     * @return the intimate
     */
    public boolean isIntimate() {
        return intimate;
    }

    /**
     * @param intimate the intimate to set
     */
    public void setIntimate(boolean intimate) {
        this.intimate = intimate;
    }

    /**
     * @return the note
     */
    public String getNote() {
        return note;
    }

    /**
     * @param note the note to set
     */
    public void setNote(String note) {
        this.note = note;
    }

    /**
     * @return the pill
     */
    public String getPill() {
        return pill;
    }

    /**
     * @param pill the pill to set
     */
    public void setPill(String pill) {
        this.pill = pill;
    }

    /**
     * @return the temperature
     */
    public double getTemperature() {
        return temperature;
    }

    /**
     * @param temperature the temperature to set
     */
    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    /**
     * @return the weight
     */
    public double getWeight() {
        return weight;
    }

    /**
     * @param weight the weight to set
     */
    public void setWeight(double weight) {
        this.weight = weight;
    }

    /**
     * @return the symptoms
     */
    public String getSymptoms() {
        return symptoms;
    }

    /**
     * @param symptoms the symptoms to set
     */
    public void setSymptoms(String symptoms) {
        this.symptoms = symptoms;
    }

    /**
     * @return the moods
     */
    public String getMoods() {
        return moods;
    }

    /**
     * @param moods the moods to set
     */
    public void setMoods(String moods) {
        this.moods = moods;
    }

    /**
     * Exposes the class version constant; it is the same for every instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
