package tasks;

import com.ixvevio.whisper.VideoCallActivity;

/**
 * The program's merged Runnable; kind picks the role. Kind 17 is the call screen's poll: it runs
 * again every second on the screen's handler until the screen closes, and reads nothing else.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 17) {
            VideoCallActivity activity = (VideoCallActivity) target;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.mainHandler.postDelayed(this, 1000);
            }
        }
    }
}
