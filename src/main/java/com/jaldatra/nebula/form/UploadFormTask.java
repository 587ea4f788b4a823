package com.jaldatra.nebula.form;

import android.os.AsyncTask;

/**
 * The booking form's upload as a background task, as the pages start it
 * (StartAsyncTaskInParallel). No page makes one: step 2 sends the form through the API client.
 */
public abstract class UploadFormTask extends AsyncTask<String, Void, String> {
}
