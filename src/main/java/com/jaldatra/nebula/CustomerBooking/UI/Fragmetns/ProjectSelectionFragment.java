/*
 * Lets the user pick a project, unit type and floor for a booking and records the chosen ids in
 * the shared AppUtils.jsonProjectObject. Project details are fetched through Retrofit, and again
 * on swipe-to-refresh. A good reply fills the project spinner, copies the projects into a static
 * list and the residential status names into AppUtils, then builds the unit-type and floor choices
 * for the first project. Each spinner listener turns the shown name back into an id by searching
 * that static list, using projectSelectedPosition to pick the project. The Next button repeats
 * those lookups and then moves the activity's pager to page 1.
 */
package com.jaldatra.nebula.CustomerBooking.UI.Fragmetns;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import belka.us.androidtoggleswitch.widgets.ToggleSwitch;

import com.jaldatra.nebula.CustomerBooking.Model.DataObjectDetails;
import com.jaldatra.nebula.CustomerBooking.Model.Floor;
import com.jaldatra.nebula.CustomerBooking.Model.Project;
import com.jaldatra.nebula.CustomerBooking.Model.ProjectDetailInfo;
import com.jaldatra.nebula.CustomerBooking.Model.Residentialstatus;
import com.jaldatra.nebula.CustomerBooking.Model.UnitType;
import com.jaldatra.nebula.CustomerBooking.UI.Activity.CustomerBookingActivity;
import com.jaldatra.nebula.CustomerBooking.Utils.AppUtils;
import com.jaldatra.nebula.NebulaNewDesign.Utils.Log;
import com.jaldatra.nebula.Network.APIClientCustomerBooking;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.util.PopupEmptyView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProjectSelectionFragment extends Fragment implements View.OnClickListener {

    private Button btnNextFirstApplicant;

    private APIInterface mAPIInterface;
    /**
     * Unit-type names of the current project, fed to the toggle switch; cleared and rebuilt on
     * each project change.
     */
    private ArrayList<String> projectUnitType = new ArrayList<>();
    private String[] arrayProject, arrayUnitType, arrayFloor;
    /**
     * Static, so it outlives this fragment instance and can be read by the static id lookups; it
     * indexes arrayListProject and starts at 0.
     */
    private static int projectSelectedPosition;
    /**
     * Refilled in place on each successful fetch; AppUtils.arrayListProjectDetails is pointed at
     * this same list, so both names see later refills.
     */
    private static ArrayList<Project> arrayListProject = new ArrayList<>();
    public static Spinner spinnerProject, spinnerProjectUnitType, spinnerFloor;
    private LinearLayout llUnitType;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ToggleSwitch toggleProjectUnitType;
    /**
     * Data from the last successful fetch; while null, a new view triggers a fetch and
     * setupProjectUnitFloorSelection does nothing.
     */
    private DataObjectDetails projectObject;
    private TextView txtLabelUnitType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate; getActivity() is already available because the fragment is
        // attached before onCreate runs.
        mAPIInterface = APIClientCustomerBooking.getClient(getActivity()).create(APIInterface.class);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_project_selection, container, false);

        Initialization(rootView);

        // A view recreated on the same instance keeps projectObject, so no request is sent and the
        // new view's spinners get no adapter until a swipe refresh.
        if (projectObject == null) {
            getProjectDetails();
        }

        return rootView;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btnNextProjectPage:
                // If an id lookup throws, the error is logged and the pager stays on this page.
                try {
                    AppUtils.jsonProjectObject.setProjectId(getProjectId(spinnerProject.getSelectedItem().toString().trim()));
                    AppUtils.jsonProjectObject.setUnitTypeId(getUnitTypeId(spinnerProjectUnitType.getSelectedItem().toString().trim()));

                    // The floor id is only overwritten while the floor spinner is shown; otherwise
                    // any id left by an earlier selection stays in jsonProjectObject.
                    if (spinnerFloor.getVisibility() == View.VISIBLE) {
                        AppUtils.jsonProjectObject.setFloorId(getFloorId(spinnerFloor.getSelectedItem().toString().trim()));
                    }
                } catch (Exception e) {
                    Log.e(this.getClass().getSimpleName(), "ERROR : " + e.getMessage());
                    break;
                }
                // Reached only when every lookup above returned without throwing; a name with no
                // match still yields id 0 and does not stop the move.
                CustomerBookingActivity.viewPager.setCurrentItem(1);
                break;
        }
    }

    private void Initialization(View rootView) {
        spinnerProject = rootView.findViewById(R.id.spinnerProject);
        txtLabelUnitType = rootView.findViewById(R.id.txtLabelUnitType);
        toggleProjectUnitType = rootView.findViewById(R.id.toggleProjectUnitType);
        spinnerFloor = rootView.findViewById(R.id.spinnerFloor);
        spinnerProjectUnitType = rootView.findViewById(R.id.spinnerProjectUnitType);

        spinnerProject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The project id is stored first, then the unit-type and floor spinners are
                // rebuilt for this project. projectSelectedPosition must name this project by the
                // time those spinners report their new selection, because their listeners look ids
                // up by that index.
                AppUtils.jsonProjectObject.setProjectId(getProjectId(spinnerProject.getSelectedItem().toString().trim()));
                setupProjectUnitFloorSelection(position);
                projectSelectedPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerFloor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AppUtils.jsonProjectObject.setFloorId(getFloorId(spinnerFloor.getSelectedItem().toString().trim()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerProjectUnitType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AppUtils.jsonProjectObject.setUnitTypeId(getUnitTypeId(spinnerProjectUnitType.getSelectedItem().toString().trim()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnNextFirstApplicant = rootView.findViewById(R.id.btnNextProjectPage);
        btnNextFirstApplicant.setTypeface(AppUtils.getTypeface(getActivity()));
        txtLabelUnitType.setTypeface(AppUtils.getTypeface(getActivity()));

        btnNextFirstApplicant.setOnClickListener(this);

        mSwipeRefreshLayout = rootView.findViewById(R.id.swipeRefresh);
        // Refresh repeats the full fetch; the refreshing indicator is turned off in every reply
        // branch and on failure.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getProjectDetails();
            }
        });

        llUnitType = rootView.findViewById(R.id.llUnitType);
    }

    private void getProjectDetails() {
        // Without a connection no request is sent and the network error message from the
        // NebulaNewDesign AppUtils class is shown instead.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            AppUtils.displayProcess(getActivity());

            mAPIInterface.getProjectDetails().enqueue(new Callback<ProjectDetailInfo>() {
                @Override
                public void onResponse(Call<ProjectDetailInfo> call, Response<ProjectDetailInfo> response) {

                    if (response.isSuccessful()) {
                        // An HTTP success still counts as an error unless the code is exactly 200
                        // and the body status is 1; for example a 201, or a 200 with status 0,
                        // shows the internal-server message and leaves the spinners unchanged.
                        if (!(response.code() == 200) || !(response.body().getStatus() == 1)) {

                            mSwipeRefreshLayout.setRefreshing(false);
                            AppUtils.displayErrorMessageInternalServer(getActivity());

                        } else {
                            mSwipeRefreshLayout.setRefreshing(false);

                            projectObject = new DataObjectDetails();
                            projectObject = response.body().getData();

                            // The static list is cleared and refilled rather than replaced, so the
                            // reference held by AppUtils.arrayListProjectDetails stays the same
                            // list.
                            arrayListProject.clear();
                            arrayListProject.addAll(projectObject.getProject());

                            AppUtils.arrayListProjectDetails = arrayListProject;

                            // Names are copied in server order, so spinner position i matches
                            // arrayListProject index i, which the position-based lookups rely on.
                            arrayProject = new String[response.body().getData().getProject().size()];

                            for (int i = 0; i < response.body().getData().getProject().size(); i++) {
                                arrayProject[i] = response.body().getData().getProject().get(i).getProjectName();
                            }

                            // The anonymous adapter applies the app typeface both to the closed
                            // spinner view and to each dropdown row.
                            ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(getActivity(), R.layout.spinner_item_my_account, arrayProject) {

                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    View v = super.getView(position, convertView, parent);

                                    ((TextView) v).setTypeface(AppUtils.getTypeface(getActivity()));
                                    return v;
                                }

                                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                    View v = super.getDropDownView(position, convertView, parent);
                                    ((TextView) v).setTypeface(AppUtils.getTypeface(getActivity()));
                                    return v;
                                }

                            };
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinnerProject.setAdapter(adapter);

                            // After setAdapter the selected item is the first project, so its id
                            // is stored right away rather than waiting for the selection listener.
                            AppUtils.jsonProjectObject.setProjectId(getProjectId(spinnerProject.getSelectedItem().toString().trim()));

                            // Builds the unit-type and floor choices for the first project,
                            // matching the spinner's initial selection.
                            setupProjectUnitFloorSelection(0);

                            // Residential status names are stored in
                            // AppUtils.arrayResidentialStatus in server order; this fragment does
                            // not read them itself.
                            AppUtils.arrayResidentialStatus = new String[response.body().getData().getResidentialStatus().size()];

                            for (int i = 0; i < response.body().getData().getResidentialStatus().size(); i++) {
                                AppUtils.arrayResidentialStatus[i] = response.body().getData().getResidentialStatus().get(i).getResidentialStatusName();
                            }

                            AppUtils.progressDialog.dismiss();
                        }
                    } else {
                        AppUtils.progressDialog.dismiss();
                        mSwipeRefreshLayout.setRefreshing(false);
                        // A non-2xx reply shows the empty-data popup, passing -1.
                        PopupEmptyView.DisplayEmptyDialog(getActivity(), -1);
                    }
                }

                @Override
                public void onFailure(Call<ProjectDetailInfo> call, Throwable t) {
                    // On a transport failure only a log entry is written; no message is shown to
                    // the user.
                    Log.e(this.getClass().getSimpleName(), "ERROR : " + t.getMessage());
                    AppUtils.progressDialog.dismiss();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });

        } else {
            com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils.displayNetworkErrorMessage(getActivity());
        }
    }

    /**
     * Rebuilds the unit-type toggle, the unit-type spinner and the floor spinner from the project
     * at positionProject in projectObject. It does nothing when no data is loaded or that
     * project's unit-type list is null, and it expects that project's floor list to be non-null
     * because its size is read directly.
     */
    private void setupProjectUnitFloorSelection(int positionProject) {
        if (projectObject != null) {
            if (projectObject.getProject().get(positionProject).getUnitType() != null) {

                projectUnitType.clear();

                for (UnitType projectUnitTypeObject : projectObject.getProject().get(positionProject).getUnitType()) {
                    projectUnitType.add(projectUnitTypeObject.getUnitTypeName());
                }

                // The toggle labels are replaced only when there is at least one name, so for a
                // project with no unit types it keeps the previous project's labels.
                if (projectUnitType.size() > 0) {
                    toggleProjectUnitType.setLabels(projectUnitType);
                }

                arrayUnitType = new String[projectObject.getProject().get(positionProject).getUnitType().size()];

                for (int j = 0; j < projectObject.getProject().get(positionProject).getUnitType().size(); j++) {
                    arrayUnitType[j] = projectObject.getProject().get(positionProject).getUnitType().get(j).getUnitTypeName();
                }

                ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(getActivity(), R.layout.spinner_item_my_account, arrayUnitType) {

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View v = super.getView(position, convertView, parent);
                        ((TextView) v).setTypeface(AppUtils.getTypeface(getActivity()));
                        return v;
                    }

                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View v = super.getDropDownView(position, convertView, parent);
                        ((TextView) v).setTypeface(AppUtils.getTypeface(getActivity()));
                        return v;
                    }

                };

                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerProjectUnitType.setAdapter(adapter);

                // Hiding the floor spinner here is not final: the floor block below shows it again
                // when the project has floors. For example 0 unit types and 2 floors leaves
                // llUnitType hidden but spinnerFloor visible with both floors.
                if (arrayUnitType.length > 0) {
                    llUnitType.setVisibility(View.VISIBLE);
                } else {
                    llUnitType.setVisibility(View.GONE);
                    spinnerFloor.setVisibility(View.GONE);
                }

                arrayFloor = new String[projectObject.getProject().get(positionProject).getFloor().size()];

                for (int j = 0; j < projectObject.getProject().get(positionProject).getFloor().size(); j++) {
                    arrayFloor[j] = projectObject.getProject().get(positionProject).getFloor().get(j).getFloorName();
                }

                // With no floors the spinner is hidden and keeps its previous adapter; onClick
                // then skips the floor id because the spinner is not visible.
                if (arrayFloor.length > 0) {
                    spinnerFloor.setVisibility(View.VISIBLE);

                    ArrayAdapter<CharSequence> adapter1 = new ArrayAdapter<CharSequence>(getActivity(), R.layout.spinner_item_my_account, arrayFloor) {

                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View v = super.getView(position, convertView, parent);

                            ((TextView) v).setTypeface(AppUtils.getTypeface(getActivity()));
                            return v;
                        }

                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                            View v = super.getDropDownView(position, convertView, parent);

                            ((TextView) v).setTypeface(AppUtils.getTypeface(getActivity()));
                            return v;
                        }

                    };
                    adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerFloor.setAdapter(adapter1);

                } else {
                    spinnerFloor.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Returns the id of the first project whose name matches ignoring case, e.g. "tower a" finds
     * "Tower A"; returns 0 when the list is empty or nothing matches, and with duplicate names the
     * earliest entry wins.
     */
    private int getProjectId(String strProjectName) {

        int nProjectId = 0;

        if (arrayListProject.size() > 0) {
            for (Project objectProject : arrayListProject) {
                if (objectProject.getProjectName().toLowerCase().equalsIgnoreCase(strProjectName.toLowerCase())) {
                    nProjectId = objectProject.getProjectId();
                    break;
                }
            }
        }

        return nProjectId;
    }

    /**
     * Searches only the unit types of the project at projectSelectedPosition, comparing names
     * exactly and case-sensitively, unlike getProjectId. For types 1BHK (id 7) and 2BHK (id 9),
     * "2BHK" gives 9 but "2bhk" gives 0. Returns 0 when no projects are loaded or none match; the
     * first match wins.
     */
    public static int getUnitTypeId(String strUnitTypeName) {

        int nUnitTypeId = 0;

        if (arrayListProject.size() > 0) {
            for (UnitType objectUnitType : arrayListProject.get(projectSelectedPosition).getUnitType()) {
                if (objectUnitType.getUnitTypeName().contentEquals(strUnitTypeName)) {
                    nUnitTypeId = objectUnitType.getUnitTypeId();
                    break;
                }
            }
        }

        return nUnitTypeId;
    }

    /**
     * Same search as getUnitTypeId but over the selected project's floors: exact, case-sensitive
     * comparison, first match wins, and 0 when the list is empty or no name matches.
     */
    public static int getFloorId(String strFloorName) {

        int nFloorId = 0;

        if (arrayListProject.size() > 0) {
            for (Floor objectFloor : arrayListProject.get(projectSelectedPosition).getFloor()) {
                if (objectFloor.getFloorName().contentEquals(strFloorName)) {
                    nFloorId = objectFloor.getFloorId();
                    break;
                }
            }
        }

        return nFloorId;
    }
}
