/*
 * Builds the gallery grid from one server call. onCreateView must call ContentListFragment.inflate
 * first, because that creates mAPIInterface and the message view that load and the grid lookup
 * rely on. load then checks each answer with statusOf and calls fill only for status 1.
 */
package com.jaldatra.nebula.NebulaNewDesign.UI.Thailand.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.jaldatra.nebula.NebulaNewDesign.Adapter.ProjectsGalleryAdapter;
import com.jaldatra.nebula.NebulaNewDesign.Model.HolidayGalleryDetails;
import com.jaldatra.nebula.NebulaNewDesign.Model.HolidayGalleryList;
import com.jaldatra.nebula.R;

import java.util.ArrayList;

/**
 * The Thailand drawer's gallery: the project's images with their captions; a tap opens the
 * full-screen gallery on that image (ProjectsGalleryAdapter).
 */
public class AttractionsFragment extends ContentListFragment<HolidayGalleryDetails> {

    /**
     * Found in onCreateView before load starts, so fill always has it.
     */
    GridView gridViewGallery;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflate(inflater, container, R.layout.fragment_attractions);
        gridViewGallery = root.findViewById(R.id.gridViewGallery);
        load(mAPIInterface.getHolidayGallery(8));
        return root;
    }

    @Override
    int statusOf(HolidayGalleryDetails body) {
        return body.getStatuscode();
    }

    @Override
    void fill(HolidayGalleryDetails body) {
        // Copies body.getData() into a new ArrayList, so the adapter holds its own list rather
        // than the model's.
        ArrayList<HolidayGalleryList> images = new ArrayList<>(body.getData());
        gridViewGallery.setAdapter(new ProjectsGalleryAdapter(getActivity(), images));
    }
}
