/*
 * Shows one text row per status held in DataStore, naming the poster by stored name or id and
 * giving a relative time, and posts new statuses. It listens to the shared MainViewModel's view
 * events: an Initial event redraws the list, and an ActivityResult with RESULT_OK becomes a post.
 * A text status is written as a new child under the user's text status node. An image is uploaded
 * to Firebase Storage, and once its download URL is known, a record holding that URL is written
 * under the user's status node.
 */
package com.normevel.kingsflight.fragments

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.base.common.fragments.FabMarginProvider
import app.base.common.interfaces.FabHost
import app.base.common.viewmodels.ViewModelFactory
import com.normevel.kingsflight.R
import com.normevel.kingsflight.activities.CameraActivity
import com.normevel.kingsflight.activities.TextStatusActivity
import com.normevel.kingsflight.activities.main.MainActivity
import com.normevel.kingsflight.activities.main.MainViewModel
import com.normevel.kingsflight.activities.main.events.MainViewEvent
import com.normevel.kingsflight.extensions.FirebaseExtensionsKt
import com.normevel.kingsflight.model.realms.Status
import com.normevel.kingsflight.utils.AppSettings
import com.normevel.kingsflight.utils.DataStore
import com.normevel.kingsflight.utils.FirebaseRefs
import com.google.firebase.storage.FirebaseStorage
import java.io.File

/**
 * The status page: the stored statuses with their users' names and times; it posts the text and
 * image statuses that the main screen's buttons make.
 */
class StatusFragment : Fragment(), FabMarginProvider {
    private lateinit var adapter: ArrayAdapter<String>

    override fun needsFabMargin() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_status, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1)
        view.findViewById<ListView>(R.id.lv_statuses).adapter = adapter
        showStatuses()
        // The events come from the activity-scoped view model, so the results of the main screen's
        // text and camera screens reach this page.
        ViewModelProvider(requireActivity(), ViewModelFactory(requireActivity().application)).get(MainViewModel::class.java)
            .viewEvents.observe(viewLifecycleOwner) { event ->
                when (event) {
                    is MainViewEvent.Initial -> showStatuses()
                    is MainViewEvent.ActivityResult -> if (event.resultCode == Activity.RESULT_OK) post(event)
                }
            }
    }

    /**
     * Each resume asks the host to refresh users. The cast requires the host activity to implement
     * FabHost; any other host throws ClassCastException here.
     */
    override fun onResume() {
        super.onResume()
        (activity as FabHost).refreshUsers()
    }

    private fun showStatuses() {
        adapter.clear()
        // A name falls back to the raw user id when DataStore has no such user. The time is
        // relative to now, such as "5 minutes ago", and stays fixed until the next redraw.
        adapter.addAll(DataStore.getInstance().statuses.map {
            val name = DataStore.getInstance().getUser(it.userId)?.properUserName ?: it.userId
            "$name · ${DateUtils.getRelativeTimeSpanString(it.timestamp)}"
        })
    }

    private fun post(event: MainViewEvent.ActivityResult) {
        // Nothing is posted when no user is signed in.
        val uid = AppSettings.getMyUid() ?: return
        when (event.requestCode) {
            MainActivity.STATUS_REQUEST -> {
                // A result without the text, including one whose extra was already removed,
                // returns without posting.
                val text = event.data.getStringExtra(TextStatusActivity.EXTRA_TEXT) ?: return
                event.data.removeExtra(TextStatusActivity.EXTRA_TEXT) // the event is delivered again to a new page
                // push makes a fresh child key, so each post is a separate status.
                FirebaseRefs.textStatusRef.child(uid).push()
                    .setValue(mapOf("type" to Status.TYPE_TEXT, "text" to text, "timestamp" to System.currentTimeMillis()))
            }
            MainActivity.CAMERA_REQUEST -> {
                val path = event.data.getStringExtra(CameraActivity.EXTRA_PATH) ?: return
                // Removed for the same reason as the text extra, so a replayed event finds no path
                // and returns.
                event.data.removeExtra(CameraActivity.EXTRA_PATH)
                // The database key is made before the upload so the image file can be named after
                // it, which links the stored file to its record; for example, key k1 gives
                // statuses/uid/k1.jpg.
                val ref = FirebaseRefs.statusRef.child(uid).push()
                val file = FirebaseStorage.getInstance().getReference("statuses/$uid/${ref.key}.jpg")
                // The upload and the URL lookup are chained, so the record is written only after
                // both succeed. A failure in either goes to the empty error handler and nothing is
                // written. The record's timestamp is the device time when the URL arrives.
                FirebaseExtensionsKt.putFileOf(file, Uri.fromFile(File(path)))
                    .flatMap { FirebaseExtensionsKt.getDownloadUrlOf(file).toSingle() }
                    .subscribe({ url ->
                        ref.setValue(mapOf("type" to Status.TYPE_IMAGE, "content" to url.toString(), "timestamp" to System.currentTimeMillis()))
                    }, { })
            }
        }
    }
}
