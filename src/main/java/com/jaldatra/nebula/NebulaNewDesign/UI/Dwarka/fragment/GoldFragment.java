/*
 * Shows one holiday-package card on a pager page. When its view is created, it requests the
 * package list and, for each returned package, loads the background image and fills the title,
 * duration, description, up to three amenities and the first city. All packages write into the
 * same views, so the last package in the response is the one left on screen. The More Details link
 * is wired only after a status-1 response and opens the package details activity with the type
 * "Gold".
 */
package com.jaldatra.nebula.NebulaNewDesign.UI.Dwarka.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.AVLoadingIndicatorView;

import com.jaldatra.nebula.NebulaNewDesign.Model.HolidayPackageList;
import com.jaldatra.nebula.NebulaNewDesign.Model.PackageInfo;
import com.jaldatra.nebula.NebulaNewDesign.UI.Dwarka.activity.DwarkaPackageDetailsActivity;
import com.jaldatra.nebula.Network.APIClientCustomer;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.util.SessionVacationDwarka;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoldFragment extends Fragment {

    /**
     * Bound in onCreateView and written only by the package-list callback; until that callback
     * runs, they show the layout's own content.
     */
    CardView cardViewPackage;
    ImageView imgPackageBackground;
    AVLoadingIndicatorView aviLoadingPackageBackground;

    TextView txtPackageTitle, txtStayDay, txtPackageDesc;

    TextView txtSeasonOneTitle, txtStartDateSeasonOne, txtEndDateSeasonOne;
    TextView txtSeasonTwoTitle, txtStartDateSeasonTwo, txtEndDateSeasonTwo;

    TextView txtAmenityTitle1, txtAmenityDesc1;
    TextView txtAmenityTitle2, txtAmenityDesc2;
    TextView txtAmenityTitle3, txtAmenityDesc3;

    TextView txtCityOne, txtCityOneStayTime;
    TextView txtCityTwo, txtCityTwoStayTime;

    TextView txtMoreDetails;

    APIInterface mAPIInterface;
    SessionVacationDwarka sessionVacation;

    LinearLayout llSeasonOne, llSeasonTwo;

    /**
     * The framework recreates fragments through this no-argument constructor.
     */
    public GoldFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sessionVacation = new SessionVacationDwarka(getActivity());
        // Built in onCreate, so it exists before onCreateView sends the request.
        mAPIInterface = APIClientCustomer.getClient(getActivity()).create(APIInterface.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_dashboard_trip_details, container, false);

        cardViewPackage = rootView.findViewById(R.id.card_view);
        imgPackageBackground = rootView.findViewById(R.id.imgPackageBackground);
        aviLoadingPackageBackground = rootView.findViewById(R.id.aviLoadingPackageBackground);

        // Initialize TextView Package Title, StayDays and Package Description
        txtPackageTitle = rootView.findViewById(R.id.txtPackageTitle);
        txtStayDay = rootView.findViewById(R.id.txtStayDay);
        txtPackageDesc = rootView.findViewById(R.id.txtPackageDesc);

        // Initialize with season one details
        txtSeasonOneTitle = rootView.findViewById(R.id.txtSeasonOneTitle);
        txtStartDateSeasonOne = rootView.findViewById(R.id.txtStartDateSeasonOne);
        txtEndDateSeasonOne = rootView.findViewById(R.id.txtEndDateSeasonOne);

        // Initialize with season two details
        txtSeasonTwoTitle = rootView.findViewById(R.id.txtSeasonTwoTitle);
        txtStartDateSeasonTwo = rootView.findViewById(R.id.txtStartDateSeasonTwo);
        txtEndDateSeasonTwo = rootView.findViewById(R.id.txtEndDateSeasonTwo);

        // Initialize with Amenities details
        txtAmenityTitle1 = rootView.findViewById(R.id.txtAmenityTitle1);
        txtAmenityDesc1 = rootView.findViewById(R.id.txtAmenityDesc1);

        txtAmenityTitle2 = rootView.findViewById(R.id.txtAmenityTitle2);
        txtAmenityDesc2 = rootView.findViewById(R.id.txtAmenityDesc2);

        txtAmenityTitle3 = rootView.findViewById(R.id.txtAmenityTitle3);
        txtAmenityDesc3 = rootView.findViewById(R.id.txtAmenityDesc3);

        // Initialize city names and their stay daytime
        txtCityOne = rootView.findViewById(R.id.txtCityOne);
        txtCityOneStayTime = rootView.findViewById(R.id.txtCityOneStayTime);
        txtCityTwo = rootView.findViewById(R.id.txtCityTwo);
        txtCityTwoStayTime = rootView.findViewById(R.id.txtCityTwoStayTime);

        txtMoreDetails = rootView.findViewById(R.id.txtMoreDetails);

        llSeasonOne = rootView.findViewById(R.id.llSeasonOne);
        llSeasonTwo = rootView.findViewById(R.id.llSeasonTwo);

        // Get package list from web-service
        mAPIInterface.getHolidayPackageList(2, 9)
                .enqueue(new Callback<HolidayPackageList>() {
            @Override
            public void onResponse(Call<HolidayPackageList> call, Response<HolidayPackageList> response) {
                // A fragment detached from its activity has no screen to fill, so the response is
                // dropped.
                if (getActivity() == null) {
                    return;
                }
                // Only status 1 inside a successful 200 reply fills the card; every other outcome
                // leaves the views untouched and shows no message.
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        if (response.body().getStatuscode() == 1) {
                            // Each pass overwrites the same views; with three packages, the third
                            // one's text stays on screen. Picasso replaces an earlier pending load
                            // into the same ImageView, so the last package's image is the one that
                            // appears.
                            for (final PackageInfo mPackageInfo : response.body().getData()) {
                                // One shared Picasso instance serves every package.
                                Picasso picasso = AppUtils.getPicasso(getActivity());

                                // The loading spinner is hidden on both outcomes; on error, the
                                // failure drawable is centered in place of the background.
                                picasso.load(mPackageInfo.getBackgroundImage()).into(imgPackageBackground, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        aviLoadingPackageBackground.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onError() {
                                        aviLoadingPackageBackground.setVisibility(View.GONE);
                                        imgPackageBackground.setImageResource(R.drawable.ic_failure_image);
                                        imgPackageBackground.setScaleType(ImageView.ScaleType.CENTER);
                                    }
                                });

                                // Display title and description
                                txtPackageTitle.setText(mPackageInfo.getName());
                                txtStayDay.setText(mPackageInfo.getDayDuration());
                                txtPackageDesc.setText(mPackageInfo.getDescription());

                                // Display amenities and cities
                                if (mPackageInfo.getAmentites().size() > 0) {
                                    txtAmenityTitle1.setText(mPackageInfo.getAmentites().get(0).getTitle());
                                    txtAmenityDesc1.setText(mPackageInfo.getAmentites().get(0).getAmentite());

                                    if (mPackageInfo.getAmentites().size() > 1) {
                                        txtAmenityTitle2.setText(mPackageInfo.getAmentites().get(1).getTitle());
                                        txtAmenityDesc2.setText(mPackageInfo.getAmentites().get(1).getAmentite());
                                    }

                                    if (mPackageInfo.getAmentites().size() > 2) {
                                        txtAmenityTitle3.setText(mPackageInfo.getAmentites().get(2).getTitle());
                                        txtAmenityDesc3.setText(mPackageInfo.getAmentites().get(2).getAmentite());
                                    }
                                }

                                // Only the first city is written; the second city's views keep
                                // their layout text.
                                if (mPackageInfo.getCities().size() > 0) {
                                    txtCityOne.setText(mPackageInfo.getCities().get(0).getName());
                                    txtCityOneStayTime.setText(mPackageInfo.getCities().get(0).getStayDays());
                                }
                            }

                            // Set onClickListener for More Details
                            txtMoreDetails.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(getActivity(), DwarkaPackageDetailsActivity.class);
                                    // The details activity receives "Gold" under the "type" key.
                                    i.putExtra("type", "Gold");
                                    startActivity(i);
                                }
                            });
                        }
                    }
                }
            }

            // Failures are ignored, so the loading spinner stays visible and the card keeps its
            // layout text.
            @Override
            public void onFailure(Call<HolidayPackageList> call, Throwable t) {

            }
        });

        return rootView;
    }
}
