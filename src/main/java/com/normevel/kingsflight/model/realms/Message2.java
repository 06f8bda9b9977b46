/*
 * Holds one chat message as a Realm model: scalar fields for ids, content, flags and media, plus
 * links to a Route, a Place2 and a MessageRef. fromSource copies a Message into a new instance
 * through the all-fields constructor, which writes each value through its realmSet$ method, and
 * getters read back through the realmGet$ methods. Sending field access through these methods lets
 * a Realm proxy subclass, which overrides them, serve a stored object from the database instead of
 * the plain fields. Both constructors first inject the proxy context when the instance is a proxy,
 * then set note to "none".
 */
package com.normevel.kingsflight.model.realms;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_normevel_kingsflight_model_realms_Message2RealmProxyInterface;

public class Message2 extends RealmObject implements com_normevel_kingsflight_model_realms_Message2RealmProxyInterface {
   private String caption;
   private String messageId;
   private int sequence;
   private String thumbnail;
   private String mediaUrl;
   private String signature;
   private boolean edited;
   private Route route;
   private Place2 place;
   private boolean hidden;
   private String senderId;
   private String recipientId;
   private String conversationId;
   private MessageRef replyTo;
   private String note;
   /**
    * fromSource fills this from the source's getDurationSeconds value.
    */
   private int duration;
   private boolean archived;
   private boolean starred;
   private String preview;
   private String extra;
   /**
    * Read and written through realmGet$isSeen and realmSet$isSeen, not through accessors named
    * after the field.
    */
   private boolean seen;
   private String localPath;
   Status status;
   private int type;
   private String content;
   private String timestamp;

   /**
    * Leaves every other field at its Java default and sets only note, to "none". The proxy context
    * is injected first so that a proxy instance is ready before the setter runs.
    */
   public Message2() {
      // Only Realm proxy subclasses implement RealmObjectProxy, so a plain new Message2 skips this
      // step.
      if (this instanceof RealmObjectProxy) {
         ((RealmObjectProxy)this).realm$injectObjectContext();
      }

      this.realmSet$note("none");
   }

   /**
    * Takes every stored field by position. Many neighbouring parameters share a type (String, int,
    * boolean), so swapping two arguments still compiles and stores the values in the wrong fields.
    */
   public Message2(String messageId, String senderId, String recipientId, String conversationId, int type, String content, String timestamp, String thumbnail, int duration, String localPath, int sequence, String mediaUrl, boolean hidden, String caption, String preview, boolean edited, String signature, String extra, Route route, Place2 place, boolean starred, boolean archived, boolean seen, Status status, MessageRef replyTo, String note) {
      if (this instanceof RealmObjectProxy) {
         ((RealmObjectProxy)this).realm$injectObjectContext();
      }

      // The last setter in this constructor overwrites this value, so the stored note is whatever
      // the caller passes, including null. The "none" default lasts only through the no-arg
      // constructor.
      this.realmSet$note("none");
      this.realmSet$messageId(messageId);
      this.realmSet$senderId(senderId);
      this.realmSet$recipientId(recipientId);
      this.realmSet$conversationId(conversationId);
      this.realmSet$type(type);
      this.realmSet$content(content);
      this.realmSet$timestamp(timestamp);
      this.realmSet$thumbnail(thumbnail);
      this.realmSet$duration(duration);
      this.realmSet$localPath(localPath);
      this.realmSet$sequence(sequence);
      this.realmSet$mediaUrl(mediaUrl);
      this.realmSet$hidden(hidden);
      this.realmSet$caption(caption);
      this.realmSet$preview(preview);
      this.realmSet$edited(edited);
      this.realmSet$signature(signature);
      this.realmSet$extra(extra);
      this.realmSet$route(route);
      this.realmSet$place(place);
      this.realmSet$starred(starred);
      this.realmSet$archived(archived);
      this.realmSet$isSeen(seen);
      // Written straight to the field instead of through a realmSet$ method like the other values.
      this.status = status;
      this.realmSet$replyTo(replyTo);
      this.realmSet$note(note);
   }

   /**
    * Copies each value from the source Message in the constructor's parameter order. The Route,
    * Place2 and MessageRef references are passed on as the source getters return them, not rebuilt
    * here. A null source is not checked and throws on the first getter call.
    */
   public static Message2 fromSource(Message from) {
      return new Message2(from.getMessageId(), from.getSenderId(), from.getRecipientId(), from.getConversationId(), from.getType(), from.getContent(), from.getTimestamp(), from.getThumbnail(), from.getDurationSeconds(), from.getLocalPath(), from.getSequence(), from.getMediaUrl(), from.isHidden(), from.getCaption(), from.getPreview(), from.isEdited(), from.getSignature(), from.getExtra(), from.getRoute(), from.getPlace(), from.isStarred(), from.isArchived(), from.isSeen(), from.getStatus(), from.getReplyTo(), from.getNote());
   }

