/*
 * Lists the chats held in DataStore; a row opens the chat and its avatar opens the profile photo.
 * The list starts with an empty query and is rebuilt each time the shared MainViewModel's messages
 * value changes, using that value as the search text. The view model is taken from the activity's
 * scope, so this page gets the same search text as the main screen.
 */
package com.normevel.kingsflight.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.common.fragments.FabMarginProvider
import app.base.common.viewmodels.ViewModelFactory
import com.normevel.kingsflight.R
import com.normevel.kingsflight.activities.ProfilePhotoDialog
import com.normevel.kingsflight.activities.main.MainViewModel
import com.normevel.kingsflight.activities.main.messaging.ChatActivity
import com.normevel.kingsflight.adapters.ContactAdapter2
import com.normevel.kingsflight.model.realms.User
import com.normevel.kingsflight.utils.DataStore

/**
 * The chats page: the stored chats, narrowed to the names that match the main screen's search.
 */
class ChatsFragment : Fragment(), FabMarginProvider, ContactAdapter2.Listener {
    private lateinit var list: RecyclerView

    override fun needsFabMargin() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        list = view.findViewById(R.id.rv_list)
        list.layoutManager = LinearLayoutManager(requireContext())
        // An empty query matches every non-null name, because any string contains the empty
        // string. Chats whose name is null are never shown.
        showChats("")
        // Scoping to the activity is what shares the view model with the main screen. Observing
        // with the view's lifecycle owner stops updates once this view is destroyed.
        ViewModelProvider(requireActivity(), ViewModelFactory(requireActivity().application)).get(MainViewModel::class.java)
            .messages.observe(viewLifecycleOwner) { showChats(it) }
    }

    private fun showChats(query: String) {
        // Only the query is trimmed, and case is ignored; for example, "  ALP " matches "Team
        // Alpha".
        val chats = DataStore.getInstance().chats.filter { it.properUserName?.contains(query.trim(), ignoreCase = true) == true }
        // A new adapter is built for every search instead of updating the old one. Its status flag
        // is false, so no status lines appear.
        list.adapter = ContactAdapter2(chats, false, this)
    }

    override fun onContactClick(user: User) {
        // Both screens receive the user's id under the "uid" extra.
        startActivity(Intent(requireContext(), ChatActivity::class.java).putExtra("uid", user.uid))
    }

    override fun onAvatarClick(user: User) {
        startActivity(Intent(requireContext(), ProfilePhotoDialog::class.java).putExtra("uid", user.uid))
    }
}
