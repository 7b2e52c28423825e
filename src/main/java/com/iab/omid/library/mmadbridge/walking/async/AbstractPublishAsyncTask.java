package com.iab.omid.library.mmadbridge.walking.async;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * Abstract task that adds a filter set, a json object and a timestamp. The filter set selects
 * the sessions the task applies to.
 */
public abstract class AbstractPublishAsyncTask extends OmidAsyncTask {

    protected final HashSet<String> filterSet;
    protected final JSONObject json;
    protected final long timestamp;

    public AbstractPublishAsyncTask(JsonHolder holder, HashSet<String> filterSet, JSONObject json, long timestamp) {
        super(holder);
        // Copies the set, so later changes by the caller do not alter which sessions this task
        // targets.
        this.filterSet = new HashSet<String>(filterSet);
        this.json = json;
        this.timestamp = timestamp;
    }

}
