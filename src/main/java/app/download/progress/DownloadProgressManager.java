/*
 * Callers can read DownloadStats.current right after start returns, because the new stats object
 * is published before the worker thread runs. The thread fills in totalBytes later. Each thread
 * writes only to the stats object it captured, so a later start replaces current without
 * disturbing an earlier download's figures.
 */
package app.download.progress;

import android.content.Context;
import android.os.Handler;

import app.download.listener.DownloadListener;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Starts a fresh DownloadStats for each download and reads the file's total size from the server
 * in the background. The listener, when given, gets the response code and message, then
 * onFinished, on the main thread.
 */
public class DownloadProgressManager {
    public static DownloadProgressManager instance;

    public Context context;

    public DownloadProgressManager(Context context) {
        this.context = context;
    }

    public void start(final String url, final DownloadListener listener) {
        final DownloadStats stats = new DownloadStats();
        DownloadStats.current = stats;
        // The handler is bound to the main looper so the listener runs on the UI thread even
        // though the request runs on the worker.
        final Handler handler = new Handler(context.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // These defaults survive when the request throws. A failure leaves code at -1, and
                // message becomes the exception's message.
                int code = -1;
                String message = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // HEAD fetches only the headers, so the size is learned without transferring
                    // the body.
                    connection.setRequestMethod("HEAD");
                    code = connection.getResponseCode();
                    message = connection.getResponseMessage();
                    // This returns -1 when the header is absent or not a number.
                    long length = connection.getHeaderFieldLong("Content-Length", -1);
                    // Only a positive length is stored, so a missing or zero size leaves
                    // totalBytes at 0 ("unknown"). For example, Content-Length 5120 sets it to
                    // 5120.
                    if (length > 0) {
                        stats.totalBytes = length;
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    message = e.getMessage();
                }
                if (listener != null) {
                    // The values are copied into finals so the posted Runnable can capture them.
                    final int result = code;
                    final String text = message;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResult(result, text);
                            listener.onFinished();
                        }
                    });
                }
            }
        }).start();
    }
}
