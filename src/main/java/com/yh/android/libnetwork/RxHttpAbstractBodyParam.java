/*
 * A RxHttp over a body-carrying param, used by the POST factories; it adds nothing.
 */
package com.yh.android.libnetwork;

import rxhttp.wrapper.param.FormParam;

/**
 * 带请求体的请求：上传进度可接到它的参数上
 */
public class RxHttpAbstractBodyParam extends RxHttp {
    public RxHttpAbstractBodyParam(FormParam param) {
        super(param);
    }
}
