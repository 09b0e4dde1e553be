/*
 * Wraps the GPS provider of LocationManager and a Geocoder for one context. getLocation registers
 * this object for GPS updates and returns the last known fix. onLocationChanged keeps the location
 * field current until stopUsingGPS unregisters the listener, so each getLocation should be paired
 * with stopUsingGPS. getAddress turns coordinates into an address line or a city. loadMap hands a
 * position and title to the given map.
 */
package com.ixronix.mpemr.complain.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.Locale;

/**
 * The device's GPS location from LocationManager, its address from Geocoder, and the marker on the
 * map. Callers hold the location permission before getLocation.
 */
public class LocationProviderTools implements LocationListener {

    private final Context mContext;
    private final LocationManager locationManager;
    /**
     * Last fix seen, from either getLastKnownLocation or onLocationChanged; null until one
     * arrives.
     */
    private Location location;

    public LocationProviderTools(Context context) {
        mContext = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean isGpsEnabled() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Listens to GPS until stopUsingGPS and returns the newest location known, or null when there
     * is none yet.
     */
    @SuppressLint("MissingPermission")
    public Location getLocation() {
        // Asks for updates at most every 60000 ms and only after at least 10 metres of movement;
        // calling again with the same listener replaces the earlier request rather than adding a
        // second one.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000, 10, this);
        Location lastKnown = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // A null last-known fix keeps whatever onLocationChanged stored earlier, so the result can
        // still be non-null.
        if (lastKnown != null) {
            location = lastKnown;
        }
        return location;
    }

    public void stopUsingGPS() {
        locationManager.removeUpdates(this);
    }

    /**
     * part 0 gives the address line, 1 the city; null when the Geocoder finds nothing.
     */
    public String getAddress(double latitude, double longitude, int part) {
        try {
            // Asks for at most one match; the Geocoder can throw when its service is unreachable,
            // which the catch turns into a null result.
            List<Address> addresses = new Geocoder(mContext, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                // Any part other than 0 yields the locality, so part 1 and part 5 both give the
                // city.
                return part == 0 ? address.getAddressLine(0) : address.getLocality();
            }
        } catch (Exception e) {
            // Failures are only logged; the caller sees null, the same as for no match.
            Log.d("LocationProviderTools", "getAddress: " + e.toString());
        }
        return null;
    }

    public void loadMap(GoogleMap googleMap, double latitude, double longitude, String title) {
        LatLng position = new LatLng(latitude, longitude);
        googleMap.addMarker(position, title);
        googleMap.moveCamera(position);
    }

    @Override
    public void onLocationChanged(Location newLocation) {
        // Stored for the next getLocation call; getLocation itself does not wait for this
        // callback.
        location = newLocation;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
