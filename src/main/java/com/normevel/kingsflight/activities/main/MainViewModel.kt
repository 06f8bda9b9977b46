/*
 * Backs the main screen: it sends one-off view events and text messages to the UI through
 * LiveData, and runs startup tasks against Firebase and local preferences. Status loading goes
 * from fetchStatuses through the two per-user fetch passes into storeStatuses. That fills one
 * shared list of status ids, saves statuses the local store lacks and schedules a job for each.
 * After both passes the ids are saved, the fetch time is recorded and an Initial event is emitted.
 * Several other entry points are guarded by a SharedPreferencesManager flag so their work is
 * skipped once done.
 */
package com.normevel.kingsflight.activities.main

import android.app.Application
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.normevel.kingsflight.R
import com.normevel.kingsflight.activities.main.events.MainViewEvent
import com.normevel.kingsflight.extensions.setValueOf
import com.normevel.kingsflight.extensions.snapshotAtRefExists
import com.normevel.kingsflight.job.StatusJobScheduler
import com.normevel.kingsflight.model.realms.Status
import com.normevel.kingsflight.model.realms.TextStatus
import com.normevel.kingsflight.model.realms.User
import com.normevel.kingsflight.utils.AppVersions
import com.normevel.kingsflight.utils.Clock
import com.normevel.kingsflight.utils.DataStore
import com.normevel.kingsflight.utils.FirebaseRefs
import com.normevel.kingsflight.utils.MyApp
import com.normevel.kingsflight.utils.SharedPreferencesManager
import com.normevel.kingsflight.utils.update.UpdateChecker
import com.normevel.kingsflight.utils.v2.FireManager
import com.google.firebase.database.DataSnapshot
import core.common.arch.viewmodel.BaseViewModel
import core.common.arch.viewmodel.utils.ViewUtils
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class MainViewModel(context: Application) : BaseViewModel(context) {
    private val application: Application = context
    private val database = DataStore.getInstance()
    private val _viewEvents = MutableLiveData<MainViewEvent>()
    private val _messages = MutableLiveData<String>()
    val messages: LiveData<String>
        get() = _messages

    val viewEvents: LiveData<MainViewEvent>
        get() = _viewEvents

    /**
     * Zero means no fetch has finished yet, and fetchStatuses then always runs.
     */
    private var lastFetchTime: Long = 0
    /**
     * Read once at construction from a string resource; isE2eEnabled looks for "E2E" in it,
     * ignoring case.
     */
    private val encryptionType = MyApp.getAppContext().getString(R.string.encryption_type)

    /**
     * Each child is one status stored under a user node, so the parent's key is taken as the user
     * id. Every status id is appended to statusIds, whether or not it is new. Only statuses
     * missing from the local store are saved and scheduled, so storing the same snapshot again
     * adds nothing.
     */
    private fun storeStatuses(snapshot: DataSnapshot, statusIds: MutableList<String>) {
        // A snapshot with no value, such as a user with no statuses in range, is skipped.
        snapshot.value ?: return
        for (statusSnapshot in snapshot.children) {
            val userId = statusSnapshot.ref.parent!!.key
            val statusId = statusSnapshot.key
            val status = statusSnapshot.getValue(Status::class.java)!!
            status.statusId = statusId
            status.userId = userId
            // Text statuses are read a second time as TextStatus so their text-specific fields are
            // attached to the Status.
            if (status.type == Status.TYPE_TEXT) {
                val textStatus = statusSnapshot.getValue(TextStatus::class.java)!!
                textStatus.statusId = statusId!!
                status.textStatus = textStatus
            }
            statusIds.add(statusId!!)
            if (database.getStatusById(status.statusId) == null) {
                database.saveStatus(userId, status)
                StatusJobScheduler.scheduleStatus(userId, statusId)
            }
        }
    }

    /**
     * Builds one query per user on the status node, keeping items whose timestamp is at or after
     * 24 hours ago. Snapshots are stored in user order once all have arrived. A null users list
     * throws at the !!, and fetchStatuses catches it.
     */
    private suspend fun fetchImageAndVideosStatuses(
        users: List<User>?,
        statusIds: MutableList<String>
    ) {
        val timeBefore24Hours = Clock.getTimeBefore24Hours()
        val jobs = ArrayList<Deferred<DataSnapshot>>()
        // This block only fills jobs; awaiting it first ensures the list is complete before
        // awaitAll reads it.
        val job = viewModelScope.async {
            for (user in users!!) {
                val query = FirebaseRefs.statusRef
                    .child(user.getUid())
                    .orderByChild("timestamp")
                    .startAt(timeBefore24Hours.toDouble())
                jobs.add(ViewUtils.getSnapshotObservable(query))
            }
        }
        job.await()
        val snapshots = jobs.awaitAll()
        for (snapshot in snapshots) {
            storeStatuses(snapshot, statusIds)
        }
    }

    /**
     * Same steps as the image and video pass but on the text status node; both passes append to
     * the same statusIds list.
     */
    private suspend fun fetchTextStatuses(users: List<User>?, statusIds: MutableList<String>) {
        val timeBefore24Hours = Clock.getTimeBefore24Hours()
        val jobs = ArrayList<Deferred<DataSnapshot>>()
        val job = viewModelScope.async {
            for (user in users!!) {
                val query = FirebaseRefs.textStatusRef
                    .child(user.getUid())
                    .orderByChild("timestamp")
                    .startAt(timeBefore24Hours.toDouble())
                jobs.add(ViewUtils.getSnapshotObservable(query))
            }
        }
        job.await()
        val snapshots = jobs.awaitAll()
        for (snapshot in snapshots) {
            storeStatuses(snapshot, statusIds)
        }
    }

    private fun isE2eEnabled(): Boolean {
        return encryptionType.contains("E2E", ignoreCase = true)
    }

    private fun emitInitialEvent() {
        _viewEvents.value = MainViewEvent.Initial()
    }

    /**
     * A null data intent produces no event.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        data?.let {
            _viewEvents.value = MainViewEvent.ActivityResult(requestCode, resultCode, it)
        }
    }

    fun showMessage(text: String) {
        _messages.value = text
    }

    /**
     * Writes the current version under the user's "ver" key when no version was saved or it
     * differs from the stored one. The saved flag is set only after Firebase reports success.
     */
    fun checkAppVersion() {
        if (!SharedPreferencesManager.isAppVersionSaved() || SharedPreferencesManager.getAppVersion() != AppVersions.getVersion(
                MyApp.getAppContext()
            )
        ) {
            FirebaseRefs.userData.child(FireManager.uid)
                .child("ver").setValue(AppVersions.getVersion(MyApp.getAppContext()))
                .addOnSuccessListener { SharedPreferencesManager.setAppVersionSaved(true) }
        }
    }

    /**
     * If registration throws, the coroutine returns early and the device-id flag stays unset; an
     * error while setting the flag is ignored.
     */
    fun saveDeviceId() {
        viewModelScope.launch {
            try {
                val repository = FireManager()
                val userId = FireManager.uid
                repository.registerDevice(userId)
            } catch (e: Exception) {
                return@launch
            }
            try {
                SharedPreferencesManager.setDeviceIdSaved(true)
            } catch (e: Exception) {
            }
        }
    }

    fun setLastFetchTime(time: Long) {
        lastFetchTime = time
    }

    /**
     * The job runs on the IO dispatcher, and only when the encryption type mentions E2E and setup
     * is not yet marked done.
     */
    fun setupE2eIfNeeded() {
        if (isE2eEnabled() && !SharedPreferencesManager.isE2eSetup())
            viewModelScope.launch(Dispatchers.IO) {
                SetupE2eJob().invoke(this)
            }
    }

    fun checkForUpdates(): Maybe<Boolean> {
        return UpdateChecker(application).check()
    }

    /**
     * Runs only while the local flag is unset. The three deletions are merged and skipped when the
     * server flag node already exists. In both cases the server flag is then written and the local
     * flag set. Errors go to the empty error handler, so the local flag stays unset and a later
     * call tries again.
     */
    fun deleteOldMessages() {
        if (!SharedPreferencesManager.isDeletedOldMessages()) {
            val deleteUserMessages = FirebaseRefs.userMessages.child(FireManager.uid)
                .setValueOf(null)

            val deleteDeletedMessages = FirebaseRefs.deletedMessages.child(FireManager.uid)
                .setValueOf(null)

            val deleteNewGroupsEvents = FirebaseRefs.newGroups.child(FireManager.uid)
                .setValueOf(null)

            val setDeletedOldMessagesToTrue =
                FirebaseRefs.hasDeletedOldMessages.child(FireManager.uid).setValueOf(true)

            val completable = Completable.merge(
                arrayListOf(deleteUserMessages, deleteDeletedMessages, deleteNewGroupsEvents)
            )

            // The flag node marks that the old data was already removed
            val disposable = FirebaseRefs.hasDeletedOldMessages
                .child(FireManager.uid)
                .snapshotAtRefExists()
                .flatMapCompletable { isExists ->
                    if (isExists) Completable.complete()
                    else completable
                }.andThen(setDeletedOldMessagesToTrue)
                .doOnComplete { SharedPreferencesManager.setDeletedOldMessages(true) }
                .subscribe({ }, {})

            disposable.addTo(compositeDisposable)
        }
    }

    /**
     * Example: with lastFetchTime at 100000 ms, a call at 110000 ms is skipped because 10000 is
     * not over 15000, while one at 116000 ms runs. The time is updated only after both passes
     * succeed, so a failed fetch lets the next call retry. An exception is printed and no Initial
     * event is emitted.
     */
    fun fetchStatuses(users: List<User>) {
        // Refetch at most once every 15 seconds
        if (lastFetchTime == 0L || System.currentTimeMillis() - lastFetchTime > 15000) {
            viewModelScope.launch {
                try {
                    val statusIds: MutableList<String> = ArrayList()
                    // Image and video statuses are fetched before text statuses, and statusIds is
                    // then saved as one combined list.
                    fetchImageAndVideosStatuses(users, statusIds)
                    fetchTextStatuses(users, statusIds)
                    database.saveStatusIds(statusIds)
                    setLastFetchTime(System.currentTimeMillis())
                    emitInitialEvent()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }

    companion object

}
