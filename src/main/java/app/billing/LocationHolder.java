/*
 * Shared static state: a fixed two-thread executor created at class load, plus the last known
 * location.
 */
package app.billing;

import android.location.Location;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class LocationHolder {
    public static final ExecutorService executor;
    public static Location lastLocation;

    static {
        executor = Executors.newFixedThreadPool(2);
    }
}
