/*
 * Chains three kinds of request. getSiteProductList fills the project spinner, getSiteProgressList
 * fills the month spinner for one project, and getSiteProgressImages pages the photos of one
 * project and month into the grid. The fields projectId, month and year name what the grid shows,
 * and monthsOf names the project whose months are loaded or loading. Each reply compares the
 * values it was requested for against these fields and is dropped when they differ, so a late
 * reply cannot overwrite a newer choice. show resets the grid and the paging; showMonth and
 * getMonths call it only when the target differs from what is shown.
 */
package com.jaldatra.nebula.gui;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Spinner;

import com.jaldatra.nebula.Base2Activity;
import com.jaldatra.nebula.Model.Guest.NewSiteProgressImages;
import com.jaldatra.nebula.Model.Guest.SiteProducts;
import com.jaldatra.nebula.Model.Guest.SiteProgress;
import com.jaldatra.nebula.Model.Guest.SiteProgressCategory;
import com.jaldatra.nebula.Model.Guest.SiteProgressImageList;
import com.jaldatra.nebula.Model.IBOLogin.ProjectList;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.Network.APIClient;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.adapters.SiteProgressImagesAdapter;
import com.jaldatra.nebula.util.PopupEmptyView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The site progress photos of one project in one month, a page at a time. A notification opens it
 * with the extras ProjectId, Month, Year, Product_Name and MonthInText; without them the first
 * project and its latest month are shown. The two spinners pick another project or month.
 */
public class ViewSiteProgress extends Base2Activity {

    /**
     * Page size sent with every image request, and the cut-off for the last page: a reply shorter
     * than this ends paging.
     */
    static final int PAGE_LENGTH = 10;

    APIInterface apiInterface;
    Spinner spinnerProject, spinnerMonth;
    GridView gridView;
    /**
     * Filled once by getProjects; spinner position n is projects.get(n).
     */
    ArrayList<ProjectList> projects = new ArrayList<>();
    /**
     * Holds the months of project monthsOf; spinner position n is months.get(n).
     */
    ArrayList<SiteProgressCategory> months = new ArrayList<>();
    ArrayList<SiteProgressImageList> images = new ArrayList<>();

