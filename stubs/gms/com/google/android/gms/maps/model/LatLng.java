/*
 * Stand-in for Google Play services' LatLng (play-services-maps): the maps library only works
 * through the Google Play services app, which is not installed here. A plain pair of coordinates.
 */
package com.google.android.gms.maps.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
