package com.normevel.kingsflight.activities.calling.rtc

/**
 * Events of the call in progress.
 */
interface CallListener {
    fun onJoinChannelSuccess(channel: String, uid: Int) {}
    fun onUserJoined(uid: Int) {}
    fun onUserOffline(uid: Int) {}
    fun onLeaveChannel() {}
}
