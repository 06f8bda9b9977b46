/*
 * Holds the id, sender, type and content of a replied-to message, kept in Message.replyTo. It has
 * no primary key, so Realm stores it only as part of the message that holds it.
 * copyToRealmOrUpdate in DataStore.save would reject it if it were saved on its own.
 */
package com.normevel.kingsflight.model.realms;

import io.realm.RealmObject;

/**
 * The message that another message replies to.
 */
public class MessageRef extends RealmObject {
    private String messageId;
    private String fromId;
    private int type;
    private String content;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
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
}
