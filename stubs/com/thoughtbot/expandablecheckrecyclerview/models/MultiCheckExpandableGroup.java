// Stand-in for thoughtbot expandable-recycler-view (not served).
package com.thoughtbot.expandablecheckrecyclerview.models;

import java.util.List;

@SuppressWarnings("rawtypes")
public class MultiCheckExpandableGroup extends CheckedExpandableGroup {
    public MultiCheckExpandableGroup(String title, List items) { super(title, items); }
    @Override
    public void onChildClicked(int childIndex, boolean checked) {
        if (checked) checkChild(childIndex); else unCheckChild(childIndex);
    }
}
