/*
 * Matches the phone's contacts to registered users and turns checked contact numbers into Contact
 * objects. syncContacts reads the device contacts through readPhoneContacts, which formats numbers
 * with the region from myRegion. It then runs one Firebase lookup per number and saves each match
 * in DataStore, and the contactsSynced flag is set only after every lookup completes.
 * getSelectedContacts works apart from this, over the checked rows of an expandable list.
 */
package com.normevel.kingsflight.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.google.firebase.database.DataSnapshot;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.normevel.kingsflight.extensions.FirebaseExtensionsKt;
import com.normevel.kingsflight.model.realms.User;
import com.normevel.kingsflight.utils.v2.PhoneNumberFormatter;
import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.common.core.models.Contact;
import io.reactivex.Completable;

public final class ContactSyncer {
    private ContactSyncer() {
    }

    /**
     * Reads the phone's contacts, finds which numbers belong to registered users and stores those
     * users as contacts, under the names that the phone gives them.
     */
    public static Completable syncContacts() {
        // defer waits until subscription to read the contacts and build the lookups, so each
        // subscriber gets a fresh read.
        return Completable.defer(() -> {
            List<Completable> lookups = new ArrayList<>();
            String myUid = AppSettings.getMyUid();
            for (Map.Entry<String, String> contact : readPhoneContacts(MyApp.getAppContext()).entrySet()) {
                lookups.add(FirebaseExtensionsKt.observeSingleValueEvent(
                        FirebaseRefs.users.orderByChild("phone").equalTo(contact.getKey()))
                        .doOnSuccess(snapshot -> {
                            for (DataSnapshot child : snapshot.getChildren()) {
                                User user = child.getValue(User.class);
                                // Skips entries that fail to map, have no uid or are the signed-in
                                // user, so one's own number never becomes a contact.
                                if (user == null || user.getUid() == null || user.getUid().equals(myUid)) {
                                    continue;
                                }
                                // Starting from the stored user keeps its local fields; only the
                                // name and the contact flag change. A user stored as "Ana" but
                                // saved in the phone as "Ana Work" is saved as "Ana Work".
                                User stored = DataStore.getInstance().getUser(user.getUid());
                                if (stored != null) {
                                    user = stored;
                                }
                                user.setUserName(contact.getValue());
                                user.setStoredInContacts(true);
                                DataStore.getInstance().save(user);
                            }
                        }).ignoreElement());
            }
            // merge runs all lookups at once and completes only after each one has. If any lookup
            // fails, the result errors and the flag stays unset. An empty list completes at once
            // and sets the flag.
            return Completable.merge(lookups).doOnComplete(() -> AppSettings.setContactsSynced(true));
        });
    }

    /**
     * @return the phone's contacts: each number in E.164 form with its name
     */
    private static Map<String, String> readPhoneContacts(Context context) {
        // Keyed by number, so a number listed under two contacts keeps the name from the last row
        // read.
        Map<String, String> contacts = new LinkedHashMap<>();
        String region = myRegion();
        PhoneNumberFormatter formatter = new PhoneNumberFormatter();
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // Index 1 is NUMBER and index 0 is DISPLAY_NAME, following the projection order.
                // Rows with a null number, or that the formatter turns into null, are skipped.
                String number = cursor.getString(1) == null ? null : formatter.format(cursor.getString(1), region);
                if (number != null) {
                    contacts.put(number, cursor.getString(0));
                }
            }
        }
        return contacts;
    }

    /**
     * @return the country of the signed-in user's number, else of the device
     */
    private static String myRegion() {
        User me = DataStore.getInstance().getUser(AppSettings.getMyUid());
        try {
            if (me != null && me.getPhone() != null) {
                PhoneNumberUtil util = PhoneNumberUtil.getInstance();
                // With a null default region, only a number written with a leading + and country
                // code parses; one starting "+49" gives "DE". Any other form throws, and the
                // device locale is used instead.
                return util.getRegionCodeForNumber(util.parse(me.getPhone(), null));
            }
        } catch (NumberParseException ignored) {
        }
        return Locale.getDefault().getCountry();
    }

    /**
     * @return the contacts with only their checked numbers; a contact with none is left out
     */
    public static ArrayList<Contact> getSelectedContacts(List<? extends ExpandableGroup> groups) {
        ArrayList<Contact> contacts = new ArrayList<>();
        for (ExpandableGroup group : groups) {
            // Each group must be a CheckedExpandableGroup, or this cast throws ClassCastException.
            CheckedExpandableGroup checked = (CheckedExpandableGroup) group;
            ArrayList<Contact.Number> numbers = new ArrayList<>();
            for (int i = 0; i < checked.getItemCount(); i++) {
                if (checked.isChildChecked(i)) {
                    numbers.add((Contact.Number) checked.getItems().get(i));
                }
            }
            if (!numbers.isEmpty()) {
                contacts.add(new Contact(group.getTitle(), numbers));
            }
        }
        return contacts;
    }
}
