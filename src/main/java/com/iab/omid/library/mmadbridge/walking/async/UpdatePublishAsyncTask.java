package com.iab.omid.library.mmadbridge.walking.async;

import android.text.TextUtils;

import com.iab.omid.library.mmadbridge.adsession.AdSession;
import com.iab.omid.library.mmadbridge.internal.AdSessionRegistry;
import com.iab.omid.library.mmadbridge.utils.JsonUtils;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * Compares the json it was constructed with against the holder's current json to see if it
 * differs from the last call.
 */
public class UpdatePublishAsyncTask extends AbstractPublishAsyncTask {
    public UpdatePublishAsyncTask(JsonHolder holder, HashSet<String> filterSet, JSONObject json, long timestamp) {
        super(holder, filterSet, json, timestamp);
    }


    /**
     * Uses the same session filter as PublishAsyncTask but delivers through publishUpdate instead
     * of publish.
     */
    private void publish(String data) {
        AdSessionRegistry registry = AdSessionRegistry.getInstance();
        if (null != registry) {
            for (AdSession adSession : registry.getActiveAdSessions()) {
                if (filterSet.contains(adSession.getAdSessionId())) {
                    adSession.getAdSessionStatePublisher().publishUpdate(data, timestamp);
                }
            }
        }
    }

    @Override
    protected void onPostExecute(String msg) {
        // A null or empty result means nothing is sent, but the queue is still notified so later
        // tasks run.
        if (!TextUtils.isEmpty(msg)) {
            publish(msg);
        }
        super.onPostExecute(msg);
    }

    @Override
    protected String doInBackground(Object... params) {
        // only pass the json on if it differs from the holder's current json.
        if (!JsonUtils.isEqual(json, holder.getJson())) {
            // The holder is updated in the background step, so the next task queued behind this
            // one compares against this json.
            holder.setJson(json);
            return json.toString();
        }

        return null;
    }

}
