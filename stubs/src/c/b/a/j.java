package c.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for a download manager library, under the names the code uses: j.a_2 {a context, b
 * downloader p, c_4 pool size} builds it; a(request) enqueues a k and answers its id; e.a(id)
 * cancels. Requests download for real through OkHttp into a ".part" file beside the destination,
 * which is moved onto the destination when complete, on a pool of the configured size (waiting
 * requests by priority). Callbacks run on the main thread; a failed transfer is retried as the
 * request says.
 */
public class j {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    public final b_2 e = new b_2();

    private final p downloader;
    private final ThreadPoolExecutor pool;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Download> downloads = new ConcurrentHashMap<>();

    public j(a_2 builder) {
        this.downloader = builder.b;
        int size = Math.max(1, builder.c_4);
        this.pool = new ThreadPoolExecutor(size, size, 30L, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>(),
                runnable -> {
                    Thread thread = new Thread(runnable, "download");
                    thread.setDaemon(true);
                    return thread;
                });
        this.pool.allowCoreThreadTimeOut(true);
    }

    /**
     * Enqueues the request and answers the id that e.a(id) cancels.
     */
    public int a(k request) {
        Download download = new Download(NEXT_ID.incrementAndGet(), request);
        downloads.put(download.id, download);
        pool.execute(download);
        return download.id;
    }

    /**
     * The manager's settings.
     */
    public static class a_2 {
        public Context a;
        public p b;
        public int c_4 = 3;
    }

    /**
     * Cancels by id: a waiting request never starts, a running one stops and leaves no file; no
     * further callback is made for it. An unknown or finished id is ignored.
     */
    public final class b_2 {

        public void a(int id) {
            Download download = downloads.remove(id);
            if (download != null) {
                download.cancel();
                pool.remove(download);
            }
        }
    }

    /**
     * A transfer that ended with an HTTP status other than 2xx.
     */
    private static final class HttpStatusException extends IOException {
        final int code;

        HttpStatusException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final class Download implements Runnable, Comparable<Download> {
        final int id;
        final k request;
        final CountDownLatch cancelled = new CountDownLatch(1);
        volatile Call call;

        Download(int id, k request) {
            this.id = id;
            this.request = request;
        }

        boolean isCancelled() {
            return cancelled.getCount() == 0;
        }

        void cancel() {
            cancelled.countDown();
            Call current = call;
            if (current != null) {
                current.cancel();
            }
        }

        @Override
        public int compareTo(Download other) {
            int byPriority = Integer.compare(priority(other), priority(this));
            return byPriority != 0 ? byPriority : Integer.compare(id, other.id);
        }

        private int priority(Download download) {
            return download.request.priority == null ? q.MEDIUM.ordinal() : download.request.priority.ordinal();
        }

        @Override
        public void run() {
            File part = new File(request.destinationPath + ".part");
            int attempt = 0;
            while (!isCancelled()) {
                try {
                    transfer(part);
                    downloads.remove(id);
                    deliver(callback -> callback.a(id, request.destinationPath));
                    return;
                } catch (IOException e) {
                    part.delete();
                    if (isCancelled()) {
                        break;
                    }
                    if (attempt < request.retries) {
                        attempt++;
                        deliver(callback -> callback.a(id));
                        try {
                            cancelled.await(request.retryIntervalMillis, TimeUnit.MILLISECONDS);
                        } catch (InterruptedException interrupted) {
                            break;
                        }
                    } else {
                        downloads.remove(id);
                        int code = e instanceof HttpStatusException ? ((HttpStatusException) e).code : -1;
                        String message = String.valueOf(e.getMessage());
                        deliver(callback -> callback.a(id, code, message));
                        return;
                    }
                }
            }
            part.delete();
        }

        private void transfer(File part) throws IOException {
            call = downloader.a(request.uri);
            if (isCancelled()) {
                throw new IOException("Canceled");
            }
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    throw new HttpStatusException(response.code(), "HTTP " + response.code() + " " + response.message());
                }
                ResponseBody body = response.body();
                long total = body.contentLength();
                deliver(callback -> callback.a(id, total));
                long intervalNanos = TimeUnit.MILLISECONDS.toNanos(request.progressIntervalMillis);
                long lastReport = System.nanoTime();
                long done = 0;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (isCancelled()) {
                            throw new IOException("Canceled");
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        long now = System.nanoTime();
                        if (now - lastReport >= intervalNanos) {
                            long completed = done;
                            deliver(callback -> callback.a(id, completed, total));
                            lastReport = now;
                        }
                    }
                }
                long completed = done;
                deliver(callback -> callback.a(id, completed, total));
            }
            File destination = new File(request.destinationPath);
            if (destination.exists() && !destination.delete() || !part.renameTo(destination)) {
                throw new IOException("Cannot move " + part + " to " + destination);
            }
        }

        /**
         * Runs the callback on the main thread unless the request was cancelled by then.
         */
        private void deliver(Consumer<c.b.a.a_2> action) {
            mainHandler.post(() -> {
                if (!isCancelled() && request.callback != null) {
                    action.accept(request.callback);
                }
            });
        }
    }
}
