package rxhttp.wrapper.param;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

/**
 * Replacement for the RxHttp library's FormParam: fields sent as a form body, or as the query of
 * a GET.
 */
public class FormParam extends AbstractBodyParam<FormParam> {
    private final Map<String, Object> fields = new LinkedHashMap<>();

    public FormParam(String url, Method method) {
        super(url, method);
    }

    public FormParam add(String key, Object value) {
        fields.put(key, value);
        return this;
    }

    /**
     * The live fields, for handlers that rewrite the form before it is sent.
     */
    public Map<String, Object> getFields() {
        return fields;
    }

    @Override
    public String getUrl() {
        if (getMethod() != Method.GET || fields.isEmpty()) return super.getUrl();
        HttpUrl.Builder builder = HttpUrl.get(super.getUrl()).newBuilder();
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            builder.addQueryParameter(field.getKey(), String.valueOf(field.getValue()));
        }
        return builder.build().toString();
    }

    @Override
    public RequestBody getRequestBody() {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            builder.add(field.getKey(), String.valueOf(field.getValue()));
        }
        return builder.build();
    }
}
