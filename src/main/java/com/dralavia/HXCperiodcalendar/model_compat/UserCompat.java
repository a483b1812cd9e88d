/*
 * A plain bean for one account: every field has a getter and setter without checks, so any value,
 * null included, is kept as given and serialized with the object.
 */
package com.dralavia.HXCperiodcalendar.model_compat;

import java.io.Serializable;

/**
 * One account (a row of the user table). uid 0 is the default user; an empty or null password
 * means no lock. setting holds the account's saved settings snapshot.
 */
public class UserCompat implements Serializable {

    /**
     * Fixed at 1 so serialized accounts stay readable after compatible changes to the fields.
     */
    private static final long serialVersionUID = 1L;

    private int uid;
    private String username;
    private String password;
    private String email;
    private String question;
    private String answer;
    private String setting;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        // Kept exactly as passed, with no hashing or trimming here, so an empty string still means
        // no lock.
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getSetting() {
        return setting;
    }

    public void setSetting(String setting) {
        // Stored unparsed; its format is up to the code that writes it.
        this.setting = setting;
    }
}
