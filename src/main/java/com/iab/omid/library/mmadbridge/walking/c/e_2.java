package com.iab.omid.library.mmadbridge.walking.c;

import com.iab.omid.library.mmadbridge.adsession.h_2;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * Passes the json it was constructed with to the ad sessions that match the filter set.
 */
public class e_2 extends com.iab.omid.library.mmadbridge.walking.c.a {
    public e_2(b.b_2 holder, HashSet<String> filterSet, JSONObject json, long timestamp) {
        super(holder, filterSet, json, timestamp);
    }

    /**
     * Delivers data with timestamp e only to sessions whose e() is in the filter set.
     */
    private void e(String data) {
        d.e.a.a.a.g.c_2 contextManager = d.e.a.a.a.g.c_2.e();
        if (null != contextManager) {
            for (h_2 adSession : contextManager.c()) {
                if (c.contains(adSession.e())) {
                    adSession.f().k(data, e);
                }
            }
        }
    }

    @Override
    protected void onPostExecute(String msg) {
        // Sends the json before super notifies the queue, so the next queued task starts only
        // after delivery.
        e(msg);
        super.onPostExecute(msg);
    }

    @Override
    protected String doInBackground(Object... params) {
        // Never compares with or updates the holder's json.
        return d_4.toString();
    }
}
