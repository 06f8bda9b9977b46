/*
 * Binds a list of users to RecyclerView rows. Each row shows the user's display name, a
 * Glide-loaded thumbnail with a person placeholder, and a status line that the constructor flag
 * shows or hides. A tap on the row and a tap on the avatar go to two separate Listener callbacks,
 * each given the bound user. The list is kept as passed in, so later changes to it appear only
 * after the caller notifies the adapter.
 */
package com.normevel.kingsflight.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.normevel.kingsflight.R;
import com.normevel.kingsflight.model.realms.User;

import java.util.List;

/**
 * Contact rows with name, avatar and, if asked for, status.
 */
public class ContactAdapter2 extends RecyclerView.Adapter<ContactAdapter2.ContactHolder> {
    /**
     * The avatar has its own click listener, which takes the tap, so an avatar tap does not also
     * reach onContactClick.
     */
    public interface Listener {
        void onContactClick(User user);

        void onAvatarClick(User user);
    }

    private final List<User> contacts;
    private final boolean showStatus;
    private final Listener listener;

    public ContactAdapter2(List<User> contacts, boolean showStatus, Listener listener) {
        this.contacts = contacts;
        this.showStatus = showStatus;
        this.listener = listener;
    }

    @Override
    public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_user, parent, false));
    }

    @Override
    public void onBindViewHolder(ContactHolder holder, int position) {
        User user = contacts.get(position);
        holder.name.setText(user.getProperUserName());
        holder.status.setText(user.getStatus());
        // The status text is set even when hidden, and GONE also removes the line's space from the
        // row.
        holder.status.setVisibility(showStatus ? View.VISIBLE : View.GONE);
        Glide.with(holder.itemView).load(user.getThumbImg()).placeholder(R.drawable.ic_person).into(holder.avatar);
        // Listeners are set again on every bind; otherwise a recycled holder would keep the
        // lambdas of the user it showed before.
        holder.itemView.setOnClickListener(view -> listener.onContactClick(user));
        holder.avatar.setOnClickListener(view -> listener.onAvatarClick(user));
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /**
     * Looks up the row's views once per inflated row. UserAdapter's holder extends this one, so
     * these ids must also exist in the layout that adapter inflates.
     */
    static class ContactHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView status;

        ContactHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.user_avatar);
            name = itemView.findViewById(R.id.tv_name);
            status = itemView.findViewById(R.id.tv_status);
        }
    }
}
