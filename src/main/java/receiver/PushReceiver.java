package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixvevio.whisper.MainActivity;
import com.ixvevio.whisper.VideoCallActivity;

/**
 * The program's one local broadcast receiver; kind picks the role. Kind 2 (MainActivity, action
 * "<package>_push") passes a push message's data to the page as onPushMessage; kind 3 (the call
 * screen, action "<package>video_call_fail") hangs the call up, which closes the screen.
 */
public final class PushReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public PushReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (kind == 2) {
            ((MainActivity) target).postToWeb("{method:'onPushMessage',params:" + intent.getStringExtra("params") + "}");
        } else if (kind == 3) {
            ((VideoCallActivity) target).hangUpCall();
        }
    }
}
