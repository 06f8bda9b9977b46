/*
 * Shows the signed-in user's call records, stored under their uid, as plain text rows that an
 * RxJava subscription to that database node keeps live. Each change replaces every row. For each
 * call, the other party is taken from fromId or toId and shown by the name DataStore holds, or by
 * the raw id if DataStore has none, followed by the call's state. The subscription lasts from
 * onViewCreated to onDestroyView.
 */
package com.normevel.kingsflight.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import app.base.common.fragments.FabMarginProvider
import com.normevel.kingsflight.R
import com.normevel.kingsflight.extensions.observeValueEvent
import com.normevel.kingsflight.utils.AppSettings
import com.normevel.kingsflight.utils.DataStore
import com.normevel.kingsflight.utils.FirebaseRefs
import io.reactivex.disposables.Disposable

/**
 * The calls page: the signed-in user's call records, the other side's name and the call's state.
 */
class CallsFragment : Fragment(), FabMarginProvider {
    /**
     * Kept so that onDestroyView can dispose it; it stays null when no user is signed in.
     */
    private var subscription: Disposable? = null

    override fun needsFabMargin() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_status, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1)
        view.findViewById<ListView>(R.id.lv_statuses).adapter = adapter
        // Without a signed-in uid, the list stays empty and nothing is subscribed.
        val uid = AppSettings.getMyUid() ?: return
        subscription = FirebaseRefs.calls.child(uid).observeValueEvent().subscribe { snapshot ->
            adapter.clear()
            // If fromId is the user, the other side is toId; otherwise it is fromId. For example,
            // fromId=a, toId=b and uid=a gives b.
            adapter.addAll(snapshot.children.map { call ->
                val otherId = (if (call.child("fromId").value == uid) call.child("toId") else call.child("fromId")).value as String?
                "${DataStore.getInstance().getUser(otherId)?.properUserName ?: otherId} · ${call.child("state").value}"
            })
        }
    }

    override fun onDestroyView() {
        // Disposing stops updates to an adapter whose ListView is gone.
        subscription?.dispose()
        super.onDestroyView()
    }
}