   /**
    * Reads through realmGet$messageId so that a proxy's override supplies the stored value.
    */
   public String getMessageId() {
      return this.realmGet$messageId();
   }

   /**
    * Each realmGet$/realmSet$ pair below reads or writes one backing field directly on an
    * unmanaged instance. A Realm proxy subclass overrides them to use the database instead.
    */
   @Override
   public String realmGet$messageId() {
      return this.messageId;
   }

   @Override
   public String realmGet$conversationId() {
      return this.conversationId;
   }

   @Override
   public boolean realmGet$archived() {
      return this.archived;
   }

   @Override
   public String realmGet$caption() {
      return this.caption;
   }

   @Override
   public int realmGet$duration() {
      return this.duration;
   }

   @Override
   public boolean realmGet$edited() {
      return this.edited;
   }

   @Override
   public String realmGet$extra() {
      return this.extra;
   }

   @Override
   public boolean realmGet$hidden() {
      return this.hidden;
   }

   @Override
   public String realmGet$mediaUrl() {
      return this.mediaUrl;
   }

   @Override
   public String realmGet$note() {
      return this.note;
   }

   @Override
   public String realmGet$preview() {
      return this.preview;
   }

   @Override
   public Place2 realmGet$place() {
      return this.place;
   }

   @Override
   public String realmGet$recipientId() {
      return this.recipientId;
   }

   @Override
   public MessageRef realmGet$replyTo() {
      return this.replyTo;
   }

   @Override
   public Route realmGet$route() {
      return this.route;
   }

   @Override
   public String realmGet$senderId() {
      return this.senderId;
   }

   @Override
   public int realmGet$sequence() {
      return this.sequence;
   }

   @Override
   public String realmGet$signature() {
      return this.signature;
   }

   @Override
   public boolean realmGet$starred() {
      return this.starred;
   }

   @Override
   public String realmGet$thumbnail() {
      return this.thumbnail;
   }

   @Override
   public String realmGet$content() {
      return this.content;
   }

   @Override
   public boolean realmGet$isSeen() {
      return this.seen;
   }

   @Override
   public String realmGet$localPath() {
      return this.localPath;
   }

   @Override
   public String realmGet$timestamp() {
      return this.timestamp;
   }

   @Override
   public int realmGet$type() {
      return this.type;
   }

   @Override
   public void realmSet$messageId(String messageId) {
      this.messageId = messageId;
   }

   @Override
   public void realmSet$conversationId(String conversationId) {
      this.conversationId = conversationId;
   }

   @Override
   public void realmSet$archived(boolean archived) {
      this.archived = archived;
   }

   @Override
   public void realmSet$caption(String caption) {
      this.caption = caption;
   }

   @Override
   public void realmSet$duration(int duration) {
      this.duration = duration;
   }

   @Override
   public void realmSet$edited(boolean edited) {
      this.edited = edited;
   }

   @Override
   public void realmSet$extra(String extra) {
      this.extra = extra;
   }

   @Override
   public void realmSet$hidden(boolean hidden) {
      this.hidden = hidden;
   }

   @Override
   public void realmSet$mediaUrl(String mediaUrl) {
      this.mediaUrl = mediaUrl;
   }

   @Override
   public void realmSet$note(String note) {
      this.note = note;
   }

   @Override
   public void realmSet$preview(String preview) {
      this.preview = preview;
   }

   @Override
   public void realmSet$place(Place2 place) {
      this.place = place;
   }

   @Override
   public void realmSet$recipientId(String recipientId) {
      this.recipientId = recipientId;
   }

   @Override
   public void realmSet$replyTo(MessageRef replyTo) {
      this.replyTo = replyTo;
   }

   @Override
   public void realmSet$route(Route route) {
      this.route = route;
   }

   @Override
   public void realmSet$senderId(String senderId) {
      this.senderId = senderId;
   }

   @Override
   public void realmSet$sequence(int sequence) {
      this.sequence = sequence;
   }

   @Override
   public void realmSet$signature(String signature) {
      this.signature = signature;
   }

   @Override
   public void realmSet$starred(boolean starred) {
      this.starred = starred;
   }

   @Override
   public void realmSet$thumbnail(String thumbnail) {
      this.thumbnail = thumbnail;
   }

   @Override
   public void realmSet$content(String content) {
      this.content = content;
   }

   @Override
   public void realmSet$isSeen(boolean seen) {
      this.seen = seen;
   }

   @Override
   public void realmSet$localPath(String localPath) {
      this.localPath = localPath;
   }

   @Override
   public void realmSet$timestamp(String timestamp) {
      this.timestamp = timestamp;
   }

   /**
    * Stores the type as given, with no range check here.
    */
   @Override
   public void realmSet$type(int type) {
      this.type = type;
   }
}
