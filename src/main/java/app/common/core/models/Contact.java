/*
 * Holds a contact's name and numbers and passes them through a Parcel. writeToParcel writes the
 * name and then the numbers as a typed list. CREATOR reads them back in that same order, so the
 * two must change together. Number does the same for its single string.
 */
package app.common.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A contact to share: a name and its phone numbers.
 */
public class Contact implements Parcelable {
    private final String name;
    private final List<Number> numbers;

    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel in) {
            // Reads the name before the list, as writeToParcel wrote them; createTypedArrayList
            // builds each entry through Number.CREATOR.
            return new Contact(in.readString(), in.createTypedArrayList(Number.CREATOR));
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };

    public Contact(String name, List<Number> numbers) {
        this.name = name;
        this.numbers = numbers;
    }

    public String getName() {
        return name;
    }

    public List<Number> getNumbers() {
        return numbers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        // Writes the count and each Number's own fields, with no class name, so reading must
        // supply Number.CREATOR.
        parcel.writeTypedList(numbers);
    }

    /**
     * One phone number of a contact.
     */
    public static class Number implements Parcelable {
        private final String number;

        public static final Creator<Number> CREATOR = new Creator<Number>() {
            @Override
            public Number createFromParcel(Parcel in) {
                return new Number(in.readString());
            }

            @Override
            public Number[] newArray(int size) {
                return new Number[size];
            }
        };

        public Number(String number) {
            this.number = number;
        }

        public String getNumber() {
            return number;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(number);
        }
    }
}
