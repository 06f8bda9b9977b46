// Stand-in for thoughtbot expandable-recycler-view (not served).
package com.thoughtbot.expandablecheckrecyclerview.models;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class CheckedExpandableGroup extends ExpandableGroup {
    public boolean[] selectedChildren;
    public CheckedExpandableGroup(String title, List items) {
        super(title, items);
        selectedChildren = new boolean[getItemCount()];
    }
    // Unlike the thoughtbot library class, this stub has no clearSelections method.
    public void checkChild(int childIndex) { selectedChildren[childIndex] = true; }
    public void unCheckChild(int childIndex) { selectedChildren[childIndex] = false; }
    public boolean isChildChecked(int childIndex) { return selectedChildren[childIndex]; }
    public abstract void onChildClicked(int childIndex, boolean checked);
}
