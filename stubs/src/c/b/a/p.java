package c.b.a;

import android.net.Uri;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Stand-in for a download manager library's downloader, under the name the code uses: makes the
 * OkHttp call that fetches a request's URI.
 */
public class p {
    private final OkHttpClient client;

    public p(OkHttpClient client) {
        this.client = client;
    }

    Call a(Uri uri) {
        return client.newCall(new Request.Builder().url(uri.toString()).build());
    }
}
