/*
 * Inflates the mission layout and looks up two MyTextView views, missionText and missionPara; this
 * code sets no text on them.
 */
package com.jaldatra.nebula.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldatra.nebula.R;
import com.jaldatra.nebula.view.MyTextView;

public class Mission extends Fragment {
    MyTextView missionText,missionPara;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.mission,container,false);
        // Each cast throws ClassCastException if the layout's view with that id is not a
        // MyTextView.
        missionText = (MyTextView)view.findViewById(R.id.missiontxt);
        missionPara = (MyTextView)view.findViewById(R.id.missionpara);
        return view;
    }
}
