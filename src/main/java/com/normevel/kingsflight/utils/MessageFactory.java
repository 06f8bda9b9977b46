/*
 * Makes a forwarded copy of a stored message and saves it locally. The copy gets a new id, the
 * signed-in sender, the target chat, a fresh timestamp and the pending state. Nothing is sent
 * here.
 */
package com.normevel.kingsflight.utils;

import com.normevel.kingsflight.R;
import com.normevel.kingsflight.model.constants.MessageStat;
import com.normevel.kingsflight.model.constants.MessageType;
import com.normevel.kingsflight.model.realms.Message;
import com.normevel.kingsflight.model.realms.User;

import io.realm.RealmList;

public final class MessageFactory {
    private MessageFactory() {
    }

    /**
     * Makes and stores a copy of the message, sent by this user in the target's chat.
     *
     * @return the copy, or null where the message's media file is not on this device
     */
    public static Message forwardMessage(Message message, User target, String myUid) {
        int type = message.getType();
        // An image or voice message whose local path is null, missing or not a regular file cannot
        // be forwarded, and the caller gets null.
        if ((MessageType.isImage(type) || MessageType.isVoice(type)) && !UrlUtils.isValidPath(message.getLocalPath())) {
            return null;
        }
        Message copy = message.copy();
        copy.setMessageId(FirebaseRefs.userMessages.push().getKey());
        copy.setFromId(myUid);
        copy.setToId(target.getUid());
        copy.setChatId(target.getUid());
        // An even type becomes the odd type one below it. For example, 4 becomes 3, while 3 stays
        // 3.
        copy.setType(type % 2 == 0 ? type - 1 : type);
        copy.setTimestamp(String.valueOf(System.currentTimeMillis()));
        copy.setState(MessageStat.PENDING);
        copy.setSeen(false);
        copy.setStarred(false);
        RealmList<String> recipients = new RealmList<>();
        // For a group, the recipients are every member except the sender. A target flagged as a
        // group but with no group object falls back to its uid alone.
        if (target.isGroupBool() && target.getGroup() != null) {
            recipients.addAll(target.getGroup().getUsersUids());
            recipients.remove(myUid);
        } else {
            recipients.add(target.getUid());
        }
        copy.setRecipients(recipients);
        copy.setEncryptionType(MyApp.getAppContext().getString(R.string.encryption_type));
        DataStore.getInstance().save(copy);
        return copy;
    }
}
