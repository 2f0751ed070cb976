package listeners;

import com.ixvevio.whisper.VideoCallActivity;

/**
 * The call screen's listener on the call engine. The screen registers it once; the engine here
 * reports no events to it.
 */
public final class CallListener {
    public final VideoCallActivity activity;

    public CallListener(VideoCallActivity activity) {
        this.activity = activity;
    }
}
