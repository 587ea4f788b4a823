/*
 * Loads the project list and fills the spinner with the project names. Each selection, including
 * the one a Spinner reports when its adapter is first set, clears the rows and starts loadPage at
 * 0. onPage appends each page and asks for the next while pages come back full, then sets a
 * SalesAdapter. The choice counter is shared by onItemSelected and onPage and drops pages asked
 * for under an earlier selection. MyPurchases only flips purchases(), which switches the title and
 * the endpoint.
 */
package com.jaldatra.nebula.login;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.jaldatra.nebula.BaseActivity;
import com.jaldatra.nebula.Model.Guest.Projects;
import com.jaldatra.nebula.Model.IBOLogin.MyPurchasesAavaasDetails;
import com.jaldatra.nebula.Model.IBOLogin.MySalesAavaasDetails;
import com.jaldatra.nebula.Model.IBOLogin.MySalesList;
import com.jaldatra.nebula.Model.IBOLogin.ProjectList;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.Network.APIClient;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.adapters.SalesAdapter;
import com.jaldatra.nebula.util.PopupEmptyView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The member's property sales in the project chosen above the list, every page of them; a sale's
 * customer, details and payment schedule open from its row.
 */
public class MySales extends BaseActivity {

    /** The sales' category, as the server files property sales. */
    static final String CATEGORY = "Real Estate";
    /** Sales asked for at a time. */
    static final int PAGE_LENGTH = 10;

    APIInterface mAPIInterface;
    Spinner projectSpinner;
    ListView listView;
    SalesAdapter salesAdapter;
    List<ProjectList> projects = new ArrayList<>();
    ArrayList<MySalesList> arrayListMySales = new ArrayList<>();
    /**
     * The chosen project's id; it is sent with every page request and handed to the SalesAdapter.
     */
    int projectId;
    /** Counts the choices of a project; a page asked for before the latest choice is dropped. */
    int choice;

    /** The list shown: the member's purchases instead of their sales. */
    boolean purchases() {
        // Returns false, so this class shows sales; a subclass returns true to show purchases with
        // the same paging.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_sales);
        // purchases() is already the subclass's answer inside onCreate, so the title matches the
        // list.
        setTitle(purchases() ? R.string.my_purchases : R.string.my_sales);
        mAPIInterface = APIClient.getClient(this).create(APIInterface.class);
        projectSpinner = (Spinner) findViewById(R.id.sales_project);
        listView = (ListView) findViewById(R.id.sales_list);
        projectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes projects because the spinner's names were added in the same
                // order.
                projectId = projects.get(position).getProjectId();
                // choice is bumped before the list is cleared and page 0 is asked for. A page
                // still on its way for the previous project then fails the check in onPage, and
                // its rows never mix in.
                choice++;
                arrayListMySales.clear();
                loadPage(0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mAPIInterface.getProjectList().enqueue(new Callback<Projects>() {
            @Override
            public void onResponse(Call<Projects> call, Response<Projects> response) {
                if (response.code() != 200) {
                    AppUtils.displayServerErrorMessage(MySales.this);
                } else if (response.body().getStatusCode() != 1) {
                    PopupEmptyView.DisplayEmptyDialog(MySales.this, response.body().getStatusCode());
                } else {
                    // projects is replaced before the spinner gets its adapter, so the selection
                    // that follows reads the new list.
                    projects = response.body().getData();
                    List<String> names = new ArrayList<>();
                    for (ProjectList project : projects) {
                        names.add(project.getProjectName());
                    }
                    projectSpinner.setAdapter(new ArrayAdapter<>(MySales.this, android.R.layout.simple_spinner_dropdown_item, names));
                }
            }

            @Override
            public void onFailure(Call<Projects> call, Throwable t) {
                AppUtils.displayNetworkErrorMessage(MySales.this);
            }
        });
    }

    /** Asks for PAGE_LENGTH sales of the project from startIndex (counting from 0). */
    void loadPage(final int startIndex) {
        // This records the selection the request belongs to; onPage compares it with the current
        // choice.
        final int asked = choice;
        if (purchases()) {
            // Both endpoints take the category, the page length and the start index as strings,
            // plus the project id.
            mAPIInterface.getMyPurchase(CATEGORY, String.valueOf(PAGE_LENGTH), String.valueOf(startIndex), projectId)
                    .enqueue(new Callback<MyPurchasesAavaasDetails>() {
                        @Override
                        public void onResponse(Call<MyPurchasesAavaasDetails> call, Response<MyPurchasesAavaasDetails> response) {
                            MyPurchasesAavaasDetails body = response.body();
                            // A missing body becomes status -1 and null data. onPage then treats
                            // it as an unexpected status rather than reading a null body.
                            onPage(asked, startIndex, response.code(), body == null ? -1 : body.getStatusCode(), body == null ? null : body.getData());
                        }

                        @Override
                        public void onFailure(Call<MyPurchasesAavaasDetails> call, Throwable t) {
                            // On a failed page the chain stops and no new adapter is set.
                            AppUtils.displayNetworkErrorMessage(MySales.this);
                        }
                    });
        } else {
            mAPIInterface.getMySalesAavaas(CATEGORY, String.valueOf(PAGE_LENGTH), String.valueOf(startIndex), projectId)
                    .enqueue(new Callback<MySalesAavaasDetails>() {
                        @Override
                        public void onResponse(Call<MySalesAavaasDetails> call, Response<MySalesAavaasDetails> response) {
                            MySalesAavaasDetails body = response.body();
                            onPage(asked, startIndex, response.code(), body == null ? -1 : body.getStatusCode(), body == null ? null : body.getData());
                        }

                        @Override
                        public void onFailure(Call<MySalesAavaasDetails> call, Throwable t) {
                            AppUtils.displayNetworkErrorMessage(MySales.this);
                        }
                    });
        }
    }

    /** A full page asks for the next; then the list shows. */
    void onPage(int asked, int startIndex, int code, int statusCode, List<MySalesList> data) {
        // This is a stale page from an earlier project choice, so it is dropped, and so is any
        // page it would have asked for next.
        if (asked != choice) {
            return;
        }
        // A non-200 code stops the chain without touching the list.
        if (code != 200) {
            AppUtils.displayServerErrorMessage(this);
            return;
        }
        if (statusCode == 1 && data != null) {
            arrayListMySales.addAll(data);
            // A full page means there may be more. With 23 sales, starts 0 and 10 return 10 rows
            // each and start 20 returns 3, so the list shows 23. With exactly 20 sales, the
            // request at 20 comes back with status 0, which only marks the end.
            if (data.size() == PAGE_LENGTH) {
                loadPage(startIndex + PAGE_LENGTH);
                return;
            }
        } else if (statusCode != 0) {
            // Any status other than 0 or 1, including -1 for a missing body, shows the popup with
            // -1. The rows gathered so far are still shown.
            PopupEmptyView.DisplayEmptyDialog(this, -1);
        } else if (startIndex == 0) {
            PopupEmptyView.DisplayEmptyDialog(this, 0);
        }
        // A new adapter is built once per finished chain, with the rows of every page.
        salesAdapter = new SalesAdapter(this, arrayListMySales, projectId);
        listView.setAdapter(salesAdapter);
    }
}
