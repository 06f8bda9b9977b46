package com.normevel.kingsflight.model.realms;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.y1;

public class Message2 extends RealmObject implements y1 {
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
   private int duration;
   private boolean archived;
   private boolean starred;
   private String preview;
   private String extra;
   private boolean seen;
   private String localPath;
   Status status;
   private int type;
   private String content;
   private String timestamp;

   public Message2() {
      if (this instanceof RealmObjectProxy) {
         ((RealmObjectProxy)this).realm$injectObjectContext();
      }

      this.E("none");
   }

   public Message2(String messageId, String senderId, String recipientId, String conversationId, int type, String content, String timestamp, String thumbnail, int duration, String localPath, int sequence, String mediaUrl, boolean hidden, String caption, String preview, boolean edited, String signature, String extra, Route route, Place2 place, boolean starred, boolean archived, boolean seen, Status status, MessageRef replyTo, String note) {
      if (this instanceof RealmObjectProxy) {
         ((RealmObjectProxy)this).realm$injectObjectContext();
      }

      this.E("none");
      this.d(messageId);
      this.F(senderId);
      this.p(recipientId);
      this.t(conversationId);
      this.realmSet$type(type);
      this.realmSet$content(content);
      this.realmSet$timestamp(timestamp);
      this.l(thumbnail);
      this.c0(duration);
      this.realmSet$localPath(localPath);
      this.N(sequence);
      this.m(mediaUrl);
      this.Y(hidden);
      this.A(caption);
      this.v(preview);
      this.I(edited);
      this.O(signature);
      this.u(extra);
      this.h(route);
      this.o(place);
      this.W(starred);
      this.C(archived);
      this.realmSet$isSeen(seen);
      this.status = status;
      this.V(replyTo);
      this.E(note);
   }

   public static Message2 fromSource(Message from) {
      return new Message2(from.getMessageId(), from.getSenderId(), from.getRecipientId(), from.getConversationId(), from.getType(), from.getContent(), from.getTimestamp(), from.getThumbnail(), from.getDurationSeconds(), from.getLocalPath(), from.getSequence(), from.getMediaUrl(), from.isHidden(), from.getCaption(), from.getPreview(), from.isEdited(), from.getSignature(), from.getExtra(), from.getRoute(), from.getPlace(), from.isStarred(), from.isArchived(), from.isSeen(), from.getStatus(), from.getReplyTo(), from.getNote());
   }

   public String getMessageId() {
      return this.g();
   }

   @Override
   public String g() {
      return this.messageId;
   }

   @Override
   public String j() {
      return this.conversationId;
   }

   @Override
   public boolean B() {
      return this.archived;
   }

   @Override
   public String D() {
      return this.caption;
   }

   @Override
   public int Z() {
      return this.duration;
   }

   @Override
   public boolean P() {
      return this.edited;
   }

   @Override
   public String i() {
      return this.extra;
   }

   @Override
   public boolean L() {
      return this.hidden;
   }

   @Override
   public String w() {
      return this.mediaUrl;
   }

   @Override
   public String q() {
      return this.note;
   }

   @Override
   public String s() {
      return this.preview;
   }

   @Override
   public Place2 k() {
      return this.place;
   }

   @Override
   public String r() {
      return this.recipientId;
   }

   @Override
   public MessageRef H() {
      return this.replyTo;
   }

   @Override
   public Route z() {
      return this.route;
   }

   @Override
   public String x() {
      return this.senderId;
   }

   @Override
   public int e0() {
      return this.sequence;
   }

   @Override
   public String T() {
      return this.signature;
   }

   @Override
   public boolean J() {
      return this.starred;
   }

   @Override
   public String n() {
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
   public void d(String messageId) {
      this.messageId = messageId;
   }

   @Override
   public void t(String conversationId) {
      this.conversationId = conversationId;
   }

   @Override
   public void C(boolean archived) {
      this.archived = archived;
   }

   @Override
   public void A(String caption) {
      this.caption = caption;
   }

   @Override
   public void c0(int duration) {
      this.duration = duration;
   }

   @Override
   public void I(boolean edited) {
      this.edited = edited;
   }

   @Override
   public void u(String extra) {
      this.extra = extra;
   }

   @Override
   public void Y(boolean hidden) {
      this.hidden = hidden;
   }

   @Override
   public void m(String mediaUrl) {
      this.mediaUrl = mediaUrl;
   }

   @Override
   public void E(String note) {
      this.note = note;
   }

   @Override
   public void v(String preview) {
      this.preview = preview;
   }

   @Override
   public void o(Place2 place) {
      this.place = place;
   }

   @Override
   public void p(String recipientId) {
      this.recipientId = recipientId;
   }

   @Override
   public void V(MessageRef replyTo) {
      this.replyTo = replyTo;
   }

   @Override
   public void h(Route route) {
      this.route = route;
   }

   @Override
   public void F(String senderId) {
      this.senderId = senderId;
   }

   @Override
   public void N(int sequence) {
      this.sequence = sequence;
   }

   @Override
   public void O(String signature) {
      this.signature = signature;
   }

   @Override
   public void W(boolean starred) {
      this.starred = starred;
   }

   @Override
   public void l(String thumbnail) {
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

   @Override
   public void realmSet$type(int type) {
      this.type = type;
   }
}
