/*
 * Media projection callback that, when projection stops, builds a CleanupTask in mode 1 for its
 * capture session. It runs that task on the session's thread pool, not on the thread delivering
 * onStop.
 */
package app.projection;

import capture.CaptureSession;

import executor.TaskExecutors;

import android.media.projection.MediaProjection;

import java.util.concurrent.ThreadPoolExecutor;

public final class ProjectionStopListener extends MediaProjection.Callback {
    public static final int DEFAULT_MODE;
    public final CaptureSession host;


    static {
        DEFAULT_MODE = 0;
    }

    public ProjectionStopListener(CaptureSession host) {
        super();
        this.host = host;
    }

    @Override
    public final void onStop() {
        CaptureSession host = this.host;
        TaskExecutors executors = (TaskExecutors) host.executors;
        // Mode 1 takes the branch that drains pending entries before release; mode 0 would only
        // release.
        CleanupTask cleanupRunnable = new CleanupTask(host, 1);
        ((ThreadPoolExecutor) executors.executor).execute(cleanupRunnable);
    }
}
