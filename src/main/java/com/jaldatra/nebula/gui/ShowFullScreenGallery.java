/*
 * Full-screen image pager fed entirely by its Intent. "image_list" is a serialized ArrayList of
 * HolidayGalleryList, and "id" is the index to open on, 0 by default. GalleryPagerAdapter inflates
 * one ZoomableImageView per page and loads its image with Picasso. The page-change listener and
 * onCreate both call showImageDetails to refresh the counter and the text. Without "image_list"
 * the list stays empty and the pager has no pages.
 */
package com.jaldatra.nebula.gui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldatra.nebula.NebulaNewDesign.Model.HolidayGalleryList;
import com.jaldatra.nebula.NebulaNewDesign.widget.zoomable.ZoomableImageView;
import com.jaldatra.nebula.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The gallery full screen: the images of "image_list" one a page, opened on the one at "id", each
 * zoomable, with "n / N" and the shown image's caption and description.
 */
public class ShowFullScreenGallery extends AppCompatActivity {

    ViewPager viewPagerFullScreenGallery;
    TextView txtGalleryImageCount, txtGalleryCaption, txtGalleryDescription;
    /**
     * Starts empty so that getCount and showImageDetails still work when no list was passed.
     */
    ArrayList<HolidayGalleryList> arrayListGallery = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_full_screen_gallery);
        int position = getIntent().getIntExtra("id", 0);
        // The cast is unchecked, so the sender must put an ArrayList of HolidayGalleryList under
        // this key.
        if (getIntent().getSerializableExtra("image_list") != null) {
            arrayListGallery = (ArrayList<HolidayGalleryList>) getIntent().getSerializableExtra("image_list");
        }
        txtGalleryImageCount = findViewById(R.id.txtGalleryImageCount);
        txtGalleryCaption = findViewById(R.id.txtGalleryCaption);
        txtGalleryDescription = findViewById(R.id.txtGalleryDescription);
        findViewById(R.id.imgCloseGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPagerFullScreenGallery = findViewById(R.id.viewPagerFullScreenGallery);
        viewPagerFullScreenGallery.setAdapter(new GalleryPagerAdapter());
        viewPagerFullScreenGallery.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showImageDetails(position);
            }
        });
        viewPagerFullScreenGallery.setCurrentItem(position);
        // Sets the text for the opening page whether or not the pager reports a page change for
        // it.
        showImageDetails(position);
    }

    private void showImageDetails(int position) {
        // Guards against an "id" past the end of the list. Example: id 5 with 3 images leaves the
        // text views as laid out.
        if (position < arrayListGallery.size()) {
            // The count is shown one-based: index 0 of 3 reads "1 / 3".
            txtGalleryImageCount.setText((position + 1) + " / " + arrayListGallery.size());
            txtGalleryCaption.setText(arrayListGallery.get(position).getCaption());
            txtGalleryDescription.setText(arrayListGallery.get(position).getDescription());
        }
    }

    private class GalleryPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return arrayListGallery.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ZoomableImageView imageView = (ZoomableImageView) LayoutInflater.from(ShowFullScreenGallery.this)
                    .inflate(R.layout.row_full_screen_gallery, container, false);
            Picasso.with(ShowFullScreenGallery.this).load(arrayListGallery.get(position).getImagePath())
                    .placeholder(R.drawable.nebula_placeholder_land).error(R.drawable.ic_failure_image).into(imageView);
            // The page's view is added to the container here, before it is returned as its key.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned as the key.
            container.removeView((View) object);
        }
    }
}
