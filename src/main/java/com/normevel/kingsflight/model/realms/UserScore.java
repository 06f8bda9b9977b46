/*
 * Pairs a User with a long score as a Realm model. Its constructors follow Kotlin's
 * default-argument scheme, and equality depends only on the user's uid.
 */
package com.normevel.kingsflight.model.realms;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_normevel_kingsflight_model_realms_UserScoreRealmProxyInterface;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class UserScore extends RealmObject implements com_normevel_kingsflight_model_realms_UserScoreRealmProxyInterface {
   private User user;
   private long score;

   public UserScore() {
      // Mask 3 is binary 11, so both defaults apply: user becomes null and score becomes 0. The
      // proxy context injection runs again in each constructor along the chain.
      this(null, 0L, 3, null);
      if (this instanceof RealmObjectProxy) {
         ((RealmObjectProxy)this).realm$injectObjectContext();
      }

   }

   public UserScore(User user, long score) {
      if (this instanceof RealmObjectProxy) {
         ((RealmObjectProxy)this).realm$injectObjectContext();
      }

      this.realmSet$user(user);
      this.realmSet$score(score);
   }

   // Default-arguments constructor: each set bit in the mask replaces that argument with its default.
   public UserScore(User user, long score, int mask, DefaultConstructorMarker marker) {
      // Example: mask 2 with score 50 keeps the given user, because bit 1 is clear, and stores a
      // score of 0, because bit 2 is set.
      this((mask & 1) != 0 ? null : user, (mask & 2) != 0 ? 0L : score);
      if (this instanceof RealmObjectProxy) {
         ((RealmObjectProxy)this).realm$injectObjectContext();
      }

   }

   public final long getScore() {
      return this.realmGet$score();
   }

   @Override
   public boolean equals(Object o) {
      if (o instanceof UserScore) {
         User user = this.realmGet$user();
         String uid = user != null ? user.getUid() : null;
         User otherUser = ((UserScore)o).realmGet$user();
         if (Intrinsics.areEqual(uid, otherUser != null ? otherUser.getUid() : null)) {
            return true;
         }
      }

      return false;
   }

   public final User getUser() {
      return this.realmGet$user();
   }

   @Override
   public long realmGet$score() {
      return this.score;
   }

   @Override
   public User realmGet$user() {
      return this.user;
   }

   @Override
   public void realmSet$score(long score) {
      this.score = score;
   }

   @Override
   public void realmSet$user(User user) {
      this.user = user;
   }
}
