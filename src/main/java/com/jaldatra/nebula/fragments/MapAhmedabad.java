/*
 * Office map screen for Ahmedabad: a Google map in a child SupportMapFragment above a two-page
 * pager of office cards. The map arrives asynchronously through onMapReady, which stores it and
 * marks the Ahmedabad office; until then showAhmedabad does nothing. Every page change, from a
 * swipe or an arrow button, goes through one page listener. That listener sets which arrow is
 * visible and moves the single marker to that page's office.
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
import android.widget.ImageView;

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

/**
 * Office map for Ahmedabad: one marker on the map plus a two-page pager. Page 0 pairs with the
 * Ahmedabad site office and page 1 with the Sanand site office; swipes and arrows both move the marker.
 */
public class MapAhmedabad extends Fragment implements View.OnClickListener, OnMapReadyCallback {
    View view;
    WrappingViewPager ahmedabadViewPager;
    ImageView rightImageView, leftImageView;
    SupportMapFragment mapFragment;
    private GoogleMap mMap;
    /**
     * Camera zoom used for every marker; higher values zoom in closer.
     */
    float zoomLevel = (float) 17.0;

    /**
     * Coordinates and marker titles of the two offices, read by onMapReady and the page listener.
     */
    double Ahmedabad_Office_lat = 23.030357;
    double Ahmedabad_Office_lng = 72.517845;
    double Sanand_Office_lat = 22.992430;
    double Sanand_Office_lng = 72.381790;
    String Ahmedabad_Office_title = "Acme Group, Site Office, Ahmedabad";
    String Sanand_Office_title = "Acme Group, Site Office, Sanand";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.map_ahmedabad, container, false);

        // The map fragment is nested in this fragment's layout, so it is found through the child
        // fragment manager. getMapAsync later calls onMapReady on the main thread.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_Ahmedabad);
        mapFragment.getMapAsync(this);

        ahmedabadViewPager = (WrappingViewPager) view.findViewById(R.id.view_map_Ahmedabad);
        rightImageView = (ImageView) view.findViewById(R.id.right_Ahmedabad);
        leftImageView = (ImageView) view.findViewById(R.id.left_Ahmedabad);

        rightImageView.setOnClickListener(MapAhmedabad.this);
        leftImageView.setOnClickListener(MapAhmedabad.this);

        // The page listener is registered after this, so the starting page 0 is never reported to
        // it; the first marker comes from onMapReady instead.
        setupViewPager(ahmedabadViewPager);

        ahmedabadViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Arrow visibility follows the page: on page 0 only the right arrow shows, and on
                // page 1 only the left, since nothing lies past either end.
                if (position == 0) {
                    leftImageView.setVisibility(View.INVISIBLE);
                    rightImageView.setVisibility(View.VISIBLE);
                    showAhmedabad(Ahmedabad_Office_title, Ahmedabad_Office_lat, Ahmedabad_Office_lng);
                }
                if (position == 1) {
                    leftImageView.setVisibility(View.VISIBLE);
                    rightImageView.setVisibility(View.INVISIBLE);
                    showAhmedabad(Sanand_Office_title, Sanand_Office_lat, Sanand_Office_lng);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return view;
    }

    /**
     * Ahmedabad site office at 0, Sanand site office at 1.
     */
    private void setupViewPager(ViewPager ahmedabadViewPager) {
        // Uses the child fragment manager because the pages live inside this fragment.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new MapSiteOfficeAhmedabad(), "MapSiteOfficeAhmedabad");
        adapter.addFragment(new MapSiteOfficeSanand(), "MapSiteOfficeSanand");
        ahmedabadViewPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_Ahmedabad:
                // The page listener moves the arrows and the marker.
                ahmedabadViewPager.setCurrentItem(ahmedabadViewPager.getCurrentItem() - 1);
                break;

            case R.id.right_Ahmedabad:
                // From page 1 this asks for item 2. ViewPager keeps the index within its pages,
                // and the right arrow is hidden there anyway.
                ahmedabadViewPager.setCurrentItem(ahmedabadViewPager.getCurrentItem() + 1);
                break;

            default:
                break;
        }
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances added in setupViewPager, in order. FragmentPagerAdapter asks
            // for one only when it holds no fragment for that position.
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
        // Starts on the Ahmedabad office to match page 0, the pager's starting page.
        showAhmedabad(Ahmedabad_Office_title, Ahmedabad_Office_lat, Ahmedabad_Office_lng);
    }

    /**
     * Adds a marker and centres the camera on it at zoomLevel. Does nothing before onMapReady.
     */
    private void showAhmedabad(String title, double latitude, double longitude) {
        LatLng position = new LatLng(latitude, longitude);
        if (mMap != null) {
            // Clearing first removes the previous marker, so only one office is marked at a time.
            mMap.clear();
            mMap.addMarker(new MarkerOptions()
                    .position(position)
                    .title(title));
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position,
                    zoomLevel));
            mMap.getUiSettings().setZoomControlsEnabled(true);
        }
    }
}
