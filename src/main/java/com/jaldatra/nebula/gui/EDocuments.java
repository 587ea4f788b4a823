/*
 * Lists the documents of one type, chosen from a spinner filled from the edocument_types string
 * array, using getEDocuments. One response fills four parallel lists, which are passed together to
 * BookingFormsAdapter, so index n in each refers to the same document. The type field records the
 * latest request, and any reply for an older type is dropped, so a slow reply cannot overwrite a
 * newer choice. The static download method is also called from Downloads to queue files with
 * DownloadManager.
 */
package com.jaldatra.nebula.gui;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.jaldatra.nebula.Base2Activity;
import com.jaldatra.nebula.Model.Guest.EDocumentList;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.Network.APIClient;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.adapters.BookingFormsAdapter;
import com.jaldatra.nebula.util.PopupEmptyView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The company's documents of the type chosen in the spinner; a document is downloaded, and its
 * share button then shares the downloaded file.
 */
public class EDocuments extends Base2Activity {

    APIInterface apiInterface;
    Spinner spinnerType;
    ListView listView;
    /** The type whose documents the list shows (or is loading). */
    String type;
    /**
     * Cleared and refilled together on every accepted response, so all four always have equal
     * length and share positions.
     */
    ArrayList<String> titles = new ArrayList<>(), sizes = new ArrayList<>(), thumbnails = new ArrayList<>(), paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edocuments);
        setTitle(R.string.edocuments_title);
        apiInterface = APIClient.getClient(this).create(APIInterface.class);
        spinnerType = (Spinner) findViewById(R.id.edoc_type);
        listView = (ListView) findViewById(R.id.content_list);
        spinnerType.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.edocument_types)));
        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the type that is already shown or loading makes no new request. This
                // includes the spinner's first selection callback, for a type onCreate has already
                // requested.
                if (!parent.getItemAtPosition(position).equals(type)) {
                    getDocuments(parent.getItemAtPosition(position).toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The title becomes the download's notification title.
                download(EDocuments.this, paths.get(position), titles.get(position));
            }
        });
        getDocuments(spinnerType.getSelectedItem().toString());
    }

    private void getDocuments(final String documentType) {
        // Set before the request, so a later choice overwrites it and the older reply sees the
        // mismatch.
        type = documentType;
        apiInterface.getEDocuments(documentType).enqueue(new Callback<com.jaldatra.nebula.Model.Guest.EDocuments>() {
            @Override
            public void onResponse(Call<com.jaldatra.nebula.Model.Guest.EDocuments> call,
                                   Response<com.jaldatra.nebula.Model.Guest.EDocuments> response) {
                // Example: the user picks A, then B. If A's reply arrives after B's request,
                // documentType A does not equal type B, and A's reply is ignored.
                if (!documentType.equals(type)) {
                    return;
                }
                // Cleared before the status checks, so an error or a non-success status leaves an
                // empty list rather than the previous type's documents.
                titles.clear();
                sizes.clear();
                thumbnails.clear();
                paths.clear();
                if (response.code() != 200) {
                    AppUtils.displayServerErrorMessage(EDocuments.this);
                } else if (response.body().getStatusCode() != 1) {
                    PopupEmptyView.DisplayEmptyDialog(EDocuments.this, response.body().getStatusCode());
                } else {
                    for (EDocumentList document : response.body().getData()) {
                        titles.add(document.getDocumentName());
                        sizes.add(document.getDocumentFileSize());
                        thumbnails.add(document.getDocumentThumbnail());
                        paths.add(document.getDocumentFilePath());
                    }
                }
                // Set on every accepted path, errors included, so the cleared lists are what the
                // screen shows.
                listView.setAdapter(new BookingFormsAdapter(EDocuments.this, titles, sizes, thumbnails, paths));
            }

            @Override
            public void onFailure(Call<com.jaldatra.nebula.Model.Guest.EDocuments> call, Throwable t) {
                // A network failure leaves the lists and the adapter as they were.
                AppUtils.displayNetworkErrorMessage(EDocuments.this);
            }
        });
    }

    /**
     * Has DownloadManager save url in the public Downloads folder under the name the list adapters
     * look for when they share a file: the last part of the url, "%20" removed.
     */
    static void download(Context context, String url, String title) {
        // Example: ".../My%20File.pdf" gives "MyFile.pdf". Each "%20" is dropped, not turned into
        // a space, before the last '/' is found.
        String fileName = url.replace("%20", "");
        fileName = fileName.substring(fileName.lastIndexOf('/') + 1);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDescription(context.getString(R.string.download_in_progress));
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        // The notification shows while the download runs and stays after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        // The toast only confirms that the request was queued, not that the file arrived.
        Toast.makeText(context, context.getString(R.string.downloading, title), Toast.LENGTH_SHORT).show();
    }
}
