/*
 * Holds the text, background colour and time of a text status, linked from Status.textStatus. It
 * has no primary key, so Realm stores it only through the Status that holds it. DataStore.save,
 * which calls copyToRealmOrUpdate, cannot save it on its own.
 */
package com.normevel.kingsflight.model.realms;

import io.realm.RealmObject;

public class TextStatus extends RealmObject {
    private String statusId;
    private String text;
    private String backgroundColor;
    private long timestamp;

    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
