/*
 * Stand-in for Google Play services' GoogleMap (play-services-maps): the real map is drawn by the
 * Google Play services app, which is not installed here. This one draws nothing; it keeps the
 * marker and the camera target set on it.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class GoogleMap {

    private LatLng markerPosition;
    private String markerTitle;
    private LatLng cameraTarget;

    GoogleMap() {
    }

    /**
     * Puts the map's marker at the position, replacing the one set before.
     */
    public void addMarker(LatLng position, String title) {
        markerPosition = position;
        markerTitle = title;
    }

    public void moveCamera(LatLng target) {
        cameraTarget = target;
    }

    public LatLng getMarkerPosition() {
        return markerPosition;
    }

    public String getMarkerTitle() {
        return markerTitle;
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }
}
