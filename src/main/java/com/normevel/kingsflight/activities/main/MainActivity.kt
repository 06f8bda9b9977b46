/*
 * Hosts the main screen's three tabs (chats, status, calls) and drives its floating action
 * buttons, search state, menu actions and startup work. onCreate looks up the views and pager
 * through initViews, builds MainViewModel and starts background services and jobs, then attaches
 * click, page-change and animation listeners. A page change stores the page index in pendingAction
 * and sets the FAB icon and margin; the FAB click reads pendingAction to choose what to open.
 * Camera, image viewer and text-status results go to the view model by request code. A device-id
 * subscription, held in compositeDisposable(), logs the user out when another id is stored for the
 * same uid.
 */
package com.normevel.kingsflight.activities.main

import android.Manifest
import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.base.common.adapters.MainPagerAdapter
import app.base.common.events.UpdateRequiredEvent
import app.base.common.fragments.FabMarginProvider
import app.base.common.interfaces.ActionModeHost
import app.base.common.interfaces.FabHost
import app.base.common.viewmodels.ViewModelFactory
import app.base.common.viewmodels.helpers.findFragment
import com.normevel.kingsflight.R
import com.normevel.kingsflight.activities.BaseActivity
import com.normevel.kingsflight.activities.CameraActivity
import com.normevel.kingsflight.activities.NewCallActivity
import com.normevel.kingsflight.activities.NewChatActivity
import com.normevel.kingsflight.activities.NewGroupActivity
import com.normevel.kingsflight.activities.TextStatusActivity
import com.normevel.kingsflight.activities.settings.SettingsActivity
import com.normevel.kingsflight.extensions.observeValueEvent
import com.normevel.kingsflight.job.BackgroundJobs
import com.normevel.kingsflight.job.SaveTokenJob
import com.normevel.kingsflight.job.SetLastSeenJob
import com.normevel.kingsflight.model.realms.User
import com.normevel.kingsflight.services.FCMRegistrationService
import com.normevel.kingsflight.services.InternetConnectedListener
import com.normevel.kingsflight.services.NetworkService
import com.normevel.kingsflight.utils.AppSettings
import com.normevel.kingsflight.utils.ContactSyncer
import com.normevel.kingsflight.utils.DataStore
import com.normevel.kingsflight.utils.DeviceIdProvider
import com.normevel.kingsflight.utils.FirebaseRefs
import com.normevel.kingsflight.utils.InviteHelper
import com.normevel.kingsflight.utils.LifecycleTimer
import com.normevel.kingsflight.utils.LoggedOutNotifier
import com.normevel.kingsflight.utils.NotificationHelper
import com.normevel.kingsflight.utils.RotationAnimationHelper
import com.normevel.kingsflight.utils.SdkVersionChecks
import com.normevel.kingsflight.utils.dpToPx
import com.normevel.kingsflight.utils.v2.AdminRoleChecker
import com.normevel.kingsflight.views.popup.PopupView
import com.normevel.kingsflight.views.sync.BackgroundSyncer
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import io.reactivex.rxkotlin.addTo
import org.greenrobot.eventbus.EventBus

