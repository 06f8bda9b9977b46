/*
 * Application class that sets up the app's process-wide services at launch and tracks which
 * activities are visible. onCreate initializes Realm with its default configuration, app settings,
 * the job scheduler, emoji theming, optional ads, the RTC engine and, when configured, end-to-end
 * encryption, then registers this object for activity lifecycle callbacks. The started and stopped
 * callbacks count visible activities to spot a return from the background, which may show the lock
 * screen, and record when the app left the foreground. A companion object keeps shared flags for
 * the open chat, calls and foreground state that other code sets and reads through its static
 * methods.
 */
package com.normevel.kingsflight.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.multidex.MultiDex
import com.normevel.kingsflight.R
import com.normevel.kingsflight.activities.LockscreenActivity
import com.normevel.kingsflight.activities.calling.rtc.CallListener
import com.normevel.kingsflight.activities.calling.rtc.CallListenerHub
import com.normevel.kingsflight.activities.calling.rtc.CallSettings
import com.normevel.kingsflight.job.SyncJob
import com.normevel.kingsflight.utils.ethree.EthreeInstance
import com.evernote.android.job.JobManager
import com.google.android.gms.ads.MobileAds
import com.aghajari.emojiview.AXEmojiManager
import com.aghajari.emojiview.iosprovider.AXIOSEmojiProvider
import io.agora.rtc.RtcEngine
import io.realm.Realm
import io.realm.RealmConfiguration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MyApp : Application(), Application.ActivityLifecycleCallbacks {
    /**
     * True only while the most recently started activity was the first to become visible after
     * none were, excluding restarts caused by a configuration change.
     */
    private var firstActivityStarted: Boolean = false
    private var startedActivityCount: Int = 0
    /**
     * Updated only in onActivityStopped, so it carries whether the last stopped activity was being
     * recreated (for example on rotation) into the next onActivityStarted.
     */
    private var changingConfigurations: Boolean = false
    private var rtcEngine: RtcEngine? = null
    private var callSettings: CallSettings? = null
    /**
     * Passes RTC engine events on to the listeners added through addCallListener; created in
     * initRtcEngine before the engine.
     */
    private var callListener: CallListenerHub? = null

    companion object {

        /**
         * Set in onCreate; getAppContext relies on it and throws if called before then.
         */
        private var instance: MyApp? = null
        //State variables
        private var chatOpen = false
        private var currentChatId = ""
        private var callInProgress = false
        private var callActivityShown = false
        private var appInForeground = false

        fun endCall() {
            callInProgress = false
        }

        fun startCall() {
            callInProgress = true
        }

        @JvmStatic
        fun clearChat() {
            chatOpen = false
            currentChatId = ""
        }

        @JvmStatic
        fun openChat(chatId: String) {
            chatOpen = true
            currentChatId = chatId
        }

        @JvmStatic
        fun getAppContext(): Context {
            return instance!!.applicationContext
        }

        @JvmStatic
        fun getCurrentChatId(): String {
            return currentChatId
        }

        @JvmStatic
        fun isCallInProgress(): Boolean {
            return callInProgress
        }

        fun isAppInForeground(): Boolean {
            return appInForeground
        }

        fun hideCallActivity() {
            callActivityShown = false
        }

        fun showCallActivity() {
            callActivityShown = true
        }

        fun setAppInForeground(value: Boolean) {
            appInForeground = value
        }
    }

    fun getCallSettings(): CallSettings? {
        return callSettings
    }

    fun getRtcEngine(): RtcEngine? {
        return rtcEngine
    }

    fun isFirstActivityStarted(): Boolean {
        return firstActivityStarted
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)

        MultiDex.install(this)
    }


    fun addCallListener(listener: CallListener) {
        // Requires onCreate to have run initRtcEngine, which creates the hub; before that `!!`
        // throws.
        callListener!!.addListener(listener)
    }

    fun removeCallListener(listener: CallListener) {
        callListener!!.removeListener(listener)
    }


    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        // Worked cases: leaving the app from one activity drops the count to 0 with
        // changingConfigurations false, so returning raises it to 1 and sets the flag; a rotation
        // stops with changingConfigurations true, so the recreated activity gets count 1 but the
        // flag stays false; starting a second activity makes the count 2, also false.
        if (++this.startedActivityCount == 1 && !this.changingConfigurations) {
            this.firstActivityStarted = true
        } else {
            this.firstActivityStarted = false
        }
        // Coming back from the background with the app lock on asks to unlock first.
        if (this.firstActivityStarted && activity !is LockscreenActivity && AppSettings.isLockRequired()) {
            activity.startActivity(Intent(activity, LockscreenActivity::class.java))
        }
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        this.changingConfigurations = activity.isChangingConfigurations
        // The background timestamp is written only when the last visible activity stops for a
        // reason other than a configuration change.
        if (--this.startedActivityCount == 0 && !this.changingConfigurations) {
            AppSettings.setLastStoppedTime(System.currentTimeMillis())
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onCreate() {
        super.onCreate()
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        // Realm.init must run before the RealmConfiguration below is built and set as the default.
        Realm.init(this)

        instance = this

        // Reads and writes on the main thread are allowed; raising schemaVersion when the Realm
        // model changes makes Realm run RealmMigrationHandler on existing files.
        val config = RealmConfiguration.Builder()
            .schemaVersion(9L)
            .allowWritesOnUiThread(true)
            .allowQueriesOnUiThread(true)
            .migration(RealmMigrationHandler())
            .build()

        Realm.setDefaultConfiguration(config)

        // Initialized before the lifecycle callbacks and the encryption check below, both of which
        // read AppSettings.
        AppSettings.init(this)

        // Registers SyncJob as a job creator with the job library so that scheduled jobs can be
        // built.
        JobManager.create(this).addJobCreator(SyncJob())

        initTheme()

        // The ads SDK is initialized only when the are_ads_enabled resource is true.
        if (resources.getBoolean(R.bool.are_ads_enabled))
            MobileAds.initialize(this)

        registerActivityLifecycleCallbacks(this)

        initRtcEngine()

        // End-to-end encryption is set up only when the encryption_type resource reads E2E in any
        // letter case and the user setting is on; it runs on the IO dispatcher in GlobalScope, so
        // it is tied to no component lifecycle and onCreate does not wait for it.
        if (getString(R.string.encryption_type).equals("E2E", ignoreCase = true) && AppSettings.isEncryptionEnabled()) {
            GlobalScope.launch(Dispatchers.IO) {
                EthreeInstance.initialize(this).await()
            }
        }
    }

    private fun initRtcEngine() {
        val context = applicationContext
        val appId = context.getString(R.string.agora_app_id)
        // A blank agora_app_id resource stops startup with a RuntimeException.
        if (TextUtils.isEmpty(appId)) {
            throw RuntimeException("NEED TO use your App ID, get your own ID at https://dashboard.agora.io/")
        }
        // The hub is passed to RtcEngine.create as its event handler, so it must exist before the
        // engine.
        callListener = CallListenerHub()
        try {
            rtcEngine = RtcEngine.create(context, appId, callListener)
        } catch (e: Exception) {
            // Any failure from RtcEngine.create is rethrown with its stack trace; trimIndent
            // strips the shared leading spaces and the blank first and last lines from the
            // message.
            throw RuntimeException(
                (("\n" +
                        "    NEED TO check rtc sdk init fatal error\n" +
                        "    ") + Log.getStackTraceString(e) + "\n" +
                        "    ").trimIndent()
            )
        }
        rtcEngine?.setChannelProfile(0)
        callSettings = CallSettings()
    }


    private fun initTheme() {
        // The emoji provider is installed before the emoji and sticker view themes below are read
        // and recolored.
        AXEmojiManager.install(this, AXIOSEmojiProvider(this))

        // Background and accent colors come from resources so both pickers follow the app's
        // colors.
        val bgColor = ContextCompat.getColor(this, R.color.bgColor)
        val accentColor = ContextCompat.getColor(this, R.color.colorAccent)

        AXEmojiManager.getEmojiViewTheme().setFooterBackgroundColor(bgColor)
        AXEmojiManager.getEmojiViewTheme().setCategoryColor(bgColor)
        AXEmojiManager.getEmojiViewTheme().setBackgroundColor(bgColor)
        AXEmojiManager.getEmojiViewTheme().setSelectionColor(accentColor)

        AXEmojiManager.getStickerViewTheme().setCategoryColor(bgColor)
        AXEmojiManager.getStickerViewTheme().setBackgroundColor(bgColor)
        AXEmojiManager.getStickerViewTheme().setSelectionColor(accentColor)
    }
}
