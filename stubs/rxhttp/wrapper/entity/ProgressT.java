package rxhttp.wrapper.entity;

/**
 * Replacement for the RxHttp library's ProgressT: the last event of a call, holding its result.
 */
public class ProgressT<T> extends Progress {
    private final T result;

    public ProgressT(T result) {
        super(100, -1, -1);
        this.result = result;
    }

    public T getResult() {
        return result;
    }
}
