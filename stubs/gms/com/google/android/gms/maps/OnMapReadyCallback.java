/*
 * Stand-in for Google Play services' OnMapReadyCallback (play-services-maps): the maps library
 * only works through the Google Play services app, which is not installed here.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