    /** The project and month the grid shows; projectId 0 until one is chosen. */
    int projectId, month;
    /**
     * Kept as the backend's string and compared with equals.
     */
    String year;
    /** The project whose months the month spinner holds. */
    int monthsOf;
    /**
     * Pages of the current project and month already loaded; show resets it to 0.
     */
    int pageIndex;
    /**
     * loading blocks a second image request while one is out. lastPage blocks any more requests
     * after a short page or a failure.
     */
    boolean loading, lastPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_site_progress);
        apiInterface = APIClient.getClient(this).create(APIInterface.class);
        spinnerProject = (Spinner) findViewById(R.id.site_project);
        spinnerMonth = (Spinner) findViewById(R.id.site_month);
        gridView = (GridView) findViewById(R.id.site_progress_grid);
        setTitle(R.string.site_progress_title);

        Bundle extras = getIntent().getExtras();
        // A notification's extras show its project and month at once, before the projects are even
        // fetched. getProjects later selects the matching project in the spinner.
        if (extras != null && extras.containsKey("ProjectId")) {
            show(extras.getInt("ProjectId"), extras.getInt("Month"), extras.getString("Year"),
                    extras.getString("Product_Name"), extras.getString("MonthInText"));
        }

        spinnerProject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selecting the project whose months are already loaded or loading does nothing.
                // This absorbs the callback that setSelection triggers in getProjects.
                if (projects.get(position).getProjectId() != monthsOf) {
                    getMonths(projects.get(position).getProjectId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinnerMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // showMonth ignores a month equal to the one shown, so the callback after
                // setSelection in getMonths does not reload the grid.
                showMonth(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The next page is asked for once the last photo comes into view.
                if (!loading && !lastPage && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    getImages();
                }
            }
        });
        // Called last, once all the listeners are in place.
        getProjects();
    }

    private void getProjects() {
        apiInterface.getSiteProductList().enqueue(new Callback<SiteProducts>() {
            @Override
            public void onResponse(Call<SiteProducts> call, Response<SiteProducts> response) {
                if (response.code() != 200) {
                    AppUtils.displayServerErrorMessage(ViewSiteProgress.this);
                } else if (response.body().getStatusCode() != 1) {
                    PopupEmptyView.DisplayEmptyDialog(ViewSiteProgress.this, response.body().getStatusCode());
                } else {
                    // Runs once per screen, so projects is still empty when this appends to it.
                    projects.addAll(response.body().getData());
                    ArrayList<String> names = new ArrayList<>();
                    // Defaults to the first project. When notification extras set projectId, the
                    // matching row is chosen instead. Example: ProjectId 6 with projects [4, 6,
                    // 10] gives selected 1.
                    int selected = 0;
                    for (int i = 0; i < projects.size(); i++) {
                        names.add(projects.get(i).getProjectName());
                        if (projects.get(i).getProjectId() == projectId) {
                            selected = i;
                        }
                    }
                    spinnerProject.setAdapter(new ArrayAdapter<>(ViewSiteProgress.this, android.R.layout.simple_spinner_dropdown_item, names));
                    // The months are asked for first, so the listener finds them asked for already.
                    getMonths(projects.get(selected).getProjectId());
                    spinnerProject.setSelection(selected);
                }
            }

            @Override
            public void onFailure(Call<SiteProducts> call, Throwable t) {
                AppUtils.displayNetworkErrorMessage(ViewSiteProgress.this);
            }
        });
    }

    /** Fills the month spinner with the project's months and shows the one asked for, else the latest. */
    private void getMonths(final int project) {
        // Set before the request, so a newer project choice makes this reply stale.
        monthsOf = project;
        apiInterface.getSiteProgressList(project).enqueue(new Callback<SiteProgress>() {
            @Override
            public void onResponse(Call<SiteProgress> call, Response<SiteProgress> response) {
                // Drops the reply if another project has been chosen since.
                if (project != monthsOf) {
                    return;
                }
                // Cleared before the status checks, so an error leaves the month spinner empty
                // rather than listing another project's months.
                months.clear();
                if (response.code() != 200) {
                    AppUtils.displayServerErrorMessage(ViewSiteProgress.this);
                } else if (response.body().getStatusCode() != 1) {
                    PopupEmptyView.DisplayEmptyDialog(ViewSiteProgress.this, response.body().getStatusCode());
                } else {
                    months.addAll(response.body().getData());
                }
                ArrayList<String> names = new ArrayList<>();
                int selected = 0;
                for (int i = 0; i < months.size(); i++) {
                    names.add(months.get(i).getMonthInText() + " " + months.get(i).getYear());
                    // Only the project being shown can match the shown month. For a newly chosen
                    // project, selected stays 0 and the first month listed is used.
                    if (project == projectId && months.get(i).getMonth() == month && months.get(i).getYear().equals(year)) {
                        selected = i;
                    }
                }
                spinnerMonth.setAdapter(new ArrayAdapter<>(ViewSiteProgress.this, android.R.layout.simple_spinner_dropdown_item, names));
                if (!months.isEmpty()) {
                    // showMonth runs before setSelection, so the spinner's callback that follows
                    // sees the month as already shown and does nothing.
                    showMonth(selected);
                    spinnerMonth.setSelection(selected);
                } else {
                    // A project with no months shows its own title over an empty grid.
                    projectId = project;
                    // Stops the scroll listener from asking for photos while no month belongs to
                    // this project.
                    lastPage = true;
                    // The title comes from the project spinner's current row.
                    setTitle(spinnerProject.getSelectedItem().toString());
                    getSupportActionBar().setSubtitle(null);
                    images.clear();
                    gridView.setAdapter(new SiteProgressImagesAdapter(ViewSiteProgress.this, images));
                }
            }

            @Override
            public void onFailure(Call<SiteProgress> call, Throwable t) {
                // On failure the month spinner and the grid keep what they showed before.
                AppUtils.displayNetworkErrorMessage(ViewSiteProgress.this);
            }
        });
    }

    private void showMonth(int position) {
        // position comes from the month spinner, whose adapter was built from months, so it
        // indexes months directly.
        SiteProgressCategory chosen = months.get(position);
        // Reloads only when the project, month or year differs from what is shown.
        if (monthsOf != projectId || chosen.getMonth() != month || !chosen.getYear().equals(year)) {
            show(monthsOf, chosen.getMonth(), chosen.getYear(),
                    spinnerProject.getSelectedItem().toString(), chosen.getMonthInText());
        }
    }

    /** Empties the grid and loads the first page of the project's photos of that month. */
    private void show(int project, int month, String year, String productName, String monthInText) {
        // These fields are set before getImages runs, so it captures them and can tell stale
        // replies apart.
        this.projectId = project;
        this.month = month;
        this.year = year;
        setTitle(productName);
        getSupportActionBar().setSubtitle(monthInText + " " + year);
        images.clear();
        // A fresh adapter over the emptied list clears the grid at once.
        gridView.setAdapter(new SiteProgressImagesAdapter(this, images));
        pageIndex = 0;
        // Reset together with pageIndex so the new project and month page from their first page.
        lastPage = false;
        getImages();
    }

    private void getImages() {
        loading = true;
        // Captured because the fields can change before the reply arrives.
        final int project = projectId;
        final int monthShown = month;
        final String yearShown = year;
        apiInterface.getSiteProgressImages(pageIndex + 1, PAGE_LENGTH, project, monthShown, yearShown)
                .enqueue(new Callback<NewSiteProgressImages>() {
            @Override
            public void onResponse(Call<NewSiteProgressImages> call, Response<NewSiteProgressImages> response) {
                // A reply for a project and month no longer shown is dropped. loading is left to
                // the current request, which show started.
                if (project != projectId || monthShown != month || !yearShown.equals(year)) {
                    return;
                }
                loading = false;
                if (response.code() != 200) {
                    lastPage = true;
                    AppUtils.displayServerErrorMessage(ViewSiteProgress.this);
                } else if (response.body().getStatusCode() != 1) {
                    lastPage = true;
                    // Only a failed first page shows the popup; a failure on a later page just
                    // ends paging.
                    if (pageIndex == 0) {
                        PopupEmptyView.DisplayEmptyDialog(ViewSiteProgress.this, response.body().getStatusCode());
                    }
                } else {
                    pageIndex++;
                    // Example: a page of 10 keeps paging, and a page of 4 is the last.
                    lastPage = response.body().getData().size() < PAGE_LENGTH;
                    images.addAll(response.body().getData());
                    // The new adapter scrolls back to the top, so the first visible position is
                    // restored after it.
                    int first = gridView.getFirstVisiblePosition();
                    gridView.setAdapter(new SiteProgressImagesAdapter(ViewSiteProgress.this, images));
                    gridView.setSelection(first);
                }
            }

            @Override
            public void onFailure(Call<NewSiteProgressImages> call, Throwable t) {
                // A failure for a stale request is ignored too, so it cannot end paging for the
                // current one.
                if (project != projectId || monthShown != month || !yearShown.equals(year)) {
                    return;
                }
                loading = false;
                lastPage = true;
                AppUtils.displayNetworkErrorMessage(ViewSiteProgress.this);
            }
        });
    }
}
