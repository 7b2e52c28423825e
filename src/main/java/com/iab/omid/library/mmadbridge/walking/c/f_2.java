package com.iab.omid.library.mmadbridge.walking.c;

import android.text.TextUtils;

import com.iab.omid.library.mmadbridge.adsession.h_2;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * Compares the json it was constructed with against the holder's current json to see if it
 * differs from the last call.
 */
public class f_2 extends com.iab.omid.library.mmadbridge.walking.c.a {
    public f_2(b.b_2 holder, HashSet<String> filterSet, JSONObject json, long timestamp) {
        super(holder, filterSet, json, timestamp);
    }


    /**
     * Uses the same session filter as e_2 but delivers through q instead of k.
     */
    private void e(String data) {
        d.e.a.a.a.g.c_2 contextManager = d.e.a.a.a.g.c_2.e();
        if (null != contextManager) {
            for (h_2 adSession : contextManager.c()) {
                if (c.contains(adSession.e())) {
                    adSession.f().q(data, e);
                }
            }
        }
    }

    @Override
    protected void onPostExecute(String msg) {
        // A null or empty result means nothing is sent, but the queue is still notified so later
        // tasks run.
        if (!TextUtils.isEmpty(msg)) {
            e(msg);
        }
        super.onPostExecute(msg);
    }

    @Override
    protected String doInBackground(Object... params) {
        // only pass the json on if it differs from the holder's current json.
        if (!d.e.a.a.a.i.c_2.u(d_4, b.a())) {
            // The holder is updated in the background step, so the next task queued behind this
            // one compares against this json.
            b.a(d_4);
            return d_4.toString();
        }

        return null;
    }

}
