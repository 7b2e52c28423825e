/*
 * Parses server replies in two stages. The raw body is first read as an envelope whose data is a
 * string, a shared ResponseHandler decrypts that data, and the decrypted text is then parsed into
 * the target type. parseJson logs Gson failures and turns them into null, and onParse maps those
 * nulls to exceptions or fallbacks. The @Parser annotation registers the class under the name
 * Response, with List and PageList wrappers.
 */
package app.network;

import com.google.gson.reflect.TypeToken;
import com.hy.gamebox.libcommon.network.entity.BaseResponse;
import com.hy.gamebox.libcommon.network.entity.PageList;
import com.hy.gamebox.libcommon.network.parser.ResponseHandler;
import com.yh.android.libnetwork.RxHttpManager;
import com.yh.android.libnetwork.entity.CommonResponseInfo;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Response;

import rxhttp.wrapper.annotation.Parser;
import rxhttp.wrapper.annotations.Nullable;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.parse.TypeParser;
import rxhttp.wrapper.utils.GsonUtil;

import timber.log.Timber;

@Parser(name = "Response", wrappers = {List.class,PageList.class})
public class ResponseParser<T> extends TypeParser<T> {

    public ResponseParser() {
        super();
    }

    public ResponseParser(Type type) {
        super(type);
    }

    /**
     * json 源字符串转成对象
     *
     * @param value String  json 源字符串
     * @param type  Type
     * @return 对象，解析失败时为 null
     */
    @Nullable
    public static <T> T parseJson(String value, Type type) {
        T data = null;
        try {
            data = GsonUtil.fromJson(value, type);
        } catch (Exception e) {
            Timber.e(e, "Json解析错误:%s [%s]=%s", e.getMessage(), type.toString(), value);
            Timber.e(e, "Json解析错误");
        }
        return data;
    }

    @Override
    public T onParse(@NotNull Response response) throws IOException {
        // An OkHttp body can be read only once, so it is kept as a string and reused for logging,
        // envelope parsing and the listener.
        String data = response.body().string();
        Timber.tag("Network").d("Http响应：" + response.code() + "\n" + data);

        BaseResponse<String> sourceBaseResponse = parseJson(data, new TypeToken<BaseResponse<String>>() {
        }.getType());
        // An unparseable envelope becomes a ParseException carrying the REQUEST_ERROR code and the
        // HTTP status message.
        if (sourceBaseResponse == null) {
            throw new ParseException(String.valueOf(ErrorMessages.REQUEST_ERROR), response.message(), response);
        }
        String decryptData = new ResponseHandler<String>().onDecryptData(sourceBaseResponse);

        Timber.tag("Network").d("Http响应：" + response.code() + "\n" + decryptData);
        // Decryption, logging and the listener call all run before the code check, so replies with
        // a failure code are still decrypted and reported before the exception.
        if (RxHttpManager.getOnCheckApiDecryptResponseListener() != null) {
            RxHttpManager.getOnCheckApiDecryptResponseListener().onResponseString(data, decryptData);
        }
        if (sourceBaseResponse.getCode() != ErrorMessages.SUCCESS) {
            throw new ParseException(String.valueOf(sourceBaseResponse.getCode()), sourceBaseResponse.getMsg(), response);
        }
        // types[0] is the target type held by TypeParser. A null result is accepted only when that
        // type is String: the envelope message is used instead, or an empty string if that is also
        // null. Any other type throws NoDataException.
        T t = parseJson(decryptData, types[0]);
        if (t == null) {
            if (types[0] == String.class) {
                t = (T) sourceBaseResponse.getMsg();
                if (t == null) {
                    t = (T) "";
                }
            } else {
                throw new NoDataException();
            }
        } else {
            // Envelope fields and the decrypted text are copied onto CommonResponseInfo results,
            // so callers can read code, message and timing beside the parsed data.
            if (t instanceof CommonResponseInfo) {
                CommonResponseInfo commonResponseInfo = (CommonResponseInfo) t;
                commonResponseInfo.setCommon_code(sourceBaseResponse.getCode());
                commonResponseInfo.setCommon_msg(sourceBaseResponse.getMsg());
                commonResponseInfo.setCommon_time(sourceBaseResponse.getTime());
                commonResponseInfo.setCommon_ts(sourceBaseResponse.getTs());
                commonResponseInfo.setCommon_e(sourceBaseResponse.isE());
                commonResponseInfo.setCommon_log_detail(sourceBaseResponse.getLog_detail());

                commonResponseInfo.setCommon_original_data(decryptData);
            }
        }
        return t;
    }
}
