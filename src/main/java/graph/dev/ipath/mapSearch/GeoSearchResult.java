/*
 * Wraps one Geocoder Address, giving the drop-down its text and the map its coordinates.
 */
package graph.dev.ipath.mapSearch;

import android.location.Address;

import com.google.android.gms.maps.model.LatLng;

/**
 * One place found by name: its address text and its position.
 */
public class GeoSearchResult {

    private Address address;

    public GeoSearchResult(Address address) {
        this.address = address;
    }

    public String getAddress() {
        StringBuilder text = new StringBuilder();
        // getMaxAddressLineIndex is -1 when the address has no lines, so the loop is skipped and
        // the text is empty; lines "A" and "B" give "A, B".
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            text.append(i == 0 ? "" : ", ").append(address.getAddressLine(i));
        }
        return text.toString();
    }

    public LatLng getLatLng() {
        return new LatLng(address.getLatitude(), address.getLongitude());
    }

    // the text that the search bar takes when this result is chosen
    @Override
    public String toString() {
        return getAddress();
    }
}
