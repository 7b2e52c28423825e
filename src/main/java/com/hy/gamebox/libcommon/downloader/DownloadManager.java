package com.hy.gamebox.libcommon.downloader;

import android.content.Context;

import com.yh.android.libnetwork.RxHttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads files into the app's download folder on a background thread, reporting progress.
 */
public class DownloadManager {

    public interface DownloadListener {
        /** Bytes so far, the total (-1 when unknown) and the speed in bytes per second. */
        void onProgress(long downloaded, long total, long speed);

        void onComplete(File file);

        void onError(Exception e);
    }

    private static final ExecutorService executor = Executors.newFixedThreadPool(2);
    private static File downloadDir;

    /** Downloads go to the app's own files folder. */
    public static void UseAppDir(Context context) {
        downloadDir = new File(context.getFilesDir(), "downloads");
    }

    public static File getFile(String name) {
        return new File(downloadDir, name);
    }

    public static void download(final String url, final File target, final DownloadListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try (Response response = RxHttpManager.getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    target.getParentFile().mkdirs();
                    long total = response.body().contentLength();
                    long start = System.currentTimeMillis();
                    long downloaded = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            downloaded += n;
                            long elapsed = Math.max(1, System.currentTimeMillis() - start);
                            listener.onProgress(downloaded, total, downloaded * 1000 / elapsed);
                        }
                    }
                    listener.onComplete(target);
                } catch (Exception e) {
                    target.delete();
                    listener.onError(e);
                }
            }
        });
    }
}
