/*
 * Lists users with name, status and thumbnail, and keeps its own list of picked users, which
 * callers read through getSelectedUsers. A tap flips the row's pick state, redraws only that row
 * so its check mark follows, and then tells the optional listener which user it was and whether it
 * is now picked. When the adapter is built as not selectable, taps never add a user and the
 * listener always gets false.
 */
package com.normevel.kingsflight.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.normevel.kingsflight.R;
import com.normevel.kingsflight.model.realms.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Users that can be picked: a tap picks or unpicks a row and reports it.
 */
public class UserAdapter extends RecyclerView.Adapter<UserAdapter.UserHolder> {
    public interface Listener {
        void onUserSelected(View view, User user, boolean isSelected);
    }

    private final List<User> users;
    private final boolean selectable;
    private final Context context;
    /**
     * Live list handed out by getSelectedUsers; within this adapter only the tap handler changes
     * it.
     */
    private final List<User> selectedUsers = new ArrayList<>();
    private Listener listener;

    public UserAdapter(List<User> users, boolean selectable, Context context) {
        this.users = users;
        this.selectable = selectable;
        this.context = context;
    }

    public void setOnUserClickListener(Listener listener) {
        this.listener = listener;
    }

    public List<User> getSelectedUsers() {
        return selectedUsers;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserHolder(LayoutInflater.from(context).inflate(R.layout.row_user, parent, false));
    }

    @Override
    public void onBindViewHolder(UserHolder holder, int position) {
        User user = users.get(position);
        holder.name.setText(user.getProperUserName());
        holder.status.setText(user.getStatus());
        // The check mark follows membership in selectedUsers on every bind, so recycled rows show
        // the right state.
        holder.selected.setVisibility(selectedUsers.contains(user) ? View.VISIBLE : View.GONE);
        Glide.with(context).load(user.getThumbImg()).placeholder(R.drawable.ic_person).into(holder.avatar);
        holder.itemView.setOnClickListener(view -> {
            // When selectable is false, isSelected is false on every tap, so the remove branch
            // runs and the listener is told false.
            boolean isSelected = selectable && !selectedUsers.contains(user);
            if (isSelected) {
                selectedUsers.add(user);
            } else {
                selectedUsers.remove(user);
            }
            // The position is read at tap time instead of using the bound position, which may be
            // stale if the list has moved since binding.
            notifyItemChanged(holder.getAdapterPosition());
            if (listener != null) {
                listener.onUserSelected(view, user, isSelected);
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Reuses the contact holder's avatar, name and status views and adds the check mark, so
     * row_user must also contain iv_selected.
     */
    static class UserHolder extends ContactAdapter2.ContactHolder {
        final View selected;

        UserHolder(View itemView) {
            super(itemView);
            selected = itemView.findViewById(R.id.iv_selected);
        }
    }
}
