/*
 * Shows contacts as one flat list: each contact's name row, then one checkbox row for each of its
 * numbers. initGroups must run after construction and before the list is shown, because it turns
 * each contact into a MultiCheckExpandableGroup that holds the check state; until then the list is
 * empty. locate turns a flat position into a group and child index, and both the view type and the
 * binding go through it. getGroups returns those same groups, whose check state the number rows
 * update.
 */
package app.common.core.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevel.kingsflight.R;
import com.thoughtbot.expandablecheckrecyclerview.models.MultiCheckExpandableGroup;

import java.util.ArrayList;
import java.util.List;

import app.common.core.models.Contact;

/**
 * One group per contact: its name, then its numbers as checkable rows.
 */
public class ContactNumbersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CONTACT = 0;
    private static final int TYPE_NUMBER = 1;
    private final List<Contact> contacts;
    private final List<MultiCheckExpandableGroup> groups = new ArrayList<>();

    public ContactNumbersAdapter(List<Contact> contacts) {
        this.contacts = contacts;
    }

    public void initGroups() {
        groups.clear();
        for (Contact contact : contacts) {
            groups.add(new MultiCheckExpandableGroup(contact.getName(), contact.getNumbers()));
        }
    }

    public List<MultiCheckExpandableGroup> getGroups() {
        return groups;
    }

    /**
     * @return the group and, for a number row, its index; -1 for the contact's own row
     */
    private int[] locate(int position) {
        // Each group takes its number count plus one rows. With groups of two numbers and one
        // number, position 4 skips the 3 rows of the first group, leaving 1, and returns {1, 0}.
        // Position 3 leaves 0 and returns {1, -1}, the second contact's name row.
        for (int g = 0; g < groups.size(); g++) {
            if (position <= groups.get(g).getItemCount()) {
                return new int[]{g, position - 1};
            }
            position -= groups.get(g).getItemCount() + 1;
        }
        // Reached for a position at or past getItemCount().
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_CONTACT : TYPE_NUMBER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_CONTACT ? R.layout.row_contact_name : R.layout.row_contact_number;
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        MultiCheckExpandableGroup group = groups.get(at[0]);
        if (at[1] < 0) {
            ((TextView) holder.itemView).setText(group.getTitle());
            return;
        }
        int child = at[1];
        CheckBox checkBox = (CheckBox) holder.itemView;
        // The old listener is removed first, because setChecked on a recycled row would otherwise
        // fire the previous binding's listener and change the check of the number this view showed
        // before.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setText(((Contact.Number) group.getItems().get(child)).getNumber());
        checkBox.setChecked(group.isChildChecked(child));
        // The lambda holds this binding's group and child index.
        checkBox.setOnCheckedChangeListener((button, checked) -> group.onChildClicked(child, checked));
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (MultiCheckExpandableGroup group : groups) {
            count += group.getItemCount() + 1;
        }
        return count;
    }
}
