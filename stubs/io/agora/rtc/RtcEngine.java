// Stand-in for Agora RTC (native engine): joins/leaves channels without media.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.Random;

/**
 * No connection or media is set up; joining and leaving only post the matching callback to the
 * main thread.
 */
public abstract class RtcEngine {
    private static RtcEngine instance;
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (appId == null || appId.isEmpty()) throw new Exception("Agora app id is empty");
        return instance = new Engine(handler);
    }
    public abstract int setChannelProfile(int profile);
    public abstract int joinChannel(String token, String channelName, String optionalInfo, int optionalUid);
    public abstract int leaveChannel();
    private static final class Engine extends RtcEngine {
        private final IRtcEngineEventHandler handler;
        private final Handler main = new Handler(Looper.getMainLooper());
        Engine(IRtcEngineEventHandler handler) { this.handler = handler; }
        @Override public int setChannelProfile(int profile) { return 0; }
        @Override public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
            int uid = optionalUid != 0 ? optionalUid : 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
            if (handler != null) main.post(() -> handler.onJoinChannelSuccess(channelName, uid, 0));
            return 0;
        }
        @Override public int leaveChannel() {
            if (handler != null) main.post(() -> handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats()));
            return 0;
        }
    }
}
