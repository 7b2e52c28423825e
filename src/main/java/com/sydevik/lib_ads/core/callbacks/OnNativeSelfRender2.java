package com.sydevik.lib_ads.core.callbacks;

/** Renders a native ad's own layout, second form. */
public interface OnNativeSelfRender2 {
}
