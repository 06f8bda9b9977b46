/*
 * A group event that is written to the database and passed between components as a Parcelable. The
 * three-argument constructor stamps the current time. createGroupEvent stores the event under the
 * group's uid in groupEvents, using a new push key or a given id, and keeps that key in eventId.
 * Parcel writing and reading use the same field order, so the two must change together.
 */
package com.normevel.kingsflight.model.realms;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.database.DatabaseReference;
import com.normevel.kingsflight.utils.FirebaseRefs;

/**
 * Something that happened in a group: contextStart (who did it) did the event type to contextEnd
 * (a member, or null).
 */
public class GroupEvent implements Parcelable {
    public static final int ADMIN_ADDED = 3;
    public static final int ADMIN_REMOVED = 4;
    public static final int PHOTO_CHANGED = 5;

    private String contextStart;
    private int type;
    private String contextEnd;
    private String eventId;
    private long timestamp;

    public static final Creator<GroupEvent> CREATOR = new Creator<GroupEvent>() {
        @Override
        public GroupEvent createFromParcel(Parcel in) {
            // Reads the fields in the order writeToParcel writes them: the three constructor
            // fields, then eventId and timestamp. The constructor stamps a new time, which the
            // parcelled timestamp then overwrites.
            GroupEvent event = new GroupEvent(in.readString(), in.readInt(), in.readString());
            event.eventId = in.readString();
            event.timestamp = in.readLong();
            return event;
        }

        @Override
        public GroupEvent[] newArray(int size) {
            return new GroupEvent[size];
        }
    };

    /**
     * Firebase's object mapping needs a no-argument constructor to build an event from a snapshot.
     */
    public GroupEvent() {
    }

    public GroupEvent(String contextStart, int type, String contextEnd) {
        this.contextStart = contextStart;
        this.type = type;
        this.contextEnd = contextEnd;
        this.timestamp = System.currentTimeMillis();
    }

    public String getContextStart() {
        return contextStart;
    }

    public int getType() {
        return type;
    }

    public String getContextEnd() {
        return contextEnd;
    }

    public String getEventId() {
        return eventId;
    }

    /**
     * Writes this event under the group's events, so that every member learns of it.
     *
     * @param eventId the event's id, or null for a new one
     */
    public void createGroupEvent(User group, String eventId) {
        DatabaseReference events = FirebaseRefs.groupEvents.child(group.getUid());
        // A null id makes a new key; a given id overwrites the event stored at that key.
        DatabaseReference ref = eventId == null ? events.push() : events.child(eventId);
        // eventId is set before setValue, so the stored object includes its own key through its
        // public getter.
        this.eventId = ref.getKey();
        // The write is not awaited. push keys are generated locally, so eventId is valid before
        // the write reaches the server.
        ref.setValue(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(contextStart);
        parcel.writeInt(type);
        parcel.writeString(contextEnd);
        parcel.writeString(eventId);
        parcel.writeLong(timestamp);
    }
}
