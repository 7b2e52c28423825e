package com.iab.omid.library.mmadbridge.walking.async;

import com.iab.omid.library.mmadbridge.adsession.AdSession;
import com.iab.omid.library.mmadbridge.internal.AdSessionRegistry;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * Passes the json it was constructed with to the ad sessions that match the filter set.
 */
public class PublishAsyncTask extends AbstractPublishAsyncTask {
    public PublishAsyncTask(JsonHolder holder, HashSet<String> filterSet, JSONObject json, long timestamp) {
        super(holder, filterSet, json, timestamp);
    }

    /**
     * Delivers data with the task's timestamp only to sessions whose id is in the filter set.
     */
    private void publish(String data) {
        AdSessionRegistry registry = AdSessionRegistry.getInstance();
        if (null != registry) {
            for (AdSession adSession : registry.getActiveAdSessions()) {
                if (filterSet.contains(adSession.getAdSessionId())) {
                    adSession.getAdSessionStatePublisher().publish(data, timestamp);
                }
            }
        }
    }

    @Override
    protected void onPostExecute(String msg) {
        // Sends the json before super notifies the queue, so the next queued task starts only
        // after delivery.
        publish(msg);
        super.onPostExecute(msg);
    }

    @Override
    protected String doInBackground(Object... params) {
        // Never compares with or updates the holder's json.
        return json.toString();
    }
}
