/*
 * Holds one chat message as a Realm object keyed by messageId. Many fields have two or three
 * accessors that read and write the same storage, so a setter under one name changes what the
 * others return. copy() builds a detached duplicate for sending. It copies every declared field by
 * reflection, then gives the copy its own contact, location and recipients. getDurationSeconds
 * turns the display duration into a number of seconds.
 */
package com.normevel.kingsflight.model.realms;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A chat message. Several callers read one value under different names (id and messageId, fromId
 * and senderId, chatId and conversationId, location and place, contact and route, thumb,
 * thumbnail and encryptedThumbnail, partialText and encryptedContentHalf): each pair is one field.
 */
public class Message extends RealmObject {
    /**
     * The primary key that copyToRealmOrUpdate in DataStore.save matches on, so saving a message
     * whose id is already stored overwrites that message instead of adding a second one.
     */
    @PrimaryKey
    private String messageId;
    private String fromId;
    private String toId;
    private String chatId;
    private int type;
    private String content;
    private String timestamp;
    private String thumb;
    /** The length of a voice message as shown, m:ss. */
    private String duration;
    private String localPath;
    private int sequence;
    private String mediaUrl;
    private boolean hidden;
    private String caption;
    private String preview;
    private boolean edited;
    private String signature;
    private String extra;
    private Route contact;
    private Place2 location;
    private boolean starred;
    private boolean archived;
    private boolean seen;
    /**
     * copy() does not rebuild status or replyTo, so the copy shares these objects with this
     * message, and a change made through one shows in the other.
     */
    private Status status;
    private MessageRef replyTo;
    private String note;
    private String partialText;
    private String encryptionType;
    private boolean largeContent;
    /**
     * When this list is non-empty, CallManager.handleMessage writes the message to each listed id;
     * when it is null or empty, the message goes to toId alone.
     */
    private RealmList<String> recipients;
    /**
     * CallManager.handleMessage sets this to MessageStat.SENT on the stored message once the
     * upload succeeds.
     */
    private int state;
    private int playStatus;

    public Message() {
    }

    /**
     * A detached copy, for sending without changing the stored message: its contact, location and
     * recipients are copied too, since the encryption changes them in place.
     */
    public Message copy() {
        Message copy = new Message();
        // getDeclaredFields returns every field declared in Message, private ones included, and
        // the caller is Message itself, so get and set pass the access check without
        // setAccessible. Primitive fields are copied by value and object fields by reference,
        // which is why the three references below are replaced afterwards.
        for (java.lang.reflect.Field field : Message.class.getDeclaredFields()) {
            try {
                field.set(copy, field.get(this));
            } catch (IllegalAccessException e) {
                // IllegalAccessException is a checked exception; rethrowing it unchecked keeps
                // copy() free of a throws clause.
                throw new IllegalStateException(e);
            }
        }
        // CallManager.handleMessage empties the route points on the outgoing copy. The copy
        // therefore gets a new Route with its own list of points, so the stored message keeps its
        // points.
        if (contact != null) {
            copy.contact = new Route(contact.getRouteId(), new java.util.ArrayList<>(contact.getPoints()), contact.getTitle());
        }
        // handleMessage sets lat and lng to zero on the copy before upload, and a new Place2 keeps
        // the stored location unchanged. The constructor takes no text coordinates, so latText and
        // lngText are set after it.
        if (location != null) {
            copy.location = new Place2(location.getLat(), location.getLng(), location.getAddress(), location.getName());
            copy.location.setLatText(location.getLatText());
            copy.location.setLngText(location.getLngText());
        }
        // A fresh RealmList with the same ids, so adding or removing recipients on the copy leaves
        // this message's list unchanged.
        if (recipients != null) {
            copy.recipients = new RealmList<>();
            copy.recipients.addAll(recipients);
        }
        return copy;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getFromId() {
        return fromId;
    }

    public String getSenderId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getToId() {
        return toId;
    }

    public String getRecipientId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getChatId() {
        return chatId;
    }

    public String getConversationId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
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

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getThumb() {
        return thumb;
    }

    public String getThumbnail() {
        return thumb;
    }

    public String getEncryptedThumbnail() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setEncryptedThumbnail(String thumb) {
        this.thumb = thumb;
    }

    public String getDuration() {
        return duration;
    }

    /**
     * @return the duration in seconds, 0 where none is set
     */
    public int getDurationSeconds() {
        // A null or empty duration gives 0 rather than a parse error.
        if (duration == null || duration.isEmpty()) {
            return 0;
        }
        int seconds = 0;
        // Each colon-separated part multiplies the running total by 60 before it is added. "1:05"
        // gives 1, then 1*60+5 = 65, and "1:02:03" gives 3723. A part that is not an integer after
        // trimming, as in "1:xx", throws NumberFormatException.
        for (String part : duration.split(":")) {
            seconds = seconds * 60 + Integer.parseInt(part.trim());
        }
        return seconds;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public boolean isEdited() {
        return edited;
    }

    public void setEdited(boolean edited) {
        this.edited = edited;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public Route getContact() {
        return contact;
    }

    public Route getRoute() {
        return contact;
    }

    public void setContact(Route contact) {
        this.contact = contact;
    }

    public void setRoute(Route route) {
        this.contact = route;
    }

    public Place2 getLocation() {
        return location;
    }

    public Place2 getPlace() {
        return location;
    }

    public void setLocation(Place2 location) {
        this.location = location;
    }

    public boolean isStarred() {
        return starred;
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
    }

    public boolean isArchived() {
        return archived;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public boolean isSeen() {
        return seen;
    }

    public boolean isRead() {
        return seen;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public MessageRef getReplyTo() {
        return replyTo;
    }

    public void setReplyTo(MessageRef replyTo) {
        this.replyTo = replyTo;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPartialText() {
        return partialText;
    }

    public String getEncryptedContentHalf() {
        return partialText;
    }

    public void setPartialText(String partialText) {
        this.partialText = partialText;
    }

    public void setEncryptedContentHalf(String partialText) {
        this.partialText = partialText;
    }

    public String getEncryptionType() {
        return encryptionType;
    }

    public void setEncryptionType(String encryptionType) {
        this.encryptionType = encryptionType;
    }

    public boolean isLargeContent() {
        return largeContent;
    }

    public void setLargeContent(boolean largeContent) {
        this.largeContent = largeContent;
    }

    public RealmList<String> getRecipients() {
        return recipients;
    }

    public void setRecipients(RealmList<String> recipients) {
        this.recipients = recipients;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }
}
