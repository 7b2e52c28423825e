package com.iab.omid.library.mmadbridge.walking.c;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

/**
 * This class extends AsyncTask but generalizes the potential params to an array of Objects, and
 * changes the method that is called to start the thread to one that passes in the Executor rather
 * than using the default one provided by calling AsyncTask.execute().
 */
public abstract class b extends AsyncTask<Object, Void, String> {
    /**
     * Holds the json shared between tasks.
     */
    public interface b_2 {
        JSONObject a();

        void a(JSONObject json);
    }

    /**
     * Shared by all tasks built on the same holder.
     */
    protected final b_2 b;

    public interface a {
        void a(b task);
    }

    private a a;

    public b(b_2 holder) {
        super();
        this.b = holder;
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void a(a listener) {
        this.a = listener;
    }

    @Override
    protected void onPostExecute(String msg) {
        if (a != null) {
            a.a(this);
        }
    }

    /**
     * Starts the task on the given executor instead of AsyncTask's default one.
     */
    public void c(ThreadPoolExecutor executor) {
        // Passes no params, so doInBackground receives an empty array.
        executeOnExecutor(executor);
    }

}
