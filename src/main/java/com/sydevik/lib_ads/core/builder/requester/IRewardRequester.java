/*
 * Adds user id and reward strings to a requester, returning IRewardRequester for chaining.
 */
package com.sydevik.lib_ads.core.builder.requester;

public interface IRewardRequester extends IAdRequester {
    IRewardRequester setUserLocalInfo(String userid, String reward);
}
