package rxhttp.wrapper.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Replacement for the RxHttp library's @Nullable marker.
 */
@Retention(RetentionPolicy.CLASS)
public @interface Nullable {
}
