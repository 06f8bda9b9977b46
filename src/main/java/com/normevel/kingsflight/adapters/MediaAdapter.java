/*
 * Grid adapter for the gallery's media messages that also owns the current selection. A long press
 * puts the MediaGalleryActivity into selection mode and picks the pressed item; while the activity
 * reports selection mode, a tap toggles an item. After each toggle the activity gets the new
 * count, or selection mode ends when nothing is left, and all rows are rebound so the check marks
 * follow selectedMessages. deleteSelected removes the picked messages through DataStore and then
 * empties the selection.
 */
package com.normevel.kingsflight.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.normevel.kingsflight.R;
import com.normevel.kingsflight.activities.MediaGalleryActivity;
import com.normevel.kingsflight.model.realms.Message;
import com.normevel.kingsflight.utils.DataStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The media grid. A long press starts selection mode; taps then pick and unpick.
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaHolder> {
    private final MediaGalleryActivity activity;
    private final List<Message> items;
    private final List<Message> selectedMessages = new ArrayList<>();

    public MediaAdapter(MediaGalleryActivity activity, List<Message> items) {
        this.activity = activity;
        this.items = items;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so callers see later changes and can change the selection
     * through it.
     */
    public List<Message> getSelectedMessages() {
        return selectedMessages;
    }

    /**
     * Unlike toggle, this does not call exitSelectionMode, so the activity's mode is left as it
     * is.
     */
    public void clearSelection() {
        selectedMessages.clear();
        notifyDataSetChanged();
    }

    /**
     * Deletes the selected messages, and their files too with deleteFromDevice.
     */
    public void deleteSelected(boolean deleteFromDevice) {
        // Loops over a copy of the selection; the selection itself is cleared only after every
        // message has been handled.
        for (Message message : new ArrayList<>(selectedMessages)) {
            // The file is removed before the message record. A message with no local path has only
            // its record deleted, whatever the flag.
            if (deleteFromDevice && message.getLocalPath() != null) {
                new File(message.getLocalPath()).delete();
            }
            DataStore.getInstance().deleteMessage(message);
        }
        selectedMessages.clear();
        notifyDataSetChanged();
    }

    /**
     * remove returns false when the message was not picked, so one call both unpicks a picked item
     * and picks an unpicked one. For example, with two picked, toggling one leaves one and reports
     * a count of 1; toggling that one empties the list and ends selection mode.
     */
    private void toggle(Message message) {
        if (!selectedMessages.remove(message)) {
            selectedMessages.add(message);
        }
        if (selectedMessages.isEmpty()) {
            activity.exitSelectionMode();
        } else {
            activity.setSelectedCount(selectedMessages.size());
        }
        notifyDataSetChanged();
    }

    @Override
    public MediaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MediaHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_media, parent, false));
    }

    @Override
    public void onBindViewHolder(MediaHolder holder, int position) {
        Message message = items.get(position);
        Glide.with(holder.itemView).load(message.getLocalPath()).into(holder.image);
        // The check mark is recomputed on every bind, which is why each selection change rebinds
        // the whole grid.
        holder.selected.setVisibility(selectedMessages.contains(message) ? View.VISIBLE : View.GONE);
        // The item is added only if it is not already picked, so a long press never unpicks.
        // Returning true consumes the press, so no click follows it.
        holder.itemView.setOnLongClickListener(view -> {
            activity.enterSelectionMode();
            if (!selectedMessages.contains(message)) {
                toggle(message);
            }
            return true;
        });
        // Outside selection mode a tap does nothing here.
        holder.itemView.setOnClickListener(view -> {
            if (activity.isSelectionMode()) {
                toggle(message);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class MediaHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View selected;

        MediaHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_media);
            selected = itemView.findViewById(R.id.iv_selected);
        }
    }
}
