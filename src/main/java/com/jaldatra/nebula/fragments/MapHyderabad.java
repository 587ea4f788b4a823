/*
 * Shows one of two offices on a map above a two-page pager and keeps the marker in step with the
 * selected page. onCreateView requests the map asynchronously, builds the pager from two child
 * fragments and wires up the arrow images and the page listener. onMapReady then stores the map
 * and draws the first office. Swipes and arrow clicks redraw the map through the two show methods
 * and toggle the arrows so that only the direction with a further page is visible.
 */
package com.jaldatra.nebula.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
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

public class MapHyderabad extends Fragment implements View.OnClickListener,OnMapReadyCallback {
    View view;
    WrappingViewPager HyderabadViewPager;
    ImageView rightImageView,leftImageView;
    SupportMapFragment mapFragment;
    /**
     * It stays null until onMapReady, and both show methods draw nothing before then.
     */
    GoogleMap mMap;
    /**
     * Camera zoom shared by every redraw in both show methods.
     */
    float zoomLevel = (float) 17.0;

    /**
     * Coordinates and marker titles for the two offices: page 0 uses the first set and page 1 the
     * second.
     */
    double Corporate_Office_lat  = 17.491652;
    double Corporate_Office_lng = 78.393555;
    double Site_Office_lat  =17.522135;
    double Site_Office_lng = 78.356305;
    String Corporate_Office_title = "Acme Group, Corporate Office, Hyderabad";
    String Site_Office_title= "Aavaas, Hyderabad";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.map_hyderabad, container, false);

        // The map fragment is declared in the inflated layout, so it is found through the child
        // manager; if that id is absent the result is null and getMapAsync throws a
        // NullPointerException.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_Hyderabad);
        mapFragment.getMapAsync(this);

        HyderabadViewPager = (WrappingViewPager) view.findViewById(R.id.view_map_Hyderabad);
        rightImageView = (ImageView)  view.findViewById(R.id.right_Hyderabad);
        leftImageView = (ImageView)  view.findViewById(R.id.left_Hyderabad);

        rightImageView.setOnClickListener(MapHyderabad.this);
        leftImageView.setOnClickListener(MapHyderabad.this);

        // The adapter is set before the page listener is attached, so the starting page 0 never
        // reaches onPageSelected; onMapReady draws the first office instead.
        setupViewPager(HyderabadViewPager);

        HyderabadViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the two pages built in setupViewPager are handled; any other position
                // leaves the map and the arrows unchanged.
                if(position==0){
                    showHyderabad(Corporate_Office_title, Corporate_Office_lat, Corporate_Office_lng);
                    leftImageView.setVisibility(View.INVISIBLE);
                    rightImageView.setVisibility(View.VISIBLE);
                }
                if(position==1){
                    leftImageView.setVisibility(View.VISIBLE);
                    rightImageView.setVisibility(View.INVISIBLE);
                    showHyderabads(Site_Office_title, Site_Office_lat, Site_Office_lng);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return view;
    }

    /**
     * The order of the addFragment calls fixes the page indices used elsewhere: index 0 is the
     * corporate office fragment and index 1 the site office fragment.
     */
    private void setupViewPager(ViewPager HyderabadViewPager) {
        MapHyderabad.ViewPagerAdapter adapter = new MapHyderabad.ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new MapCorporateOfficeHyderabad(), "MapCorporateOfficeHyderabad");
        adapter.addFragment(new MapSiteOfficeHyderabad(), "MapSiteOfficeHyderabad");
        HyderabadViewPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // Each arrow steps the pager by one and updates the arrows and the map directly; ViewPager
        // clamps out-of-range indices, so a left click on page 0 stays at 0 and still redraws the
        // first office.
        switch (view.getId()) {
            case R.id.left_Hyderabad:
                HyderabadViewPager.setCurrentItem(HyderabadViewPager.getCurrentItem()-1);
                leftImageView.setVisibility(View.INVISIBLE);
                rightImageView.setVisibility(View.VISIBLE);
                showHyderabad(Corporate_Office_title, Corporate_Office_lat, Corporate_Office_lng);
                break;

            case R.id.right_Hyderabad:
                HyderabadViewPager.setCurrentItem(HyderabadViewPager.getCurrentItem()+1);
                rightImageView.setVisibility(View.INVISIBLE);
                leftImageView.setVisibility(View.VISIBLE);
                showHyderabads(Site_Office_title, Site_Office_lat, Site_Office_lng);
                break;

            default:
                break;
        }
    }

    /**
     * Serves pages from a list filled by addFragment before the adapter is attached: getItem
     * indexes that list and getCount returns its size.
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
        // Keeps the map so that later page changes can redraw it, then shows the first office to
        // match the pager's starting page.
        mMap = googleMap;
        showHyderabad(Corporate_Office_title, Corporate_Office_lat, Corporate_Office_lng);
    }

    /**
     * Clearing first keeps at most one marker on the map; while no map exists, only the LatLng is
     * built and nothing is drawn.
     */
    private void showHyderabad( String title, double latitude, double longitude) {
        LatLng position = new LatLng(latitude, longitude);
        if (mMap != null) {
            mMap.clear();
            mMap.addMarker(new MarkerOptions()
                    .position(position)
                    .title(title));
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position,
                    zoomLevel));
            mMap.getUiSettings().setZoomControlsEnabled(true);
            Log.i("INFO", "Call position is  acmehyderabad:" + position);
        }
    }
    /**
     * Draws in the same way as showHyderabad and differs only in its log line; page 1 and the
     * right arrow call it.
     */
    private void showHyderabads( String title, double latitude, double longitude) {
        LatLng position = new LatLng(latitude, longitude);
        if (mMap != null) {
            mMap.clear();
            mMap.addMarker(new MarkerOptions()
                    .position(position)
                    .title(title));
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position,
                    zoomLevel));
            mMap.getUiSettings().setZoomControlsEnabled(true);
            Log.i("INFO", "Call position is 0 acmekolkata :" + position);
        }
    }

}
