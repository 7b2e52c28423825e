/*
 * Read-side holder for an event reply: two string keys, an int value and three long tag fields,
 * with getters only.
 */
package com.hy.lib_statistics.entity;

public class EventResponse {
    public String mkey;
    public String ekey;
    public int val;
    public long smtags;
    public long tags;
    public long volctags;

    public String getMkey() {
        return mkey;
    }

    public String getEkey() {
        return ekey;
    }

    public int getVal() {
        return val;
    }

    /**
     * The getter uses SmTags casing, while the field is smtags.
     */
    public long getSmTags() {
        return smtags;
    }

    public long getTags() {
        return tags;
    }

    public long getVolctags() {
        return volctags;
    }
}
