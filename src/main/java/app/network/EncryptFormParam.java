/*
 * Builds a POST form request whose body is made only after a shared handler, looked up from
 * CommonLibSetting, has processed this form. The @Param annotation exposes it under the
 * postEncryptForm method name.
 */
package app.network;

import com.hy.gamebox.libcommon.CommonLibSetting;

import okhttp3.RequestBody;

import rxhttp.wrapper.annotation.Param;
import rxhttp.wrapper.param.FormParam;
import rxhttp.wrapper.param.Method;

import timber.log.Timber;

/**
 * 加密表单参数，构建请求体前交给公共的表单加密处理器处理
 */
@Param(methodName = "postEncryptForm")
public class EncryptFormParam extends FormParam {

    public EncryptFormParam(String url) {
        super(url, Method.POST);
    }

    /**
     * 构建出请求体RequestBody
     *
     * @return RequestBody
     */
    @Override
    public RequestBody getRequestBody() {
        // The handler is looked up on every body build, so one set after construction still
        // applies. Without one, an error is logged and the body is built from the form's fields as
        // they stand.
        if (CommonLibSetting.getEncryptFromHandler() != null) {
            CommonLibSetting.getEncryptFromHandler().onHandle(this);
        } else {
            Timber.e( "表单加密处理器为空");
        }
        return super.getRequestBody();
    }
}
