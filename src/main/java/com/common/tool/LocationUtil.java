/*
 * Finds the device's position and turns it into a country and city, delivering the outcome through
 * an OnLocationReceivedListener. getLocation checks the fine-location permission, takes the cached
 * GPS fix, and if there is none asks the fused provider for a fresh high-accuracy fix. Either fix
 * is handed to a FetchAddressTask on the shared two-thread executor. The task reverse-geocodes in
 * the background and picks the callback on the main thread. lastKnownLocation is static state that
 * every permitted call overwrites.
 */
package com.common.tool;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocationUtil {

    private static final String TAG = "LocationUtil";
    /**
     * Shared by every FetchAddressTask, so at most two geocoding lookups run at once and later
     * ones wait in the pool's queue.
     */
    private static ExecutorService executorService = Executors.newFixedThreadPool(2);
    /**
     * Overwritten on each permitted getLocation call; null when the GPS provider has no cached
     * fix, which sends the call to the fused provider.
     */
    private static Location lastKnownLocation;

    /**
     * onLocationAddressReceived reports the coordinates of the geocoded Address, while
     * onLocationReceived reports those of the raw fix.
     */
    public interface OnLocationReceivedListener {
        void onLocationReceived(double latitude, double longitude);
        void onLocationAddressReceived(double latitude, double longitude, String country, String city);
        void onError(String errorMessage);
    }

    /**
     * Returns at once; results arrive later through the listener. A null listener is only logged,
     * because there is nothing to report to.
     */
    public static void getLocation(final Context context, final OnLocationReceivedListener listener) {
        if (context == null || listener == null) {
            Log.e(TAG, "Context or listener cannot be null");
            if (listener != null) {
                listener.onError("Context or listener cannot be null");
            }
            return;
        }

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // Only ACCESS_FINE_LOCATION is checked, so an app holding just coarse location ends in
        // onError.
        if (locationManager != null
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The cached fix is used whatever its age; no freshness check is made.
            lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            if (lastKnownLocation != null) {
                new FetchAddressTask(listener, context).executeOnExecutor(executorService, lastKnownLocation);
            } else {
                FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
                try {
                    // The cancellation token is null, so the request cannot be cancelled. A
                    // successful task can still yield a null location, which becomes "Location
                    // unavailable".
                    fusedLocationProviderClient.getCurrentLocation(LocationRequest.PRIORITY_HIGH_ACCURACY, null)
                            .addOnSuccessListener(location -> {
                                if (location != null) {
                                    new FetchAddressTask(listener, context).executeOnExecutor(executorService, location);
                                } else {
                                    listener.onError("Location unavailable");
                                }
                            })
                            .addOnFailureListener(e -> listener.onError(e.getMessage()));
                } catch (Exception e) {
                    // Catches exceptions thrown while the request is being started, as opposed to
                    // failures reported by the task.
                    listener.onError("No gps"+e.getLocalizedMessage());
                }
            }
        } else {
            Log.e(TAG, "Location permission not granted");
            listener.onError("Location permission not granted");
        }
    }

    private static class FetchAddressTask extends AsyncTask<Location, Void, AddressResult> {
        private final OnLocationReceivedListener listener;
        private final Context context;

        FetchAddressTask(OnLocationReceivedListener listener, Context context) {
            this.listener = listener;
            this.context = context;
        }

        @Override
        protected AddressResult doInBackground(Location... params) {
            // With no Location argument the result has neither address nor location, so
            // onPostExecute falls through to onError.
            if (params.length == 0) return new AddressResult(null, null, "No location provided");

            Location location = params[0];
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            try {
                // At most one address is requested. Geocoder throws IOException when the lookup
                // service or network cannot be reached.
                List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    return new AddressResult(addresses.get(0), location, null);
                } else {
                    // The location is kept so that onPostExecute can still report plain
                    // coordinates. The error message is then never delivered.
                    return new AddressResult(null, location, "No address found for the given location");
                }
            } catch (IOException e) {
                // An IOException likewise falls back to onLocationReceived. Only the
                // empty-argument case ever reaches onError.
                return new AddressResult(null, location, e.getMessage());
            }
        }

        @Override
        protected void onPostExecute(AddressResult result) {
            if (result.address != null) {
                double latitude = result.address.getLatitude();
                double longitude = result.address.getLongitude();
                String countryName = result.address.getCountryName();
                String cityName = result.address.getLocality();

                listener.onLocationAddressReceived(latitude, longitude, countryName, cityName);
            } else if (result.location != null) {
                listener.onLocationReceived(result.location.getLatitude(), result.location.getLongitude());
            } else {
                listener.onError(result.errorMessage);
            }
        }
    }

    /**
     * Carries the background outcome to onPostExecute; at most one of the three fields decides
     * which callback fires.
     */
    private static class AddressResult {
        Address address;
        Location location;
        String errorMessage;

        AddressResult(Address address, Location location, String errorMessage) {
            this.address = address;
            this.location = location;
            this.errorMessage = errorMessage;
        }
    }
}
