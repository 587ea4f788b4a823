/*
 * Shows a five-page swipeable itinerary, one page per day, opened at a page index passed in the
 * launching intent. The activity builds a ViewPager backed by SectionsPagerAdapter, which creates
 * a PlaceholderFragment for each page with a one-based section number. Each fragment reads the
 * matching entry of the shared AppUtils.arrayListItinerary list and fills its title, text and
 * images, loading the images asynchronously with Picasso. Two text buttons step the pager back and
 * forward, and a page-change listener rewrites their labels and visibility so they name the
 * neighbouring days. The shared list must already hold at least five entries when pages are built,
 * because each page reads it by position.
 */
package com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Activity;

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

/**
 * Hosts the day pager and acts as the click listener for the two day-step labels, so a single
 * onClick handles both.
 */
public class ItineraryDetailsActivity extends Activity implements View.OnClickListener {

    /**
     * Supplies the five day fragments; created in onCreate from the framework FragmentManager,
     * matching the android.app.Fragment type the pages extend.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * Pager whose current item is read and moved by onClick and set from the intent extra at the
     * end of onCreate.
     */
    private ViewPager mViewPager;
    /**
     * Label that moves one page back; its text and visibility are rewritten by the page-change
     * listener.
     */
    private TextView txtBackDay;
    /**
     * Label that moves one page forward; hidden on the last page by the page-change listener.
     */
    private TextView txtForwardDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_itinerary_details);
        // The adapter must be built before it is attached to the pager below, and both must exist
        // before setCurrentItem is called at the end of onCreate.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getFragmentManager());
        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        txtBackDay = (TextView) findViewById(R.id.txtBackDay);
        txtForwardDay = (TextView) findViewById(R.id.txtForwardDay);

        // Both labels route to this activity's onClick, which tells them apart by view id.
        txtBackDay.setOnClickListener(this);
        txtForwardDay.setOnClickListener(this);
        // Keeps the step labels in line with the selected page; only onPageSelected does any work.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The label text is the str_day resource followed by a day number, where the page
                // index i shows day i + 1. For example, i = 2 shows day 3, so the back label reads
                // day 2 and the forward label reads day 4.
                switch (i) {
                    case 0:
                        txtBackDay.setText(getResources().getString(R.string.str_day) + " 1");
                        txtForwardDay.setText(getResources().getString(R.string.str_day) + " 2");
                        break;
                    case 1:
                        txtBackDay.setText(getResources().getString(R.string.str_day) + " 1");
                        txtForwardDay.setText(getResources().getString(R.string.str_day) + " 3");
                        break;
                    case 2:
                        txtBackDay.setText(getResources().getString(R.string.str_day) + " 2");
                        txtForwardDay.setText(getResources().getString(R.string.str_day) + " 4");
                        break;

                    case 3:
                        txtBackDay.setText(getResources().getString(R.string.str_day) + " 3");
                        txtForwardDay.setText(getResources().getString(R.string.str_day) + " 5");
                        break;

                    // The last page has no following day, so the forward text gets no number; that
                    // label is hidden just below anyway.
                    case 4:
                        txtBackDay.setText(getResources().getString(R.string.str_day) + " 4");
                        txtForwardDay.setText("" + getResources().getString(R.string.str_day));
                        break;
                }
                // The first page has nothing before it, so the back label is made INVISIBLE rather
                // than GONE, which keeps its space in the layout.
                if (i != 0) {
                    txtBackDay.setVisibility(View.VISIBLE);
                } else {
                    txtBackDay.setVisibility(View.INVISIBLE);
                }
                // Index 4 is the last of the adapter's five pages, so the forward label is hidden
                // only there.
                if (i == 4) {
                    txtForwardDay.setVisibility(View.INVISIBLE);
                } else {
                    txtForwardDay.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


    /* Getting Data From Previous Activity*/
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry an int extra under the key Itinerary, holding the
        // zero-based page to open; getInt returns 0 when the key is absent from a non-null bundle.
        int position = extras.getInt("Itinerary");
        // Runs after the listener is registered, so moving to a page other than the current one
        // goes through onPageSelected and sets the step labels for that page.
        mViewPager.setCurrentItem(position);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_itinerary_details, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here without taking any further action.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // Moves one page forward from the current item; the forward label is hidden on the last
        // page, so the pager is not asked for index 5 through it.
        if (view.getId() == R.id.txtForwardDay) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
        }
        // Moves one page back; the back label is hidden on the first page, so a tap never asks for
        // index -1 through it.
        if (view.getId() == R.id.txtBackDay) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";
        /**
         * URL of the day's header image, set by the switch in onCreateView and then loaded after
         * it; it keeps whatever value the last switch branch gave it.
         */
        private String placeHolderImage;

        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            // Builds a fragment with its section number stored in the arguments bundle rather than
            // a field, so the framework can recreate it with the same number.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Inflates the day layout and fills it from the itinerary entry at index (section number -
         * 1). Each image slot has its own loading spinner, which is shown before the load and
         * hidden in both Picasso callbacks.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            // The third argument is false because the pager attaches the returned view itself.
            View rootView = inflater.inflate(R.layout.fragment_itinerary_details, container, false);
            final TextView txtDayTitle = (TextView) rootView.findViewById(R.id.txtDayTitle);
            final TextView txtItineraryContent = (TextView) rootView.findViewById(R.id.txtItineraryContent);
            final TextView txtItineraryTitle = (TextView) rootView.findViewById(R.id.txtItineraryTitle);

            final ImageView imgItineraryPlaceHolder = (ImageView) rootView.findViewById(R.id.imgItineraryPlaceHolder);
            final AVLoadingIndicatorView aviLoadingPlaceHolder = (AVLoadingIndicatorView) rootView.findViewById(R.id.aviLoadingItineraryPlaceHolder);
            final ImageView imgItinerary1 = (ImageView) rootView.findViewById(R.id.imgItinerary1);
            final AVLoadingIndicatorView aviItinerary1 = (AVLoadingIndicatorView) rootView.findViewById(R.id.aviLoadItinerary1);
            final ImageView imgItinerary2 = (ImageView) rootView.findViewById(R.id.imgItinerary2);
            final AVLoadingIndicatorView aviItinerary2 = (AVLoadingIndicatorView) rootView.findViewById(R.id.aviLoadItinerary2);
            final ImageView imgItinerary3 = (ImageView) rootView.findViewById(R.id.imgItinerary3);
            final AVLoadingIndicatorView aviItinerary3 = (AVLoadingIndicatorView) rootView.findViewById(R.id.aviLoadItinerary3);
            final ImageView imgClose = (ImageView) rootView.findViewById(R.id.imgClose);

            // Every day page uses the same heading; only the day title and content change per
            // section.
            txtItineraryTitle.setText(R.string.thailand);
            // The close icon asks the host activity to handle Back, so it behaves like the system
            // back button.
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
            // The header spinner is shown for every section, since the header image is loaded
            // after the switch in all cases.
            aviLoadingPlaceHolder.setVisibility(View.VISIBLE);
            // Section numbers run from 1 to 5 because the adapter passes position + 1, and the
            // list is read at (section - 1). For example, section 3 uses the entry at index 2. A
            // number outside 1 to 5 matches no case, which leaves placeHolderImage at its previous
            // value.
            switch (getArguments().getInt(ARG_SECTION_NUMBER)) {
                case 1:
                    // Day one shows all three gallery slots.
                    Itinerary itinerary = AppUtils.arrayListItinerary.get(0);
                    txtDayTitle.setText(itinerary.getNameDay());
                    txtItineraryContent.setText(itinerary.getDescription());
                    placeHolderImage = itinerary.getHeaderImage();

                    // Each gallery spinner is shown before its load starts and hidden by that
                    // load's success or error callback.
                    aviItinerary1.setVisibility(View.VISIBLE);
                    aviItinerary2.setVisibility(View.VISIBLE);
                    aviItinerary3.setVisibility(View.VISIBLE);
                    // This size check guards the read of the first image; the reads of the second
                    // and third images rely on the list holding at least three entries.
                    if (itinerary.getImages().size() > 0) {
                        if (itinerary.getImages().get(0) != null) {
                            // Picasso loads asynchronously, so this returns at once and the
                            // callback runs later on the main thread.
                            Picasso.with(getActivity())
                                    .load(itinerary.getImages().get(0).getURL())
                                    .into(imgItinerary1, new com.squareup.picasso.Callback() {
                                        @Override
                                        public void onSuccess() {
                                            aviItinerary1.setVisibility(View.GONE);

                                        }

                                        @Override
                                        public void onError() {
                                            // On failure the spinner is hidden and the slot shows
                                            // a failure drawable, so the slot is never left blank.
                                            aviItinerary1.setVisibility(View.GONE);
                                            imgItinerary1.setImageResource(R.drawable.ic_failure_image);
                                        }
                                    });
                        }
                        // Same load-and-callback sequence as the first slot, for the second image
                        // and its own spinner.
                        if (itinerary.getImages().get(1) != null) {
                            Picasso.with(getActivity())
                                    .load(itinerary.getImages().get(1).getURL())
                                    .into(imgItinerary2, new com.squareup.picasso.Callback() {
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
                        // Third slot, handled the same way as the first two.
                        if (itinerary.getImages().get(2) != null) {
                            Picasso.with(getActivity())
                                    .load(itinerary.getImages().get(2).getURL())
                                    .into(imgItinerary3, new com.squareup.picasso.Callback() {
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
                    // The slots are made visible after the loads are started, so each one appears
                    // at once and is filled when its load completes.
                    imgItinerary1.setVisibility(View.VISIBLE);
                    imgItinerary2.setVisibility(View.VISIBLE);
                    imgItinerary3.setVisibility(View.VISIBLE);
                    break;

                case 2:
                    // Day two uses only two gallery slots: the third spinner is hidden and no
                    // third image is requested.
                    itinerary = AppUtils.arrayListItinerary.get(1);
                    txtDayTitle.setText(itinerary.getNameDay());
                    txtItineraryContent.setText(itinerary.getDescription());
                    // The header URL comes from the same entry as the title and text, so the
                    // header always matches the day shown.
                    placeHolderImage = itinerary.getHeaderImage();

                    aviItinerary1.setVisibility(View.VISIBLE);
                    aviItinerary2.setVisibility(View.VISIBLE);
                    aviItinerary3.setVisibility(View.GONE);
                    if (itinerary.getImages().size() > 0) {
                        if (itinerary.getImages().get(0) != null) {
                            Picasso.with(getActivity())
                                    .load(itinerary.getImages().get(0).getURL())
                                    .into(imgItinerary1, new com.squareup.picasso.Callback() {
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
                        if (itinerary.getImages().get(1) != null) {
                            Picasso.with(getActivity())
                                    .load(itinerary.getImages().get(1).getURL())
                                    .into(imgItinerary2, new com.squareup.picasso.Callback() {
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
                    }
                    imgItinerary2.setVisibility(View.VISIBLE);
                    imgItinerary3.setVisibility(View.VISIBLE);
                    // The final visibility set wins, so the third slot ends up GONE on this page.
                    imgItinerary3.setVisibility(View.GONE);
                    break;
                case 3:
                    // Day three follows the same three-slot sequence as day one, using list index
                    // 2.
                    itinerary = AppUtils.arrayListItinerary.get(2);
                    txtDayTitle.setText(itinerary.getNameDay());
                    txtItineraryContent.setText(itinerary.getDescription());
                    placeHolderImage = itinerary.getHeaderImage();

                    aviItinerary1.setVisibility(View.VISIBLE);
                    aviItinerary2.setVisibility(View.VISIBLE);
                    aviItinerary3.setVisibility(View.VISIBLE);
                    if (itinerary.getImages().size() > 0) {
                        if (itinerary.getImages().get(0) != null) {
                            Picasso.with(getActivity())
                                    .load(itinerary.getImages().get(0).getURL())
                                    .into(imgItinerary1, new com.squareup.picasso.Callback() {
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
                        if (itinerary.getImages().get(1) != null) {
                            Picasso.with(getActivity())
                                    .load(itinerary.getImages().get(1).getURL())
                                    .into(imgItinerary2, new com.squareup.picasso.Callback() {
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
                        if (itinerary.getImages().get(2) != null) {
                            Picasso.with(getActivity())
                                    .load(itinerary.getImages().get(2).getURL())
                                    .into(imgItinerary3, new com.squareup.picasso.Callback() {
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
                case 4:
                    // Day four follows the same three-slot sequence, using list index 3.
                    itinerary = AppUtils.arrayListItinerary.get(3);
                    txtDayTitle.setText(itinerary.getNameDay());
                    txtItineraryContent.setText(itinerary.getDescription());
                    placeHolderImage = itinerary.getHeaderImage();

                    aviItinerary1.setVisibility(View.VISIBLE);
                    aviItinerary2.setVisibility(View.VISIBLE);
                    aviItinerary3.setVisibility(View.VISIBLE);
                    if (itinerary.getImages().size() > 0) {
                        if (itinerary.getImages().get(0) != null) {
                            Picasso.with(getActivity())
                                    .load(itinerary.getImages().get(0).getURL())
                                    .into(imgItinerary1, new com.squareup.picasso.Callback() {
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
                        if (itinerary.getImages().get(1) != null) {
                            Picasso.with(getActivity())
                                    .load(itinerary.getImages().get(1).getURL())
                                    .into(imgItinerary2, new com.squareup.picasso.Callback() {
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
                        if (itinerary.getImages().get(2) != null) {
                            Picasso.with(getActivity())
                                    .load(itinerary.getImages().get(2).getURL())
                                    .into(imgItinerary3, new com.squareup.picasso.Callback() {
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
                case 5:
                    // Day five shows only the header, title and text; every gallery slot and
                    // spinner is hidden and no gallery image is loaded.
                    itinerary = AppUtils.arrayListItinerary.get(4);
                    txtDayTitle.setText(itinerary.getNameDay());
                    txtItineraryContent.setText(itinerary.getDescription());
                    placeHolderImage = itinerary.getHeaderImage();
                    aviItinerary1.setVisibility(View.GONE);
                    aviItinerary2.setVisibility(View.GONE);
                    aviItinerary3.setVisibility(View.GONE);
                    imgItinerary1.setVisibility(View.GONE);
                    imgItinerary2.setVisibility(View.GONE);
                    imgItinerary3.setVisibility(View.GONE);
                    break;

            }
            // Runs for every section once the switch has set placeHolderImage, so each page loads
            // its header through this single call.
            Picasso.with(getActivity())
                    .load(placeHolderImage)
                    .into(imgItineraryPlaceHolder, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            // The header image is in place, so its spinner is removed.
                            aviLoadingPlaceHolder.setVisibility(View.GONE);

                        }

                        @Override
                        public void onError() {
                            // On failure the header slot gets the failure drawable instead of
                            // staying empty, matching the gallery slots.
                            aviLoadingPlaceHolder.setVisibility(View.GONE);
                            imgItineraryPlaceHolder.setImageResource(R.drawable.ic_failure_image);
                        }
                    });
            // The view is returned at once, while the image callbacks finish filling it later.
            return rootView;
        }
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Takes the framework FragmentManager from the activity, matching the android.app.Fragment
         * pages it creates.
         */
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Converts the zero-based pager position to the one-based section number that
         * PlaceholderFragment expects; for example, position 0 yields section 1, which reads list
         * index 0. The adapter calls this only when it has no existing fragment for that page.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            // Return a PlaceholderFragment (defined as a static inner class).
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title is the word Fragment plus the zero-based position, for example Fragment 2
            // for the third page.
            return "Fragment " + position;
        }

        @Override
        public int getCount() {
            // Fixed at five pages; onPageSelected's cases 0 to 4 and the fragment's sections 1 to
            // 5 both depend on this count.
            return 5;
        }
    }
}
