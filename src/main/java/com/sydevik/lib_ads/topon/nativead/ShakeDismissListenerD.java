/*
 * Gives a shake view a listener object; the renderer passed in is not stored.
 */
package com.sydevik.lib_ads.topon.nativead;

import com.anythink.core.api.ATShakeViewListener;

/** 摇一摇监听，关闭时不做处理 */
public class ShakeDismissListenerD implements ATShakeViewListener {
    public ShakeDismissListenerD(NativeAdRenderer renderer) {
    }

    @Override
    public void onDismiss() {
    }
}
