/*
 * Callback interface that receives one IpInfo result through a single method.
 */
package com.hy.lib_statistics.entity;

public interface IIpInfoCallback {
    void onIpResult(IpInfo ipInfo);
}
