package app.network;

import java.io.Closeable;
import java.io.IOException;

/**
 * 关闭流的工具类
 */
public class IoCloser {

    /**
     * Closes each stream that is not null; a failure to close one does not stop the others.
     */
    public static void closeAll(Closeable... closeables) {
        if (closeables == null) return;
        for (Closeable closeable : closeables) {
            if (closeable == null) continue;
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
