package com.iab.omid.library.mmadbridge.walking.async;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

/**
 * This class extends AsyncTask but generalizes the potential params to an array of Objects, and
 * changes the method that is called to start the thread to one that passes in the Executor rather
 * than using the default one provided by calling AsyncTask.execute().
 */
public abstract class OmidAsyncTask extends AsyncTask<Object, Void, String> {
    /**
     * Holds the json shared between tasks.
     */
    public interface JsonHolder {
        JSONObject getJson();

        void setJson(JSONObject json);
    }

    /**
     * Shared by all tasks built on the same holder.
     */
    protected final JsonHolder holder;

    public interface AsyncTaskListener {
        void onTaskCompleted(OmidAsyncTask task);
    }

    private AsyncTaskListener listener;

    public OmidAsyncTask(JsonHolder holder) {
        super();
        this.holder = holder;
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setListener(AsyncTaskListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(String msg) {
        if (listener != null) {
            listener.onTaskCompleted(this);
        }
    }

    /**
     * Starts the task on the given executor instead of AsyncTask's default one.
     */
    public void start(ThreadPoolExecutor executor) {
        // Passes no params, so doInBackground receives an empty array.
        executeOnExecutor(executor);
    }

}
