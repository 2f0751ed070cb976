/*
 * Registered as application lifecycle callbacks, it writes one DebugLogger line when an activity
 * is created and one when it is destroyed, naming the activity by its class's simple name. The
 * other lifecycle steps arrive but do nothing.
 */
package helpers;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import logging.DebugLogger;

/**
 * Logs the app's activities as they are created and destroyed.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public final Application application;

    public ActivityTracker(Application application) {
        this.application = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // The simple name drops the package, so two activity classes with the same simple name log
        // alike.
        DebugLogger.log("activity created:" + activity.getClass().getSimpleName());
    }

    /**
     * Start, resume, pause, stop and state saving are left empty, so only creation and destruction
     * show in the log.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        DebugLogger.log("activity destroyed:" + activity.getClass().getSimpleName());
    }
}
