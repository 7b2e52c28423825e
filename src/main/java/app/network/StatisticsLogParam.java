/*
 * Builds a POST form request, exposed as postStatisticsLog, that lets the shared statistics-log
 * handler from CommonLibSetting process the form each time its request body is built.
 */
package app.network;

import com.hy.gamebox.libcommon.CommonLibSetting;

import okhttp3.RequestBody;

import rxhttp.wrapper.annotation.Param;
import rxhttp.wrapper.param.FormParam;
import rxhttp.wrapper.param.Method;

import timber.log.Timber;

/**
 * 服务器日志统计
 */
@Param(methodName = "postStatisticsLog")
public class StatisticsLogParam extends FormParam {

    public StatisticsLogParam(String url) {
        super(url, Method.POST);
    }

    /**
     * 构建出请求体RequestBody
     *
     * @return RequestBody
     */
    @Override
    public RequestBody getRequestBody() {
        // With no handler set, an error is logged and the body is built from the form's fields
        // unchanged.
        if (CommonLibSetting.getStatisticsLogHandler() != null) {
            CommonLibSetting.getStatisticsLogHandler().onHandle(this);
        } else {
            Timber.e( "表单加密处理器为空");
        }
        return super.getRequestBody();
    }
}
