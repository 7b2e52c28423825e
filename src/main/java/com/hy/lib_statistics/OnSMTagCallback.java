/*
 * Callback interface that delivers a single long tags value to the listener.
 */
package com.hy.lib_statistics;

public interface OnSMTagCallback {
    void onSMTagValue(long tags);
}
