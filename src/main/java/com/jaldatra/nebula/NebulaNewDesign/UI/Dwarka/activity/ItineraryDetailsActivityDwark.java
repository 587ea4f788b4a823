/*
 * Shows a three-page, day-by-day itinerary in a swipeable pager, and builds each page in a
 * fragment from the shared AppUtils.arrayListItinerary list. The activity reads the product type
 * and the starting page from its launch extras. It stores the type in a static field that every
 * page fragment reads for its title, and it keeps two day labels in step with the selected page.
 * Each fragment picks its list entry from its section number, which is the page index plus one. It
 * fills in the day name and description, then loads a header image and up to three gallery images
 * with Picasso, hiding each loading indicator when that load ends either way.
 */
package com.jaldatra.nebula.NebulaNewDesign.UI.Dwarka.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.AVLoadingIndicatorView;

import com.jaldatra.nebula.NebulaNewDesign.Model.Itinerary;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.R;
import com.squareup.picasso.Picasso;

public class ItineraryDetailsActivityDwark extends Activity implements View.OnClickListener{

    /**
     * Static so that the static PlaceholderFragment can read it in onCreateView. It keeps the last
     * value set by any launch, and it is null if the intent had no extras or no such key.
     */
    static String PRODUCT_TYPE;
    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;
    /**
     * Day labels around the pager. Clicking them steps one page back or forward through onClick.
     */
    private TextView txtBackDay,txtForwardDay;
    /**
     * Created in onCreate before it is handed to the pager. It decides how many pages exist and
     * which fragment each page gets.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_itinerary_details);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getString returns null when the key is absent, so the title then shows null inside
            // the parentheses.
            PRODUCT_TYPE = extras.getString("PRODUCT_TYPE");
        }

        // Create the adapter that will return a fragment for each of the three
        // primary sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        txtBackDay = (TextView)findViewById(R.id.txtBackDay);
        txtForwardDay = (TextView)findViewById(R.id.txtForwardDay);
        // The activity itself handles both clicks, and onClick tells them apart by view id.
        txtBackDay.setOnClickListener(this);
        txtForwardDay.setOnClickListener(this);

        // update the back/forward day labels and their visibility when the page changes
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Labels name neighbouring days by 1-based number. For example, position 1 (the
                // second day) gives the day string followed by 1 on the back label and by 3 on the
                // forward label. Any position outside 0 to 2 leaves the text unchanged.
                switch (position) {
                    case 0:
                        txtBackDay.setText(getResources().getString(R.string.str_day)+" 1");
                        txtForwardDay.setText(getResources().getString(R.string.str_day)+" 2");
                        break;

                    case 1:
                        txtBackDay.setText(getResources().getString(R.string.str_day)+" 1");
                        txtForwardDay.setText(getResources().getString(R.string.str_day)+" 3");
                        break;
                    case 2:
                        txtBackDay.setText(getResources().getString(R.string.str_day)+" 2");
                        txtForwardDay.setText(getResources().getString(R.string.str_day)+" 4");
                        break;
                }
                // The back label is hidden on the first page and the forward label on position 2,
                // the last of getCount's three pages. Invisible views take no clicks, so onClick
                // never asks for a page beyond either end.
                if(position != 0){
                    txtBackDay.setVisibility(View.VISIBLE);
                }else {
                    txtBackDay.setVisibility(View.INVISIBLE);
                }
                if(position == 2){
                    txtForwardDay.setVisibility(View.INVISIBLE);
                }else {
                    txtForwardDay.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Runs after the listener is attached, so jumping to a later start page also updates the
        // day labels. A missing key gives getInt's default of 0, the first page.
        Bundle extrasD = getIntent().getExtras();
        if (extrasD != null) {
            mViewPager.setCurrentItem(extrasD.getInt("Itinerary"));
        }
    }


    /**
     * Returning true makes the inflated menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_itinerary_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item is consumed with no action taken, and any other item falls through to
        // the default handling.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Uses the platform FragmentManager, which matches the android.app.Fragment pages this
         * adapter returns.
         */
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when it holds no fragment for the position yet. The
         * shift by one turns position 0 into section 1, matching the cases in onCreateView.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            // Return a PlaceholderFragment (defined as a static inner class below).
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Titles are zero-based, so position 2 gives Fragment 2, unlike the one-based section
            // numbers the pages use.
            return "Fragment "+position;
        }

        /**
         * Must stay in step with the three sections handled in onCreateView and with the position
         * 2 checks in onPageSelected.
         */
        @Override
        public int getCount() {
            // Show 3 total pages.
            return 3;
        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";
        /**
         * Header image URL that the section switch picks and the final Picasso call loads. It is
         * held per fragment instance.
         */
        private String placeHolderImage;
        /**
         * The empty public constructor lets the system recreate the fragment. The section number
         * then comes back from the arguments Bundle, not from a field.
         */
        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            // Passing the section through arguments keeps it across recreation, where a
            // constructor parameter would be lost.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Attach is false because the pager adds the returned view to its container itself.
            View rootView = inflater.inflate(R.layout.fragment_itinerary_details, container, false);
            final TextView txtItineraryTitle = (TextView)rootView.findViewById(R.id.txtItineraryTitle);
            final TextView txtDayTitle = (TextView)rootView.findViewById(R.id.txtDayTitle);
            final TextView txtItineraryContent = (TextView)rootView.findViewById(R.id.txtItineraryContent);
            final ImageView imgItineraryPlaceHolder = (ImageView) rootView.findViewById(R.id.imgItineraryPlaceHolder);
            final AVLoadingIndicatorView aviLoadingPlaceHolder = (AVLoadingIndicatorView)rootView.findViewById(R.id.aviLoadingItineraryPlaceHolder);

            // Joins a fixed place name with the activity's product type. For example, a type of
            // Premium gives Dwarka(Premium).
            txtItineraryTitle.setText("Dwarka"+"("+PRODUCT_TYPE+")");

            final ImageView imgItinerary1 = (ImageView)rootView.findViewById(R.id.imgItinerary1);
            final AVLoadingIndicatorView aviItinerary1 = (AVLoadingIndicatorView)rootView.findViewById(R.id.aviLoadItinerary1);

            final ImageView imgItinerary2 = (ImageView)rootView.findViewById(R.id.imgItinerary2);
            final AVLoadingIndicatorView aviItinerary2 = (AVLoadingIndicatorView)rootView.findViewById(R.id.aviLoadItinerary2);

            final ImageView imgItinerary3 = (ImageView)rootView.findViewById(R.id.imgItinerary3);
            final AVLoadingIndicatorView aviItinerary3 = (AVLoadingIndicatorView)rootView.findViewById(R.id.aviLoadItinerary3);

            ImageView imgClose = (ImageView)rootView.findViewById(R.id.imgClose);
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closing delegates to the activity's back handling, which leaves the
                    // itinerary screen.
                    getActivity().onBackPressed();
                }
            });

            // The header spinner stays up until the Picasso callback after the switch hides it.
            aviLoadingPlaceHolder.setVisibility(View.VISIBLE);

            // Reads the key by its literal value, which equals ARG_SECTION_NUMBER. Sections 1 to 3
            // map to list indexes 0 to 2, so the list needs at least as many entries as the
            // highest section shown.
            switch (getArguments().getInt("section_number")){
                case 1:

                    // Day one shows all three gallery slots, each with its own spinner until its
                    // own load finishes.
                    Itinerary itinerary1 = AppUtils.arrayListItinerary.get(0);
                    txtDayTitle.setText(itinerary1.getNameDay());
                    txtItineraryContent.setText(itinerary1.getDescription());
                    placeHolderImage = itinerary1.getHeaderImage();

                    aviItinerary1.setVisibility(View.VISIBLE);
                    aviItinerary2.setVisibility(View.VISIBLE);
                    aviItinerary3.setVisibility(View.VISIBLE);

                    // Gallery loads start only for a non-empty image list. Once it is non-empty,
                    // indexes 0, 1 and 2 are all read with get, so the list must then hold at
                    // least three entries.
                    if(itinerary1.getImages().size() > 0){
                        if(itinerary1.getImages().get(0) != null){
                            // Both callbacks hide this slot's spinner; on error the failure
                            // drawable also replaces the image. The two loads below follow the
                            // same pattern for slots two and three.
                            Picasso.with(getActivity()).load(itinerary1.getImages().get(0).getURL()).into(imgItinerary1, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    aviItinerary1.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError() {
                                    aviItinerary1.setVisibility(View.GONE);
                                    imgItinerary1.setImageResource(R.drawable.ic_failure_image);

                                }
                            });
                        }
                        if(itinerary1.getImages().get(1) != null){
                            Picasso.with(getActivity()).load(itinerary1.getImages().get(1).getURL()).into(imgItinerary2, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    aviItinerary2.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError() {
                                    aviItinerary2.setVisibility(View.GONE);
                                    imgItinerary2.setImageResource(R.drawable.ic_failure_image);

                                }
                            });
                        }
                        if(itinerary1.getImages().get(2) != null){
                            Picasso.with(getActivity()).load(itinerary1.getImages().get(2).getURL()).into(imgItinerary3, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    aviItinerary3.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError() {
                                    aviItinerary3.setVisibility(View.GONE);
                                    imgItinerary3.setImageResource(R.drawable.ic_failure_image);

                                }
                            });
                        }
                    }
                    imgItinerary1.setVisibility(View.VISIBLE);
                    imgItinerary2.setVisibility(View.VISIBLE);
                    imgItinerary3.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    // Day two starts spinners for the first two slots and hides the third, but it
                    // still requests an image for all three slots when images exist.
                    Itinerary itinerary2 = AppUtils.arrayListItinerary.get(1);
                    txtDayTitle.setText(itinerary2.getNameDay());
                    txtItineraryContent.setText(itinerary2.getDescription());
                    placeHolderImage = itinerary2.getHeaderImage();

                    aviItinerary1.setVisibility(View.VISIBLE);
                    aviItinerary2.setVisibility(View.VISIBLE);
                    aviItinerary3.setVisibility(View.GONE);

                    if(itinerary2.getImages().size() > 0){
                        if(itinerary2.getImages().get(0) != null){
                            Picasso.with(getActivity()).load(itinerary2.getImages().get(0).getURL()).into(imgItinerary1, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    aviItinerary1.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError() {
                                    aviItinerary1.setVisibility(View.GONE);
                                    imgItinerary1.setImageResource(R.drawable.ic_failure_image);
                                }
                            });
                        }
                        if(itinerary2.getImages().get(1) != null){
                            Picasso.with(getActivity()).load(itinerary2.getImages().get(1).getURL()).into(imgItinerary2, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    aviItinerary2.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError() {
                                    aviItinerary2.setVisibility(View.GONE);
                                    imgItinerary2.setImageResource(R.drawable.ic_failure_image);

                                }
                            });
                        }
                        if(itinerary2.getImages().get(2) != null){
                            Picasso.with(getActivity()).load(itinerary2.getImages().get(2).getURL()).into(imgItinerary3, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    aviItinerary3.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError() {
                                    aviItinerary3.setVisibility(View.GONE);
                                    imgItinerary3.setImageResource(R.drawable.ic_failure_image);
                                }
                            });
                        }
                    }
                    imgItinerary2.setVisibility(View.VISIBLE);
                    imgItinerary3.setVisibility(View.VISIBLE);
                    imgItinerary3.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    // The last day has no gallery: every slot and spinner is hidden, so only the
                    // header image loads.
                    Itinerary itinerary3 = AppUtils.arrayListItinerary.get(2);
                    txtDayTitle.setText(itinerary3.getNameDay());
                    txtItineraryContent.setText(itinerary3.getDescription());
                    placeHolderImage = itinerary3.getHeaderImage();

                    aviItinerary1.setVisibility(View.GONE);
                    aviItinerary2.setVisibility(View.GONE);
                    aviItinerary3.setVisibility(View.GONE);
                    imgItinerary1.setVisibility(View.GONE);
                    imgItinerary2.setVisibility(View.GONE);
                    imgItinerary3.setVisibility(View.GONE);
                    break;
            }

            // Runs for every section after the switch, using the URL the matching case stored in
            // placeHolderImage.
            Picasso.with(getActivity()).load(placeHolderImage).into(imgItineraryPlaceHolder, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    aviLoadingPlaceHolder.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    aviLoadingPlaceHolder.setVisibility(View.GONE);
                    imgItineraryPlaceHolder.setImageResource(R.drawable.ic_failure_image);

                }
            });

            return rootView;
        }
    }

    /**
     * Steps one page from the current one. The label hiding in onPageSelected already keeps the
     * target within 0 to 2, and ViewPager clamps any out-of-range index as well.
     */
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.txtForwardDay){
            mViewPager.setCurrentItem(mViewPager.getCurrentItem()+1);
        }
        if(view.getId() == R.id.txtBackDay){
            mViewPager.setCurrentItem(mViewPager.getCurrentItem()-1);
        }
    }
}
