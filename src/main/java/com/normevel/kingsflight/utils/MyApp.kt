package com.normevel.kingsflight.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.e_2
import androidx.core.content.b_2
import com.normevel.kingsflight.R
import com.normevel.kingsflight.activities.calling.rtc.CallListener
import com.normevel.kingsflight.activities.calling.rtc.CallListenerHub
import com.normevel.kingsflight.activities.calling.rtc.CallSettings
import com.normevel.kingsflight.job.SyncJob
import com.normevel.kingsflight.utils.ethree.EthreeInstance
import com.evernote.android.job.i_2
import com.google.android.gms.ads.MobileAds
import e.a.a.h.f.c_2
import io.agora.rtc.RtcEngine
import io.realm.a0
import io.realm.d0
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MyApp : Application(), Application.ActivityLifecycleCallbacks {
    private var firstActivityStarted: Boolean = false
    private var startedActivityCount: Int = 0
    private var changingConfigurations: Boolean = false
    private var rtcEngine: RtcEngine? = null
    private var callSettings: CallSettings? = null
    private var callListener: CallListenerHub? = null

    companion object {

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

        c.q.a.l(this)
    }


    fun addCallListener(listener: CallListener) {
        callListener!!.addListener(listener)
    }

    fun removeCallListener(listener: CallListener) {
        callListener!!.removeListener(listener)
    }


    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        if (++this.startedActivityCount == 1 && !this.changingConfigurations) {
            this.firstActivityStarted = true
        } else {
            this.firstActivityStarted = false
        }
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        this.changingConfigurations = activity.isChangingConfigurations
        if (--this.startedActivityCount == 0 && !this.changingConfigurations) {
            AppSettings.setLastStoppedTime(System.currentTimeMillis())
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onCreate() {
        super.onCreate()
        e_2.y(true)

        a0.I0(this)

        instance = this

        val config = d0.a()
            .g(9L)
            .a(true)
            .b(true)
            .e(RealmMigrationHandler())
            .c()

        a0.N0(config)

        AppSettings.init(this)

        i_2.g(this).a(SyncJob())

        initTheme()

        if (getResources().getBoolean(R.bool.are_ads_enabled))
            MobileAds.a(this)

        registerActivityLifecycleCallbacks(this)

        initRtcEngine()

        if (getString(R.string.encryption_type).equals("E2E", ignoreCase = true) && AppSettings.isEncryptionEnabled()) {
            GlobalScope.launch(Dispatchers.IO) {
                EthreeInstance.initializeAsync(this).await()
            }
        }
    }

    private fun initRtcEngine() {
        val context = applicationContext
        val appId = context.getString(R.string.agora_app_id)
        if (TextUtils.isEmpty(appId)) {
            throw RuntimeException("NEED TO use your App ID, get your own ID at https://dashboard.agora.io/")
        }
        callListener = CallListenerHub()
        try {
            rtcEngine = RtcEngine.create(context, appId, callListener)
        } catch (e: Exception) {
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
        e.a.a.a.q(this, c_2(this))

        val bgColor = b_2.d(this, R.color.bgColor)
        val accentColor = b_2.d(this, R.color.colorAccent)

        e.a.a.a.i().t(bgColor)
        e.a.a.a.i().s(bgColor)
        e.a.a.a.i().r(bgColor)
        e.a.a.a.i().u(accentColor)

        e.a.a.a.n().s(bgColor)
        e.a.a.a.n().r(bgColor)
        e.a.a.a.n().u(accentColor)
    }
}
