// Stand-in for thoughtbot expandable-recycler-view (not served).
package com.thoughtbot.expandablerecyclerview.models;

import android.os.Parcelable;
import java.util.List;

/**
 * Not Parcelable here, unlike the library's group.
 */
public class ExpandableGroup<T extends Parcelable> {
    private final String title;
    private final List<T> items;
    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }
    public String getTitle() { return title; }
    public List<T> getItems() { return items; }
    public int getItemCount() { return items == null ? 0 : items.size(); }
}
