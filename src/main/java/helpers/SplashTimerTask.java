package helpers;

import com.common.WelcomeActivity;

import java.util.TimerTask;

/**
 * WelcomeActivity's splash timer: when it fires, the activity moves on (WelcomeActivity.run).
 */
public final class SplashTimerTask extends TimerTask {
    public final WelcomeActivity activity;

    public SplashTimerTask(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.run();
    }
}
