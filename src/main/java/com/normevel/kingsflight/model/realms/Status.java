/*
 * Holds one posted status as a Realm object keyed by statusId, so DataStore.save and saveStatus
 * replace any stored status with the same id. The type field is compared with the two constants,
 * and textStatus links a TextStatus object that is stored together with this status.
 * DataStore.saveStatusIds deletes every status whose id it is not given.
 */
package com.normevel.kingsflight.model.realms;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A status that a user posted; it lasts 24 hours. Type 3 is a text status, the others carry an
 * image url in content.
 */
public class Status extends RealmObject {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_TEXT = 3;

    @PrimaryKey
    private String statusId;
    private String userId;
    private int type;
    private String content;
    private String thumbImg;
    /**
     * DataStore.getStatuses orders statuses by this value, newest first.
     */
    private long timestamp;
    private TextStatus textStatus;

    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getThumbImg() {
        return thumbImg;
    }

    public void setThumbImg(String thumbImg) {
        this.thumbImg = thumbImg;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public TextStatus getTextStatus() {
        return textStatus;
    }

    public void setTextStatus(TextStatus textStatus) {
        this.textStatus = textStatus;
    }
}