class MainActivity : BaseActivity(), RotationAnimationHelper.Listener,
    ActionModeHost, FabHost {

    companion object {
        /**
         * Request codes for startActivityForResult; onActivityResult forwards only these three to
         * the view model, so each value must stay distinct.
         */
        const val CAMERA_REQUEST = 9514
        const val IMAGE_VIEWER_REQUEST = 52
        const val STATUS_REQUEST = 9145
    }

    private var rootLayout: CoordinatorLayout? = null
    private lateinit var toolbar: Toolbar
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager
    private lateinit var pagerAdapter: MainPagerAdapter
    private lateinit var searchView: SearchView
    private lateinit var selectedChatText: TextView
    private lateinit var newChatFab: FloatingActionButton
    private lateinit var textStatusFab: FloatingActionButton
    private lateinit var viewModel: MainViewModel
    private lateinit var rotationAnimation: RotationAnimationHelper
    /**
     * Set by enterSearchMode and cleared by exitSearchMode; onBackPressed and onPageSelected check
     * it first so the search state ends before anything else happens.
     */
    private var searchExpanded = false
    /**
     * Mirrors the selected page index: 0 chats, 1 status, 2 calls. It starts at 0, so before any
     * page change the FAB opens a new chat.
     */
    private var pendingAction = 0
    /**
     * Snapshot taken from DataStore in onCreate; while it is null, refreshUsers does nothing.
     */
    private var users: List<User>? = null

    private var popupView: PopupView? = null
    /**
     * Created in onCreate and paused in onPause; the ?. call skips it while it is still null.
     */
    private var lifecycleTimer: LifecycleTimer? = null

    private fun initViews() {
        newChatFab = findViewById(R.id.open_new_chat_fab)
        toolbar = findViewById(R.id.toolbar)
        selectedChatText = findViewById(R.id.tv_selected_chat)
        viewPager = findViewById(R.id.view_pager)
        tabLayout = findViewById(R.id.tab_layout)
        textStatusFab = findViewById(R.id.text_status_fab)
        rootLayout = findViewById(R.id.root)

        // setupTabs uses viewPager and tabLayout, so it must run after the lookups above.
        setupTabs()
        // Draws newChatFab above its siblings, so textStatusFab can sit and slide out from behind
        // it.
        newChatFab.bringToFront()
    }

    @SuppressLint("RestrictedApi")
    private fun animateFabRotation(drawable: Int) {
        val animation = rotationAnimation.createAnimation(drawable)
        newChatFab.startAnimation(animation)
    }

    /**
     * The second FAB is shown only on page 1 and moved 70dp above newChatFab's top edge. For
     * example, with top at 1500px and a density of 3, 70dp is 210px, so y becomes 1290. On other
     * pages it is hidden and takes newChatFab's layout params so it rests in the same place.
     */
    private fun updateTextStatusFab() {
        when (viewPager.currentItem) {
            1 -> {
                textStatusFab.show()
                val topMargin = newChatFab.top
                val margin = dpToPx(70f, this).toFloat()

                textStatusFab.animate()
                    .y(topMargin - margin)
                    .start()
            }
            else -> {
                textStatusFab.hide()
                textStatusFab.layoutParams = newChatFab.layoutParams
            }
        }
    }

    private fun openNewGroup() {
        startActivity(Intent(this, NewGroupActivity::class.java))
    }

    /**
     * Passes both the wanted index and the current page to findFragment; the result is null when
     * no matching fragment is found.
     */
    private fun getFragment(index: Int): Fragment? {
        val currentIndex = viewPager.currentItem
        return findFragment(supportFragmentManager, index, currentIndex)
    }

    private fun setupTabs() {
        // Linked before the adapter is set, so the TabLayout builds its tabs when the adapter
        // arrives; setTabTitles then finds tabs to label.
        tabLayout.setupWithViewPager(viewPager)
        // With this behavior only the visible page's fragment is resumed; an offscreen limit of 1
        // keeps one page on each side alive.
        pagerAdapter = MainPagerAdapter(supportFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        viewPager.adapter = pagerAdapter
        viewPager.offscreenPageLimit = 1

        // The count of 3 matches the three titled cases; getTabAt returns null past the last tab
        // and ?. skips it.
        setTabTitles(3)
    }

    private fun observeDeviceId() {
        val refs = FirebaseRefs.deviceIds.child(AdminRoleChecker.uid())

        // Log out when another device id has been stored for this user.
        val subscription = refs.observeValueEvent().subscribe {
            // A null value means no id is stored yet, so nothing happens.
            if (it.value != null) {
                // A value that is not a String becomes null here and is compared as null.
                val addedId = it.value as? String

                if (addedId != DeviceIdProvider.id) {
                    // The logged-out screen is started before logout and finish, so it is queued
                    // while this activity still exists.
                    startLoggedOutActivity()
                    AdminRoleChecker.logout()
                    LoggedOutNotifier(this).show()
                    finish()
                }
            }
        }

        // Ties the listener to the activity's shared composite so it is disposed together with the
        // other subscriptions.
        subscription.addTo(compositeDisposable())
    }

    private fun setTabTitles(count: Int) {
        for (i in 0 until count) {
            val tab = tabLayout.getTabAt(i)

            when (i) {
                0 -> tab?.setText(R.string.chats)
                1 -> tab?.setText(R.string.status)
                2 -> tab?.setText(R.string.calls)
            }
        }
    }

    private fun enterSearchMode() {
        searchExpanded = true
    }

    private fun openSettings() {
        val intent = Intent(this, SettingsActivity::class.java)
        startActivity(intent)
    }

    /**
     * Asks for the camera permission through Dexter; once it is granted, CameraActivity opens for
     * a result under CAMERA_REQUEST, which onActivityResult then hands to the view model.
     */
    private fun openCamera() = Dexter.withContext(this)
        .withPermission(Manifest.permission.CAMERA)
        .withListener(object : PermissionListener {

            override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                val intent = Intent(this@MainActivity, CameraActivity::class.java)
                // Extras read by CameraActivity: allow picking an image and mark the capture as a
                // status.
                intent.putExtra("camera-view-show-pick-image", true)
                intent.putExtra("isStatus", true)
                startActivityForResult(intent, CAMERA_REQUEST)
            }

            override fun onPermissionRationaleShouldBeShown(
                permission: PermissionRequest?, token: PermissionToken?) {
                Toast.makeText(this@MainActivity, R.string.missing_permissions, Toast.LENGTH_SHORT).show()
                // Resumes the pending request after the toast, so the system permission dialog is
                // still shown.
                token?.continuePermissionRequest()
            }

            override fun onPermissionDenied(response: PermissionDeniedResponse?) { /* Ignored */ }
        }).check()

    private fun startBackgroundServices() {

        // Before Oreo, long-running work is started as plain services. From Oreo on, it is
        // scheduled as jobs, and notification channels are created, because the platform needs
        // channels from that version.
        if (!SdkVersionChecks.isOreoOrLater()) {
            startService(Intent(this, NetworkService::class.java))
            startService(Intent(this, InternetConnectedListener::class.java))
            startService(Intent(this, FCMRegistrationService::class.java))
        } else {
            if (!AppSettings.isTokenSaved()) {
                SaveTokenJob.schedule(this, null)
            }

            SetLastSeenJob.schedule(this)
            NotificationHelper.createChannels(this)
        }

        // Contacts sync when they were never synced or a new sync was flagged.
        if (!AppSettings.isContactsSynced() || AppSettings.needsContactSync()) {
            subscribeToData()
        }

        // Schedule jobs.
        BackgroundJobs.scheduleAll()

        // Start background syncing.
        BackgroundSyncer(this).start()

        // Save the device id if it has not been saved yet.
        if (!AppSettings.isDeviceIdSaved()) {
            // Stored once; the AppSettings flag keeps later launches from saving it again.
            viewModel.saveDeviceId()
        }
    }

    /**
     * Fetches and syncs the contacts.
     */
    private fun subscribeToData() {
        // The sync runs for its side effects; this composite holds it so it is disposed with the
        // others, and both callbacks drop their values.
        compositeDisposable().add(ContactSyncer.syncContacts()
            .subscribe({ }, { }))
    }

    /**
     * Sets the icon and then places textStatusFab again for the current page.
     */
    override fun setFabImage(image: Int) {
        newChatFab.setImageResource(image)
        updateTextStatusFab()
    }

    /**
     * An extended margin is 95dp: at a density of 2 that is 190px. Otherwise the fab_margin
     * dimension is used. textStatusFab is then moved to match.
     */
    override fun setFabBottomMargin(extended: Boolean) {
        val params = (newChatFab.layoutParams as CoordinatorLayout.LayoutParams)
        val margin = if (extended) {
            dpToPx(95f, this).toFloat()
        } else {
            resources.getDimensionPixelSize(R.dimen.fab_margin).toFloat()
        }
        params.bottomMargin = margin.toInt()
        newChatFab.layoutParams = params
        // Stops the running rotation so it does not play on at the new position.
        newChatFab.clearAnimation()
        newChatFab.animation?.cancel()

        updateTextStatusFab()
    }

    override fun refreshUsers() {
        // Refetches statuses for the users snapshot taken in onCreate.
        users?.let { viewModel.fetchStatuses(it) }
    }

    override fun supportsSearch(): Boolean {
        return true
    }

    fun exitSearchMode() {
        searchExpanded = false
    }

    override fun onStartActionMode(callback: ActionMode.Callback) {
        startActionMode(callback)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only these codes reach the view model; any other result gets just the base handling.
        when (requestCode) {
            CAMERA_REQUEST,
            IMAGE_VIEWER_REQUEST,
            STATUS_REQUEST -> viewModel.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Back first closes search, then returns to the chats tab, and only on chats with search
     * closed does it leave the activity.
     */
    override fun onBackPressed() {
        when {
            searchExpanded -> exitSearchMode()
            viewPager.currentItem != 0 -> viewPager.setCurrentItem(0, true)
            else -> super.onBackPressed()
        }
    }


    override fun onCameraRequested() {
        // Opens the same camera flow, with its permission check, as the FAB on the status page.
        openCamera()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        initViews()

        // Must exist before startBackgroundServices, which may call viewModel.saveDeviceId.
        viewModel = ViewModelProvider(this, ViewModelFactory(application)).get(MainViewModel::class.java)

        setSupportActionBar(toolbar)
        rotationAnimation = RotationAnimationHelper(this)
        lifecycleTimer = LifecycleTimer()

        startBackgroundServices()

        users = DataStore.getInstance().users

        newChatFab.setOnClickListener {
            // Page 1 opens the camera through the permission flow and returns early without
            // starting an activity; any unknown value does nothing.
            val intent = when (pendingAction) {
                0 -> Intent(this, NewChatActivity::class.java)
                1 -> return@setOnClickListener openCamera()
                2 -> Intent(this, NewCallActivity::class.java)
                else -> return@setOnClickListener
            }
            startActivity(intent)
        }

        textStatusFab.setOnClickListener {
            startActivityForResult(Intent(this, TextStatusActivity::class.java), STATUS_REQUEST)
        }

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { /* Ignored */ }
            override fun onPageScrollStateChanged(state: Int) { /* Ignored */ }

            override fun onPageSelected(position: Int) {
                pendingAction = position

                if (searchExpanded) {
                    exitSearchMode()
                }

                // Each branch asks that page's fragment, which is expected to implement
                // FabMarginProvider, whether the FAB needs the raised margin; the margin is raised
                // only while the fragment is visible. If no fragment is found, the margin is left
                // unchanged.
                val drawable = when (position) {
                    0 -> {
                        val fragment = getFragment(0)

                        fragment?.let {
                            it as FabMarginProvider
                            setFabBottomMargin(it.isVisible && it.needsFabMargin())
                        }

                        R.drawable.ic_chat
                    }
                    1 -> {
                        val fragment = getFragment(1)

                        fragment?.let {
                            it as FabMarginProvider
                            setFabBottomMargin(it.isVisible && it.needsFabMargin())
                        }

                        R.drawable.ic_photo_camera
                    }
                    else -> {
                        val fragment = getFragment(2)

                        fragment?.let {
                            it as FabMarginProvider
                            setFabBottomMargin(it.isVisible && it.needsFabMargin())
                        }

                        R.drawable.ic_phone
                    }
                }
                // The rotation animation switches newChatFab to the icon chosen for the page.
                animateFabRotation(drawable)
            }
        })

        // After each hide, the second FAB moves back to newChatFab's y, so the next show starts
        // from behind the main FAB.
        textStatusFab.addOnHideAnimationListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) { /* Ignored */ }
            override fun onAnimationEnd(animation: Animator) {
                textStatusFab.animate()
                    .y(newChatFab.y)
                    .start()
            }
            override fun onAnimationCancel(animation: Animator) { /* Ignored */ }
            override fun onAnimationStart(animation: Animator) { /* Ignored */ }
        })

        viewModel.checkAppVersion()

        AppSettings.setMainActive(true)
        viewModel.deleteOldMessages()

        // When an update is needed, the dialog is shown and an UpdateRequiredEvent is posted on
        // the default EventBus for any other subscribers; the subscription is held in the
        // composite.
        viewModel.checkForUpdates().subscribe({ needsUpdate ->
            if (needsUpdate) {
                showUpdateDialog()
                EventBus.getDefault().post(UpdateRequiredEvent())
            }
        }, { }).addTo(compositeDisposable())

        viewModel.setupE2eIfNeeded()
        observeDeviceId()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)

        val item = menu.findItem(R.id.search_item)

        // The menu's action view has to be the appcompat SearchView, or this cast throws.
        searchView = item.actionView as SearchView
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Every text change goes to the view model; returning false leaves the default
                // handling in place.
                viewModel.showMessage(newText)
                return false
            }
        })

        // Returning true marks the close as handled, so the SearchView skips its own default close
        // behavior; only the search flag is cleared.
        searchView.setOnCloseListener {
            exitSearchMode()
            return@setOnCloseListener true
        }

        item.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            // Returning true lets the item expand; the collapse callback below also clears the
            // search flag.
            override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {
                return true
            }

            override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
                exitSearchMode()
                return true
            }
        })
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.invite_item -> {
                val intent = InviteHelper.createInviteIntent(this)
                startActivity(intent)
            }
            R.id.new_broadcast_item -> {
                val intent = Intent(this, NewGroupActivity::class.java)
                intent.putExtra("isBroadcast", true)
                startActivity(intent)
            }
            R.id.new_group_item -> {
                openNewGroup()
            }
            // Only sets the flag; the item's action view expands the search box.
            R.id.search_item -> {
                enterSearchMode()
            }
            R.id.settings_item -> {
                openSettings()
            }
        }
        // Handled items still return the base result.
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // The popup is dismissed whenever the activity leaves the foreground, and the timer is
        // paused with it.
        popupView?.dismiss()
        lifecycleTimer?.pause()
    }

    override fun onReleaseResources() {
        // Dismissed before the base class releases its resources.
        popupView?.dismiss()
        super.onReleaseResources()
    }
}
