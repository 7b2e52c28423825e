/*
 * Sends one encrypted, signed JSON POST per call and reports the decoded answer to an ApiCallback
 * from OkHttp's background thread. post builds a map of api, ts, version and token, encrypts the
 * payload with a key derived from the timestamp, signs the map and enqueues the request; postMap
 * first turns a string map into that payload. The answer is parsed as a generic map, and its data
 * is decrypted with a key from its own time field when e is true. At most one callback method runs
 * per request.
 */
package app.common;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.hy.gamebox.libcommon.utils.Encryptor;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 发送http请求的辅助类
 */
@Deprecated
public class ApiClient {
    public static final String TAG = "HttpHelper";

    public static void post(String url, String api, String token,
                            String version, String data,
                            final ApiCallback callback) {
        final Gson gson = new Gson();
        // Milliseconds since the epoch as a decimal string; it is sent as ts and also hashed into
        // the key, so both come from this one value.
        String ts = String.valueOf(new Date().getTime());
        Map<String, String> map = new HashMap<>();
        map.put("api", api);
        map.put("ts", ts);
        map.put("version", version);
        map.put("token", token);
        String key = Encryptor.md5(ts);
        // The first 16 characters of the hash are the IV and characters 16 to 31 are the key, so
        // Encryptor.md5 must return at least 32 characters.
        String iv = key.substring(0, 16);
        String aesKey = key.substring(16, 32);
        String edata = Encryptor.encrypt(iv, aesKey, data);
        map.put("edata", edata);
        // The signature is taken over api, ts, version, token and edata but not the plain data,
        // and before it is put in the map, so it never covers itself.
        String signature = Encryptor.sign(map);
        map.put("signature", signature);

        MediaType MEDIA_TYPE_JSON = MediaType.parse("text/json; charset=utf-8");
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, json);

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();


        // 实例化
        OkHttpClient okHttpClient = new OkHttpClient();

        // 获取call对象
        Call call = okHttpClient.newCall(request);
        // 添加网络请求回调
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 响应体只能读取一次
                String responseBody = response.body().string();

                if (callback != null) {
                    Map<String, Object> jsonObj = null;
                    try {
                        Type type = new TypeToken<Map<String, Object>>() {
                        }.getType();
                        // Gson stores JSON numbers in an Object-typed map as Double, hence the
                        // Number checks; an empty body parses to null and takes the failure path
                        // below.
                        jsonObj = gson.fromJson(responseBody, type);
                    } catch (JsonSyntaxException e) {
                    }
                    // A body that is not an answer envelope (an error page, say) is a failure.
                    if (jsonObj == null || !(jsonObj.get("code") instanceof Number)) {
                        callback.onFailure(responseBody);
                        return;
                    }

                    int code = 0;
                    String msg = "";
                    String data = "";
                    if (jsonObj != null) {
                        code = ((Number) jsonObj.get("code")).intValue();
                        // An answer without time or e carries its data in clear.
                        int time = jsonObj.get("time") == null ? 0 : ((Number) jsonObj.get("time")).intValue();
                        boolean e = Boolean.TRUE.equals(jsonObj.get("e"));
                        msg = (String) jsonObj.get("msg");
                        if (e) {
                            String edata = (String) jsonObj.get("data");
                            // Same derivation as the request key, but fed from time: time 1234
                            // hashes the string "1234", and a missing time hashes "0".
                            String key = Encryptor.md5(String.valueOf(time));
                            String iv = key.substring(0, 16);
                            String aesKey = key.substring(16, 32);
                            data = Encryptor.decrypt(iv, aesKey, edata);
                        } else {
                            Object object = jsonObj.get("data");
                            if (object != null) {
                                // Clear data is serialized back to JSON, so the last onResponse
                                // argument is a String, empty when data is absent.
                                data = gson.toJson(object);
                            }
                        }
                    }

                    callback.onResponse(response.code(), response.message(), code, msg, data);
                }
            }
        });

    }

    public interface ApiCallback {
        void onFailure(String error);

        @SuppressWarnings("RedundantThrows")
        void onResponse(int httpCode, String httpMessage, int code, String msg, Object jsonObj) throws IOException;
    }

    public static void postMap(String url, String api, String token,
                               String version, Map<String, String> params,
                               final ApiCallback callback) {
        Gson gson = new Gson();
        // params become a JSON object string that post then encrypts as data.
        post(url, api, token, version, gson.toJson(params), callback);
    }


}
