package com.anythink.core.api;

/** Stand-in for the TopOn SDK's download-confirm info (not rebuilt). */
public class ATNetworkConfirmInfo {
}
