/*
 * getDocuments fetches the list once and copies each document's name, size, thumbnail and path
 * into four lists, which go to BookingFormsAdapter. onItemClick uses the tapped position to index
 * paths and titles, and builds a DownloadManager request from them. A non-200 shows a server
 * error, a status other than 1 goes to PopupEmptyView, and a transport failure shows service
 * unavailable, each only while the fragment is attached.
 */
package com.jaldatra.nebula.NebulaNewDesign.UI.Dwarka.fragment;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.jaldatra.nebula.Model.Guest.EDocumentList;
import com.jaldatra.nebula.Model.Guest.EDocuments;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.Network.APIClientCustomerDwarka;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.adapters.BookingFormsAdapter;
import com.jaldatra.nebula.util.PopupEmptyView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Dwarka documents (projectid 9): a tapped document is downloaded into Downloads, where the
 * row's share button then finds it.
 */
public class DwarkaDocumentFragment extends Fragment implements AdapterView.OnItemClickListener {

    ListView listView;
    /**
     * Parallel lists: index i in each of them describes the same document, and onItemClick relies
     * on that.
     */
    ArrayList<String> titles = new ArrayList<>(), sizes = new ArrayList<>(), thumbnails = new ArrayList<>(), paths = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_documents_dwarka, container, false);
        listView = (ListView) view.findViewById(R.id.listViewDocuments);
        listView.setOnItemClickListener(this);
        if (AppUtils.isOnline(getActivity())) {
            getDocuments();
        } else {
            AppUtils.displayAlertErrorNetwork(getActivity());
        }
        return view;
    }

    private void getDocuments() {
        APIInterface mAPIInterface = APIClientCustomerDwarka.getClient(getActivity()).create(APIInterface.class);
        // The request goes out only from onCreateView and only when online.
        mAPIInterface.getDocumentListDwarka(9).enqueue(new Callback<EDocuments>() {
            @Override
            public void onResponse(Call<EDocuments> call, Response<EDocuments> response) {
                // A response that arrives after detach is dropped, because getActivity would be
                // null.
                if (!isAdded()) {
                    return;
                }
                if (response.code() != 200) {
                    AppUtils.displayServerErrorMessage(getActivity());
                } else if (response.body().getStatusCode() != 1) {
                    PopupEmptyView.DisplayEmptyDialog(getActivity(), response.body().getStatusCode());
                } else {
                    // All four lists are cleared together and refilled in one loop, so their
                    // lengths stay equal.
                    titles.clear();
                    sizes.clear();
                    thumbnails.clear();
                    paths.clear();
                    for (EDocumentList document : response.body().getData()) {
                        titles.add(document.getDocumentName());
                        sizes.add(document.getDocumentFileSize());
                        thumbnails.add(document.getDocumentThumbnail());
                        paths.add(document.getDocumentFilePath());
                    }
                    // The adapter receives the same list objects that onItemClick later reads.
                    listView.setAdapter(new BookingFormsAdapter(getActivity(), titles, sizes, thumbnails, paths));
                }
            }

            @Override
            public void onFailure(Call<EDocuments> call, Throwable t) {
                Log.e(getClass().getSimpleName(), "ERROR : " + t.getMessage());
                if (isAdded()) {
                    AppUtils.displayServiceUnavailableMessage(getActivity());
                }
            }
        });
    }

    /** Saved under the name the adapter's share button looks for: the url's last part, "%20" removed. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // %20 is removed before the last '/' is found: ".../My%20File.pdf" becomes "MyFile.pdf". A
        // path with no '/' gives lastIndexOf -1, so the substring starts at 0 and keeps the whole
        // string.
        String fileName = paths.get(position).replace("%20", "");
        fileName = fileName.substring(fileName.lastIndexOf('/') + 1);
        // The download uses the original path with %20 kept; only the saved name is changed.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(paths.get(position)));
        request.setTitle(titles.get(position));
        request.setDescription(getString(R.string.download_in_progress));
        // The file is saved into the public Downloads directory under the name derived above.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        // The notification stays after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        // The toast fills the downloading string with the document's title.
        Toast.makeText(getActivity(), getString(R.string.downloading, titles.get(position)), Toast.LENGTH_SHORT).show();
    }
}
