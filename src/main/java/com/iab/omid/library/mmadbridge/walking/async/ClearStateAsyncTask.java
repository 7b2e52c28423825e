/*
 * Runs on the executor's background thread and sets the shared holder's JSON to null. The listener
 * is then notified from onPostExecute.
 */
package com.iab.omid.library.mmadbridge.walking.async;

/**
 * Task that clears the holder's json.
 */
public class ClearStateAsyncTask extends OmidAsyncTask {
    public ClearStateAsyncTask(JsonHolder holder) {
        super(holder);
    }

    @Override
    protected String doInBackground(Object... params) {
        holder.setJson(null);
        return null;
    }
}
