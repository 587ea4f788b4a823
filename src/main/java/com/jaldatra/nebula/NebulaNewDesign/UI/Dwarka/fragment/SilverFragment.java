/*
 * Fragment that fetches holiday packages and shows one package's details on a single dashboard
 * card. onCreate builds the session and the Retrofit service, and onCreateView needs that service,
 * because a fragment's onCreate runs before its onCreateView. onCreateView inflates the card,
 * looks up its views and starts an asynchronous request. When the reply carries status code 1, the
 * callback fills the title, duration, description, up to three amenities and the first city, and
 * starts the background image load. The "more details" link is wired only after such a reply and
 * opens the package details screen with the type "Silver".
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
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.util.SessionVacationDwarka;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SilverFragment extends Fragment {


    /**
     * Background image for the card; aviLoadingPackageBackground is hidden once its load ends,
     * whether it succeeds or fails.
     */
    ImageView imgPackageBackground;
    AVLoadingIndicatorView aviLoadingPackageBackground;
    /**
     * Retrofit service built in onCreate; it must exist before onCreateView sends the request.
     */
    APIInterface mAPIInterface;
    TextView txtPackageTitle,txtStayDay,txtPackageDesc,txtSeasonOneTitle,txtStartDateSeasonOne,txtEndDateSeasonOne;
    TextView txtSeasonTwoTitle,txtStartDateSeasonTwo,txtEndDateSeasonTwo,txtAmenityTitle1,txtAmenityDesc1,txtAmenityTitle2;
    TextView txtAmenityDesc2,txtAmenityTitle3,txtAmenityDesc3,txtCityOne,txtCityOneStayTime,txtCityTwo,txtCityTwoStayTime,txtMoreDetails;

    CardView cardViewPackage;
    SessionVacationDwarka sessionVacation;
    LinearLayout llSeasonOne,llSeasonTwo;

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // to container itself.
        View view = inflater.inflate(R.layout.layout_dashboard_trip_details,container,false);

        cardViewPackage = (CardView) view.findViewById(R.id.card_view);
        imgPackageBackground = (ImageView)view.findViewById(R.id.imgPackageBackground);
        aviLoadingPackageBackground = (AVLoadingIndicatorView)view.findViewById(R.id.aviLoadingPackageBackground);
        txtPackageTitle = (TextView)view.findViewById(R.id.txtPackageTitle);
        txtStayDay = (TextView)view.findViewById(R.id.txtStayDay);
        txtPackageDesc = (TextView)view.findViewById(R.id.txtPackageDesc);

        txtSeasonOneTitle = (TextView)view.findViewById(R.id.txtSeasonOneTitle);
        txtStartDateSeasonOne = (TextView)view.findViewById(R.id.txtStartDateSeasonOne);
        txtEndDateSeasonOne = (TextView)view.findViewById(R.id.txtEndDateSeasonOne);

        txtSeasonTwoTitle = (TextView)view.findViewById(R.id.txtSeasonTwoTitle);
        txtStartDateSeasonTwo = (TextView)view.findViewById(R.id.txtStartDateSeasonTwo);
        txtEndDateSeasonTwo = (TextView)view.findViewById(R.id.txtEndDateSeasonTwo);

        txtAmenityTitle1 = (TextView)view.findViewById(R.id.txtAmenityTitle1);
        txtAmenityDesc1 = (TextView)view.findViewById(R.id.txtAmenityDesc1);

        txtAmenityTitle2 = (TextView)view.findViewById(R.id.txtAmenityTitle2);
        txtAmenityDesc2 = (TextView)view.findViewById(R.id.txtAmenityDesc2);

        txtAmenityTitle3 = (TextView)view.findViewById(R.id.txtAmenityTitle3);
        txtAmenityDesc3 = (TextView)view.findViewById(R.id.txtAmenityDesc3);

        txtCityOne = (TextView)view.findViewById(R.id.txtCityOne);
        txtCityOneStayTime = (TextView)view.findViewById(R.id.txtCityOneStayTime);
        txtCityTwo = (TextView)view.findViewById(R.id.txtCityTwo);
        txtCityTwoStayTime = (TextView)view.findViewById(R.id.txtCityTwoStayTime);

        txtMoreDetails = (TextView)view.findViewById(R.id.txtMoreDetails);

        llSeasonOne = (LinearLayout)view.findViewById(R.id.llSeasonOne);
        llSeasonTwo = (LinearLayout)view.findViewById(R.id.llSeasonTwo);

        // The request is queued asynchronously, so the view is returned below before any data
        // arrives. Until the callback fills them, the text views show whatever the layout defines.
        // The arguments 3 and 9 are passed as they stand.
        mAPIInterface.getHolidayPackageList(3, 9).enqueue(new Callback<HolidayPackageList>() {
            @Override
            public void onResponse(Call<HolidayPackageList> call, Response<HolidayPackageList> response) {
                // The reply can arrive after the fragment has left its activity. getActivity() is
                // then null, and both the Picasso lookup and the details Intent below need it, so
                // the reply is dropped.
                if(getActivity() == null) {
                    return;
                }
                if(response.isSuccessful()) {
                    if(response.code() == 200) {
                        // Only status code 1 fills the card. Any other status code, a non-200 code
                        // or an unsuccessful response leaves the layout unchanged, and
                        // txtMoreDetails then gets no click listener.
                        if(response.body().getStatuscode() == 1) {
                            // Every package writes into the same views, so when the loop ends the
                            // card shows the last package in the list. With an empty list nothing
                            // is written, but the more-details link below is still wired.
                            for(PackageInfo packageInfo1: response.body().getData()) {

                                // One shared Picasso instance serves every package.
                                AppUtils.getPicasso(getActivity()).load(packageInfo1.getBackgroundImage())
                                        .into(imgPackageBackground, new com.squareup.picasso.Callback() {
                                            @Override
                                            public void onSuccess() {
                                                // Hides the spinner once the image is in place.
                                                aviLoadingPackageBackground.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onError() {
                                                // On a failed load the spinner is hidden and a
                                                // failure icon is shown instead. CENTER draws the
                                                // icon at its own size in the middle rather than
                                                // scaling it to the card.
                                                aviLoadingPackageBackground.setVisibility(View.GONE);
                                                imgPackageBackground.setImageResource(R.drawable.ic_failure_image);
                                                imgPackageBackground.setScaleType(ImageView.ScaleType.CENTER);
                                            }
                                        });
                                txtPackageTitle.setText(packageInfo1.getName());
                                txtStayDay.setText(packageInfo1.getDayDuration());
                                txtPackageDesc.setText(packageInfo1.getDescription());

                                // Up to three amenities are shown; any entry past the third is
                                // not shown.
                                if(packageInfo1.getAmentites().size()>0) {
                                    txtAmenityTitle1.setText(packageInfo1.getAmentites().get(0).getTitle());
                                    txtAmenityDesc1.setText(packageInfo1.getAmentites().get(0).getAmentite());

                                    if(packageInfo1.getAmentites().size()>1) {
                                    txtAmenityTitle2.setText(packageInfo1.getAmentites().get(1).getTitle());
                                    txtAmenityDesc2.setText(packageInfo1.getAmentites().get(1).getAmentite());
                                    }

                                    if(packageInfo1.getAmentites().size()>2) {
                                    txtAmenityTitle3.setText(packageInfo1.getAmentites().get(2).getTitle());
                                    txtAmenityDesc3.setText(packageInfo1.getAmentites().get(2).getAmentite());
                                    }
                                }

                                // Only the first city is written; a package without cities leaves
                                // the city row as laid out.
                                if(packageInfo1.getCities().size()>0) {
                                    txtCityOne.setText(packageInfo1.getCities().get(0).getName());
                                    txtCityOneStayTime.setText(packageInfo1.getCities().get(0).getStayDays());
                                }

                            }

                            // Set after the loop, once per successful reply. The details activity
                            // receives only the extra type = "Silver", not any package data from
                            // this reply.
                            txtMoreDetails.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent=new Intent(getActivity(), DwarkaPackageDetailsActivity.class);
                                    intent.putExtra("type","Silver");
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<HolidayPackageList> call, Throwable t) {

            }
        });

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both objects take the host activity as Context; onCreate runs after the fragment is
        // attached, so getActivity() is set here.
        sessionVacation = new SessionVacationDwarka(getActivity());
        mAPIInterface = APIClientCustomer.getClient(getActivity()).create(APIInterface.class);
    }
}
