package app.billing;

import android.location.Address;
import android.location.Location;

/**
 * Contains the result of geocoding: an Address, a Location or an error message.
 */
public final class GeocodeResult {
	public final Address address;
	public final Location location;
	public final String errorMessage;

	/**
	 * Creates a geocoding result.
	 *
	 * @param address      The resulting Address from geocoding.
	 * @param location     The corresponding Location.
	 * @param errorMessage The error message when no address was found.
	 */
	public GeocodeResult(Address address, Location location, String errorMessage) {
		this.address = address;
		this.location = location;
		this.errorMessage = errorMessage;
	}
}
