package com.normevel.kingsflight.activities.calling.rtc

/**
 * The call in progress: its channel and the video sizes that the call screen measured.
 */
class CallSettings {
    var channel: String? = null
    var width = 0
    var height = 0
    var secondaryWidth = 0
    var secondaryHeight = 0
}
