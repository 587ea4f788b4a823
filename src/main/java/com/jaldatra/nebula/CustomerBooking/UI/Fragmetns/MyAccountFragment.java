/*
 * Builds the buyer's account page from three independent calls, made when the view is created and
 * a network is connected: booking request status, the dashboard's upcoming and lapsed instalments,
 * and the user's units. Each answer adds one text row per item through addRow into its own list,
 * but only if the fragment is still added and both the HTTP code and the body's status code say
 * success. noRecords then adds the empty message to any list left without rows. A unit row opens
 * getApplicants, which fetches that sale's applicants and has showApplicant present them in a
 * chain of dialogs, each dismissal opening the next.
 */
package com.jaldatra.nebula.CustomerBooking.UI.Fragmetns;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.CustomerBooking.Model.CustomerDashboard;
import com.jaldatra.nebula.CustomerBooking.Model.EMIPayment;
import com.jaldatra.nebula.CustomerBooking.Model.MYSRNStatus;
import com.jaldatra.nebula.CustomerBooking.Model.MyApplicant;
import com.jaldatra.nebula.CustomerBooking.Model.MyApplicantInfo;
import com.jaldatra.nebula.CustomerBooking.Model.ProjectStatus;
import com.jaldatra.nebula.CustomerBooking.Model.ProjectUnits;
import com.jaldatra.nebula.CustomerBooking.UI.Activity.CustomerBookingActivity;
import com.jaldatra.nebula.CustomerBooking.Utils.AppUtils;
import com.jaldatra.nebula.NebulaNewDesign.Utils.Log;
import com.jaldatra.nebula.Network.APIClientCustomerBooking;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.databinding.DialogApplicantFromDetailsFormalBinding;

