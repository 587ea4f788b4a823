package com.jaldatra.nebula;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.jaldatra.nebula.util.ResponseResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs a URL in the background and hands the body to asyncResponse.processFinish(output, type);
 * output is null when the request failed or was not answered with HTTP 200. A progress dialog
 * shows while it runs unless the screen is being refreshed.
 */
public class AsyncComplex extends AsyncTask<Void, Void, ResponseResult> {

    public AsyncResponse asyncResponse;

    private final Context context;
    private final String url;
    private final String type;
    private final boolean isRefreshed;
    private ProgressDialog progressDialog;

    public AsyncComplex(Context context, String url, String type, boolean isRefreshed) {
        this.context = context;
        this.url = url;
        this.type = type;
        this.isRefreshed = isRefreshed;
    }

    @Override
    protected void onPreExecute() {
        if (!isRefreshed && context instanceof Activity) {
            progressDialog = ProgressDialog.show(context, null, "Please wait...");
        }
    }

    @Override
    protected ResponseResult doInBackground(Void... params) {
        ResponseResult result = new ResponseResult();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
            result.statuscode = connection.getResponseCode();
            try (InputStream in = result.statuscode < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                result.responseresult = body.toString("UTF-8");
            }
            connection.disconnect();
        } catch (IOException e) {
            result.responseresult = null;
        }
        return result;
    }

    @Override
    protected void onPostExecute(ResponseResult result) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (asyncResponse != null) {
            asyncResponse.processFinish(result.statuscode == HttpURLConnection.HTTP_OK ? result.responseresult : null, type);
        }
    }
}
