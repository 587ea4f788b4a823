/*
 * Lists each marker as a line of text on the view. Unlike the Maps SDK, a map click reports the
 * camera target rather than the tapped point, and animateCamera jumps without animating.
 */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Stand-in for the Google Maps SDK (see SupportMapFragment): keeps the camera and the markers and
 * shows each marker's title and place on the map's view, which draws no map.
 */
public final class GoogleMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final LinearLayout view;
    private final UiSettings uiSettings = new UiSettings();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2;
    private OnMapClickListener onMapClickListener;

    GoogleMap(LinearLayout view) {
        this.view = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMapClickListener != null) {
                    onMapClickListener.onMapClick(target);
                }
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        TextView label = new TextView(view.getContext());
        label.setTextColor(Color.BLACK);
        label.setText("\u25CF " + options.getTitle() + " (" + options.getPosition().latitude + ", "
                + options.getPosition().longitude + ")");
        view.addView(label);
        return new Marker(options);
    }

    public void clear() {
        view.removeAllViews();
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }
}