import java.util.List;
import java.util.Locale;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The buyer's account: the booking requests and where they stand, the instalments due, the units
 * bought (a tap shows the unit's applicants), and the way to the booking documents. Its cards are
 * bound by the generated MyAccountFragment_ViewBinding.
 */
public class MyAccountFragment extends Fragment {

    CardView cardUploadLoanDocs;
    CardView cardUploadBooking;

    /**
     * Holds the ButterKnife binding made in onCreateView, which onDestroyView releases.
     */
    private Unbinder unbinder;
    /**
     * Containers the three answers fill with rows; each gets the empty message when its answer
     * adds nothing.
     */
    private LinearLayout llBookingRequests, llUpcomingEMI, llLapsedEMI, llMyUnits;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_account, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        llBookingRequests = rootView.findViewById(R.id.llBookingRequests);
        llUpcomingEMI = rootView.findViewById(R.id.llUpcomingEMI);
        llLapsedEMI = rootView.findViewById(R.id.llLapsedEMI);
        llMyUnits = rootView.findViewById(R.id.llMyUnits);

        // With no connection nothing is requested and the else branch calls
        // displayNetworkErrorMessage, so the lists stay empty without even the no-records row.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            APIInterface apiInterface = APIClientCustomerBooking.getClient(getActivity()).create(APIInterface.class);
            apiInterface.getMYSRNStatus().enqueue(new Callback<MYSRNStatus>() {
                @Override
                public void onResponse(Call<MYSRNStatus> call, Response<MYSRNStatus> response) {
                    // The answer can come after the user has left the page, so isAdded() keeps
                    // rows from being built without an activity; a success needs HTTP 200 and
                    // statusCode 1 in the body.
                    if (isAdded() && response.code() == 200 && response.body().getStatusCode() == 1) {
                        for (ProjectStatus request : response.body().getData()) {
                            // Request number and title share one line, split by two spaces, with
                            // the status on the line below.
                            addRow(llBookingRequests, request.getRequestNo() + "  " + request.getTitle() + "\n" + request.getStatus());
                        }
                    }
                    // Called outside the success check, so an error code or a statusCode other
                    // than 1 still shows the empty message.
                    noRecords(llBookingRequests);
                }

                @Override
                public void onFailure(Call<MYSRNStatus> call, Throwable t) {
                    // A failed call only logs, so the list stays blank without the empty message.
                    Log.e(getClass().getSimpleName(), "ERROR : " + t.getMessage());
                }
            });
            apiInterface.getCustomerDashboard().enqueue(new Callback<CustomerDashboard>() {
                @Override
                public void onResponse(Call<CustomerDashboard> call, Response<CustomerDashboard> response) {
                    if (isAdded() && response.code() == 200 && response.body().getStatusCode() == 1) {
                        addInstalments(llUpcomingEMI, response.body().getData().getUpcomingEMIPayment());
                        addInstalments(llLapsedEMI, response.body().getData().getLapsedMonthlyPayments());
                    }
                    // Each instalment list gets its own check, so one can show rows while the
                    // other says there are none.
                    noRecords(llUpcomingEMI);
                    noRecords(llLapsedEMI);
                }

                @Override
                public void onFailure(Call<CustomerDashboard> call, Throwable t) {
                    Log.e(getClass().getSimpleName(), "ERROR : " + t.getMessage());
                }
            });
            apiInterface.getUnitListByUser().enqueue(new Callback<ProjectUnits>() {
                @Override
                public void onResponse(Call<ProjectUnits> call, Response<ProjectUnits> response) {
                    if (isAdded() && response.code() == 200 && response.body().getStatusCode() == 1) {
                        // unit is final so the click listener can capture it, which gives each row
                        // its own sale id.
                        for (final ProjectUnits.Unit unit : response.body().getData()) {
                            TextView row = addRow(llMyUnits, unit.getUnitNo() + "  " + unit.getTitle());
                            // addRow returns null once the activity is gone, and no listener is
                            // set then.
                            if (row != null) {
                                row.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getApplicants(unit.getSaleID());
                                    }
                                });
                            }
                        }
                    }
                    noRecords(llMyUnits);
                }

                @Override
                public void onFailure(Call<ProjectUnits> call, Throwable t) {
                    Log.e(getClass().getSimpleName(), "ERROR : " + t.getMessage());
                }
            });
        } else {
            com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils.displayNetworkErrorMessage(getActivity());
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView, since the view they point at is
        // being destroyed.
        unbinder.unbind();
    }

    /** Back to the booking, at its documents page. */
    void intentBookingDocs() {
        // Popping the back stack first takes this page away, so the booking pager is on screen
        // when it moves to index 5.
        getActivity().getSupportFragmentManager().popBackStack();
        CustomerBookingActivity.viewPager.setCurrentItem(5);
    }

    /**
     * Nothing in the app takes loan documents (no screen, no endpoint), so the layout keeps this
     * card hidden.
     */
    void intentLoanDocs() {
    }

    /** The applicants of a unit sold, shown one after another in the applicant details dialog. */
    private void getApplicants(int saleId) {
        // The connection is checked on every tap, not only when the page is built, since it can
        // drop in between.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils.displayNetworkErrorMessage(getActivity());
            return;
        }
        APIClientCustomerBooking.getClient(getActivity()).create(APIInterface.class).getMyApplicantByUnit(saleId).enqueue(new Callback<MyApplicant>() {
            @Override
            public void onResponse(Call<MyApplicant> call, Response<MyApplicant> response) {
                if (isAdded() && response.code() == 200 && response.body().getStatusCode() == 1) {
                    // The chain of dialogs starts at index 0; an empty or null list shows nothing.
                    showApplicant(response.body().getData(), 0);
                }
            }

            @Override
            public void onFailure(Call<MyApplicant> call, Throwable t) {
                Log.e(getClass().getSimpleName(), "ERROR : " + t.getMessage());
            }
        });
    }

    /** Shows applicant index of applicants; closing it shows the next. */
    private void showApplicant(final List<MyApplicantInfo> applicants, final int index) {
        // Ends the chain when the fragment is gone, the list is null, or every applicant has been
        // shown. For example, with two applicants the calls go 0, 1, then 2, which returns.
        if (!isAdded() || applicants == null || index >= applicants.size()) {
            return;
        }
        MyApplicantInfo info = applicants.get(index);
        Fresco.initialize(getActivity());
        DialogApplicantFromDetailsFormalBinding binding = DialogApplicantFromDetailsFormalBinding.inflate(LayoutInflater.from(getActivity()));
        binding.setApplicantInfo(info);
        binding.setDocumentsDetails(info.getDocuments());
        if (info.getPhoto() != null) {
            // The photo value is appended to Config.NEB_API to form the image URI; with no photo
            // the image view is left as the layout sets it.
            binding.imgProfile.setImageURI(Config.NEB_API + info.getPhoto());
        }
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(binding.getRoot());
        binding.txtDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Runs on every dismissal, whether from Done or another way such as the back key, so each
        // way out of a dialog leads to the next applicant.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                showApplicant(applicants, index + 1);
            }
        });
        dialog.show();
    }

    private void addInstalments(LinearLayout list, List<EMIPayment> instalments) {
        if (instalments != null) {
            for (EMIPayment emi : instalments) {
                // Locale.US fixes the decimal point whatever the device's locale, so an amount of
                // 12500.5 shows as 12500.50 after the date and title.
                addRow(list, emi.getEMIDate() + "  " + emi.getTitle() + "  " + String.format(Locale.US, "%.2f", emi.getEMIAmount()));
            }
        }
    }

    private TextView addRow(LinearLayout list, String text) {
        // With no list or no activity it returns null and adds nothing, and callers must allow for
        // that.
        if (list == null || getActivity() == null) {
            return null;
        }
        TextView row = new TextView(getActivity());
        row.setText(text);
        row.setTypeface(AppUtils.getTypeface(getActivity()));
        row.setPadding(0, 8, 0, 8);
        list.addView(row);
        return row;
    }

    /** A list the answer left empty says so. */
    private void noRecords(LinearLayout list) {
        // Only an empty list gets the message, so after an answer that added rows nothing happens;
        // isAdded() is needed because getString requires an attached fragment.
        if (isAdded() && list != null && list.getChildCount() == 0) {
            addRow(list, getString(R.string.no_records_found));
        }
    }
}
