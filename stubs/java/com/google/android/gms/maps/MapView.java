/*
 * Stand-in for the Google Maps SDK's MapView: a plain view with no tiles. A tap on it is turned
 * into a point around the camera's target (256 px span the world at zoom 0) and handed to the map.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFDDE6D5);
    }

    /**
     * Calls back at once, inside this call.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(map);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            CameraPosition camera = map.getCameraPosition();
            // A flat scale, not the SDK's Mercator: at zoom 2 a pixel is 360/1024 ≈ 0.35 degrees.
            double degreesPerPixel = 360 / (256 * Math.pow(2, camera.zoom));
            map.click(new LatLng(camera.target.latitude - (event.getY() - getHeight() / 2f) * degreesPerPixel,
                    camera.target.longitude + (event.getX() - getWidth() / 2f) * degreesPerPixel));
            performClick();
        }
        return true;
    }
}
