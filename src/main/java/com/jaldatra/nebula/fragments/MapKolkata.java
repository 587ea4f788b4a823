/*
 * Shows a single office on a map above a one-page pager. onCreateView requests the map
 * asynchronously and fills the pager with one child fragment. onMapReady then adds one marker for
 * the office, centers the camera on it at zoomLevel and enables the zoom controls. No listeners
 * change the map after that, so this class draws only that one marker.
 */
package com.jaldatra.nebula.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.view.WrappingViewPager;

import java.util.ArrayList;
import java.util.List;

public class MapKolkata extends Fragment implements OnMapReadyCallback {
    View view;
    WrappingViewPager kolkataViewPager;
    private GoogleMap mMap;
    SupportMapFragment mapFragment;
    float zoomLevel = (float) 17.0;

    double Corporate_Office_lat  = 22.554480;
    double Corporate_Office_lng = 88.354421;
    String Corporate_Office_title = "Acme Group, Corporate Office, Kolkata";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.map_kolkata, container, false);

        // The map fragment comes from the inflated layout through the child manager; a missing id
        // leaves it null, and getMapAsync then throws.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_kolkata);
        mapFragment.getMapAsync(this);

        kolkataViewPager = (WrappingViewPager) view.findViewById(R.id.view_map_kolkata);

        setupViewPager(kolkataViewPager);

        return view;
    }

    private void setupViewPager(ViewPager kolkataViewPager) {
        // There is only one page, so the pager has no other index to move to.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new MapCorporateOfficeKolkata(), "MapCorporateOfficeKolkata");
        kolkataViewPager.setAdapter(adapter);
    }

    /**
     * Uses the same list-backed adapter as MapHyderabad: getItem indexes the fragments added
     * before setAdapter, and getCount is how many there are.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }
    }
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        LatLng position = new LatLng(Corporate_Office_lat, Corporate_Office_lng);
        // No clear is needed here because this callback runs once per getMapAsync request and
        // nothing else draws on the map.
        mMap.addMarker(new MarkerOptions()
                .position(position)
                .title(Corporate_Office_title));
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position,
                zoomLevel));
        mMap.getUiSettings().setZoomControlsEnabled(true);
    }
}
