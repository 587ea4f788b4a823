/*
 * Shows one hotel's location on a full-screen map, using coordinates and a label passed in the
 * intent by HotelDetailActivity's map tap. onCreate reads the extras, sets the title and requests
 * the map, and onMapReady places a marker there and zooms in.
 */
package com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jaldatra.nebula.NebulaNewDesign.Utils.Log;
import com.jaldatra.nebula.R;

public class HotelMapsActivity extends AppCompatActivity implements OnMapReadyCallback {

    private GoogleMap mMap;
    private String hotelName;
    private Double latitude,longitude;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_maps);

        // Despite its key, this extra holds the "name - city" display label built by
        // HotelDetailActivity.
        hotelName = getIntent().getStringExtra("HOTEL_ID");
        // Missing coordinates default to 0.0, which puts the marker at latitude 0, longitude 0.
        latitude=getIntent().getDoubleExtra("LATITUDE",0.0);
        longitude=getIntent().getDoubleExtra("LONGITUDE",0.0);

        Log.d(getClass().getSimpleName(),"Hotel Details :"+hotelName+" LATITUDE : "+latitude+" LONGITUDE : "+longitude);

        final ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle(hotelName);
        // This second call replaces the plain title set just above, rendering the label in smaller
        // text.
        ab.setTitle(Html.fromHtml("<small>" + hotelName + "</small>"));
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_hotel_detail_actionbar, menu);
        // Reuses the detail screen's menu with share hidden, leaving the up arrow as the only
        // action handled.
        menu.findItem(R.id.menu_share).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_share:

                return true;

            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        LatLng huston = new LatLng(latitude, longitude);
        mMap.addMarker(new MarkerOptions()
                .position(huston)
                .title(hotelName));
        mMap.moveCamera(CameraUpdateFactory.newLatLng(huston));
        mMap.getUiSettings().setCompassEnabled(true);
        mMap.getUiSettings().setMapToolbarEnabled(true);
        // moveCamera centers instantly, then the animation zooms to level 16.1 around the same
        // point.
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(huston, 16.1f));

    }


}
