/*
 * Stand-in for Google Play services' PlaceAutocompleteFragment (play-services-places): that
 * library is not served here, and its search runs through the Google Play services app. This one
 * is a single-line text field that setText fills: the text the user submits is looked up with
 * Android's Geocoder off the main thread, and the first match goes to onPlaceSelected on the main
 * thread, or onError when nothing is found or the lookup fails.
 */
package com.google.android.gms.location.places.ui;

import android.app.Fragment;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

public class PlaceAutocompleteFragment extends Fragment {

    private PlaceSelectionListener listener;
    private EditText searchField;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        searchField = new EditText(inflater.getContext());
        searchField.setSingleLine(true);
        searchField.setHint("Search");
        searchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // A search starts only from the keyboard's search or done action, with no
                // suggestions while typing, whereas the library's fragment opens its own
                // autocomplete screen when tapped.
                if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE) {
                    return false;
                }
                String query = view.getText().toString().trim();
                if (!query.isEmpty()) {
                    new PlaceLookup(view.getContext().getApplicationContext(), query).execute();
                }
                return true;
            }
        });
        return searchField;
    }

    public void setText(CharSequence text) {
        searchField.setText(text);
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    private class PlaceLookup extends AsyncTask<Void, Void, Void> {

        private final Context context;
        private final String query;
        private Place place;
        private int errorCode;
        private String errorMessage;

        PlaceLookup(Context context, String query) {
            this.context = context;
            this.query = query;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                List<Address> addresses = new Geocoder(context).getFromLocationName(query, 1);
                if (addresses == null || addresses.isEmpty()) {
                    errorCode = CommonStatusCodes.ERROR;
                    errorMessage = "No place found for " + query;
                } else {
                    Address address = addresses.get(0);
                    String name = address.getFeatureName() != null ? address.getFeatureName() : query;
                    String addressLine = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : name;
                    place = new Place(name, addressLine, new LatLng(address.getLatitude(), address.getLongitude()));
                }
            } catch (IOException e) {
                errorCode = CommonStatusCodes.NETWORK_ERROR;
                errorMessage = e.getMessage();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            deliver(place, errorCode, errorMessage);
        }
    }

    private void deliver(Place place, int errorCode, String errorMessage) {
        if (listener == null) {
            return;
        }
        if (place != null) {
            listener.onPlaceSelected(place);
        } else {
            listener.onError(new Status(errorCode, errorMessage));
        }
    }
}
