/*
 * Runnable that releases a capture session. Mode 0 releases at once. Any other mode first
 * snapshots and empties the session's pending map, walks the snapshot, then releases.
 * ProjectionStopListener queues it with mode 1.
 */
package app.projection;

import capture.CaptureSession;

import dispatch.Guard;

import java.util.HashMap;
import java.util.Iterator;

public final class CleanupTask implements Runnable {
    public final int mode;
    public final CaptureSession target;

    public CleanupTask(CaptureSession host, int mode) {
        this.mode = mode;
        this.target = host;
    }

    @Override
    public final void run() {
        CaptureSession host = this.target;
        int defaultMode;
        switch (mode) {
            case 0:
                host.release();
                break;
            default:
                defaultMode = ProjectionStopListener.DEFAULT_MODE;
                // Copying before clearing lets the loop read a fixed snapshot while the shared map
                // is emptied for later additions.
                HashMap hashMap = new HashMap((HashMap) host.pending);
                ((HashMap) host.pending).clear();
                Iterator iterator = hashMap.values().iterator();
                if (iterator.hasNext()) {
                    Object entry = iterator.next();
                    Guard.cast(entry);
                    throw null;
                }
                host.release();
        }
    }
}
