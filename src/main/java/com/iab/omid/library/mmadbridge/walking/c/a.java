package com.iab.omid.library.mmadbridge.walking.c;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * Abstract task that adds a filter set, a json object and a timestamp. The filter set selects
 * the sessions the task applies to.
 */
public abstract class a extends b {

    protected final HashSet<String> c;
    protected final JSONObject d_4;
    protected final long e;

    public a(b.b_2 holder, HashSet<String> filterSet, JSONObject json, long timestamp) {
        super(holder);
        // Copies the set, so later changes by the caller do not alter which sessions this task
        // targets.
        this.c = new HashSet<String>(filterSet);
        this.d_4 = json;
        this.e = timestamp;
    }

}
