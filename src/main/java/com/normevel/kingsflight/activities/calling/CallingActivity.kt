/*
 * Places a call to the user in the uid extra. It shows that user's name, has both video containers
 * report their sizes after layout, creates the call record and joins the RTC channel named by the
 * call id. The channel and the sizes are kept in the app's shared CallSettings, and the screen
 * receives call events through the app until it is destroyed. Hang-up leaves the channel, ends the
 * call record and closes the screen.
 */
package com.normevel.kingsflight.activities.calling

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.normevel.kingsflight.R
import com.normevel.kingsflight.activities.BaseActivity
import com.normevel.kingsflight.activities.calling.rtc.CallListener
import com.normevel.kingsflight.utils.MyApp
import com.normevel.kingsflight.utils.v2.CallRepository

/**
 * The call screen: the other user's name, the main and the secondary video, and hang-up.
 */
class CallingActivity : BaseActivity(), CallListener {
    private val callRepository = CallRepository()
    private lateinit var app: MyApp
    private lateinit var callId: String
    private lateinit var otherId: String

    override fun isNavigationEnabled() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_calling)
        app = application as MyApp
        // A missing uid extra throws here.
        otherId = intent.getStringExtra("uid")!!
        findViewById<TextView>(R.id.tv_call_name).text = dataSource.getUser(otherId)?.properUserName

        val mainVideo = findViewById<View>(R.id.main_video_container)
        val secondaryVideo = findViewById<View>(R.id.secondary_video_container)
        // post defers the size updaters until the containers have been laid out.
        mainVideo.post(ViewSizeUpdater(mainVideo, this))
        secondaryVideo.post(SecondaryViewSizeUpdater(secondaryVideo, this))

        callId = callRepository.createCall(otherId)
        // The channel is stored before joining, so the shared settings name the call in progress.
        app.getCallSettings()!!.channel = callId
        app.addCallListener(this)
        MyApp.startCall()
        app.getRtcEngine()!!.joinChannel(null, callId, null, 0)

        findViewById<View>(R.id.btn_hang_up).setOnClickListener { hangUp() }
    }

    private fun hangUp() {
        app.getRtcEngine()!!.leaveChannel()
        // The end-call result is ignored on success and on error, and the screen finishes without
        // waiting for it.
        disposables.add(callRepository.endCall(callId, otherId, false).subscribe({ }, { }))
        MyApp.endCall()
        finish()
    }

    fun setWidth(width: Int) {
        app.getCallSettings()!!.width = width
    }

    fun setHeight(height: Int) {
        app.getCallSettings()!!.height = height
    }

    fun setSecondaryWidth(width: Int) {
        app.getCallSettings()!!.secondaryWidth = width
    }

    fun setSecondaryHeight(height: Int) {
        app.getCallSettings()!!.secondaryHeight = height
    }

    override fun onDestroy() {
        app.removeCallListener(this)
        super.onDestroy()
    }
}
