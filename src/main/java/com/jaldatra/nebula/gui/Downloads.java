/*
 * Browses rate-chart files in two levels. First comes a list of projects from getRateChartList;
 * tapping one fetches that project's charts with getRateChartsDetail and shows them in a dialog.
 * Choosing a chart passes its path and name to EDocuments.download, which queues the file with the
 * system DownloadManager. Every request splits its outcome the same way: HTTP error, backend
 * statusCode other than 1, or data.
 */
package com.jaldatra.nebula.gui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jaldatra.nebula.Base2Activity;
import com.jaldatra.nebula.Model.IBOLogin.RateChartList;
import com.jaldatra.nebula.Model.IBOLogin.RateCharts;
import com.jaldatra.nebula.Model.IBOLogin.RateChartsDetail;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.Network.APIClient;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.adapters.DownloadsAdapter;
import com.jaldatra.nebula.adapters.RateChartAdapter;
import com.jaldatra.nebula.util.PopupEmptyView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The projects that have rate charts; a project lists its rate charts, and a rate chart is
 * downloaded.
 */
public class Downloads extends Base2Activity {

    /**
     * Created in onCreate and shared by the project request and every chart request that
     * getRateCharts makes.
     */
    APIInterface apiInterface;
    ListView listView;
    /**
     * Filled once by the project response. DownloadsAdapter shows this same list, so a click
     * position indexes it directly.
     */
    ArrayList<RateChartList> projects = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_list);
        setTitle(R.string.rate_charts_title);
        apiInterface = APIClient.getClient(this).create(APIInterface.class);
        listView = (ListView) findViewById(R.id.content_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap fetches the charts afresh; nothing is cached between taps.
                getRateCharts(projects.get(position));
            }
        });

        apiInterface.getRateChartList().enqueue(new Callback<RateCharts>() {
            @Override
            public void onResponse(Call<RateCharts> call, Response<RateCharts> response) {
                if (response.code() != 200) {
                    AppUtils.displayServerErrorMessage(Downloads.this);
                } else if (response.body().getStatusCode() != 1) {
                    PopupEmptyView.DisplayEmptyDialog(Downloads.this, response.body().getStatusCode());
                } else {
                    projects.addAll(response.body().getData());
                    listView.setAdapter(new DownloadsAdapter(Downloads.this, projects));
                }
            }

            @Override
            public void onFailure(Call<RateCharts> call, Throwable t) {
                AppUtils.displayNetworkErrorMessage(Downloads.this);
            }
        });
    }

    /** Lists the project's rate charts in a dialog; a chart tapped there is downloaded. */
    private void getRateCharts(final RateChartList project) {
        // The project's getRateChartId value is the key for the detail request.
        apiInterface.getRateChartsDetail(project.getRateChartId()).enqueue(new Callback<RateChartsDetail>() {
            @Override
            public void onResponse(Call<RateChartsDetail> call, Response<RateChartsDetail> response) {
                if (response.code() != 200) {
                    AppUtils.displayServerErrorMessage(Downloads.this);
                } else if (response.body().getStatusCode() != 1) {
                    PopupEmptyView.DisplayEmptyDialog(Downloads.this, response.body().getStatusCode());
                } else {
                    // Copied into a final local so the dialog's click listener can index it. rows
                    // is built in the same order, so the dialog's which equals the index into
                    // charts.
                    final ArrayList<RateChartList> charts = new ArrayList<>(response.body().getData());
                    ArrayList<RowItem> rows = new ArrayList<>();
                    for (RateChartList chart : charts) {
                        // Every row gets the same rate-chart icon; only the name differs.
                        rows.add(new RowItem(R.drawable.ic_rate_chart, chart.getRateChartName()));
                    }
                    new AlertDialog.Builder(Downloads.this)
                            .setTitle(project.getProjectName())
                            .setAdapter(new RateChartAdapter(Downloads.this, rows), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The path serves as the download URL. The name becomes the
                                    // download's notification title and the text of the toast.
                                    EDocuments.download(Downloads.this, charts.get(which).getRateChartPath(), charts.get(which).getRateChartName());
                                }
                            })
                            .show();
                }
            }

            @Override
            public void onFailure(Call<RateChartsDetail> call, Throwable t) {
                AppUtils.displayNetworkErrorMessage(Downloads.this);
            }
        });
    }
}
