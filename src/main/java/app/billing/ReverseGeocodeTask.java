/*
 * Reverse-geocodes the first Location on a background thread and wraps the outcome in a
 * GeocodeResult. onPostExecute runs on the UI thread and posts an onGetUserLocationDone message
 * tagged with the callback's request id. That message carries city and country when an address was
 * found, only coordinates when just the location survived, and otherwise the error goes to
 * reportLocationError.
 */
package app.billing;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;

import com.ixvevio.whisper.MainActivity;

import app.bridge.WebResultCallback;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import logging.DebugLogger;


/**
 * AsyncTask that reverse-geocodes a location in the background and reports the result to the web page.
 */
public final class ReverseGeocodeTask extends AsyncTask<Location, Void, GeocodeResult> {
	public final WebResultCallback callback;
	public final Context context;

	public ReverseGeocodeTask(WebResultCallback callback, Context context) {
		this.callback = callback;
		this.context = context;
	}

	@Override
	public final GeocodeResult doInBackground(Location[] locations) {
		GeocodeResult geocodeResult;
		// With no location passed, the result has neither address nor location, which sends
		// onPostExecute to the error branch.
		if (locations.length == 0) {
			geocodeResult = new GeocodeResult(null, null, "No location provided");
		} else {
			Location location = locations[0];

			Geocoder geocoder = new Geocoder(this.context, Locale.getDefault());
			try {
				// maxResults is 1, so at most one address is considered.
				List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

				if (addresses == null || addresses.isEmpty()) {
					geocodeResult = new GeocodeResult(null, location, "No address found for the given location");
				} else {
					geocodeResult = new GeocodeResult(addresses.get(0), location, null);
				}
			} catch (IOException e) {
				// An IO failure keeps the location, so the page still receives coordinates instead
				// of an error.
				geocodeResult = new GeocodeResult(null, location, e.getMessage());
			}
		}
		return geocodeResult;
	}

	@Override
	public final void onPostExecute(GeocodeResult result) {
		// Branch order sets priority: a full address first, then bare coordinates, then the error
		// message.
		if (result.address != null) {
			// Coordinates in this branch come from the geocoded address, not from the original
			// location.
			double latitude = result.address.getLatitude();
			double longitude = result.address.getLongitude();
			String country = result.address.getCountryName();
			String city =result.address.getLocality();
			DebugLogger.log("Latitude: " + latitude + ", Longitude: " + longitude + " Country Name: " + country + ", City Name: " + city);

			String template1 = "{method:'onGetUserLocationDone',params:{latitude:'"
					+ latitude
					+ "',longitude:'"
					+ longitude
					+ "',city:'"
					+ escapeJs(city)
					+ "',country:'"
					+ escapeJs(country)
					+ "',requestId:'";
			// Values sit inside single quotes. City and country go through escapeJs, while
			// callbackId is inserted as is.
			String argsStr = template1 + callback.callbackId + "'}}";
			int flag = MainActivity.DEFAULT_VALUE;
			callback.activity.postToWeb(argsStr);
		} else if (result.location != null) {
			double latitude = result.location.getLatitude();
			double longitude = result.location.getLongitude();
			DebugLogger.log("Latitude: " + latitude + ", Longitude: " + longitude);

			String template = "{method:'onGetUserLocationDone',params:{latitude:'"
					+ latitude
					+ "',longitude:'"
					+ longitude
                    + "',requestId:'";
			String argsStr = template + callback.callbackId + "'}}";
			int flag = MainActivity.DEFAULT_VALUE;
			callback.activity.postToWeb(argsStr);
		} else {
			callback.reportLocationError(result.errorMessage);
		}
	}

	// Escapes a value placed inside a single-quoted JavaScript string.
	private static String escapeJs(String value) {
		if (value == null) {
			return "";
		}
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}
}
