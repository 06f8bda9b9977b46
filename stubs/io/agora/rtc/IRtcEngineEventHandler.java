// Stand-in for Agora RTC (native engine).
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    /**
     * Carries no statistics here, unlike Agora's.
     */
    public static class RtcStats {}
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {}
    public void onLeaveChannel(RtcStats stats) {}
    public void onUserJoined(int uid, int elapsed) {}
    public void onUserOffline(int uid, int reason) {}
}
