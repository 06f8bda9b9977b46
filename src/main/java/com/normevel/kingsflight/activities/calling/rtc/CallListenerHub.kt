/*
 * Receives the RTC engine's events and forwards four of them to each registered listener, without
 * the elapsed time, reason or stats.
 */
package com.normevel.kingsflight.activities.calling.rtc

import io.agora.rtc.IRtcEngineEventHandler
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The RTC engine's one event handler; it hands each event on to the listeners.
 */
class CallListenerHub : IRtcEngineEventHandler() {
    /**
     * A copy-on-write list allows listeners to be added or removed, even from inside a callback,
     * while events are being forwarded.
     */
    private val listeners = CopyOnWriteArrayList<CallListener>()

    fun addListener(listener: CallListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: CallListener) {
        listeners.remove(listener)
    }

    override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) = listeners.forEach { it.onJoinChannelSuccess(channel, uid) }
    override fun onUserJoined(uid: Int, elapsed: Int) = listeners.forEach { it.onUserJoined(uid) }
    override fun onUserOffline(uid: Int, reason: Int) = listeners.forEach { it.onUserOffline(uid) }
    override fun onLeaveChannel(stats: RtcStats) = listeners.forEach { it.onLeaveChannel() }
}
