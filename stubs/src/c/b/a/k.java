package c.b.a;

import android.net.Uri;

/**
 * Stand-in for a download manager library's request, under the names the code uses: built from
 * k.b_2 {b URI, c_4 retries, d retry interval ms, f destination path, g priority, h progress
 * interval ms, i network types (kept, not checked), j callback}.
 */
public class k {
    final Uri uri;
    final int retries;
    final long retryIntervalMillis;
    final String destinationPath;
    final q priority;
    final long progressIntervalMillis;
    final int networkTypes;
    final a_2 callback;

    public k(b_2 builder, Object unused) {
        this.uri = builder.b;
        this.retries = builder.c_4;
        this.retryIntervalMillis = builder.d;
        this.destinationPath = builder.f;
        this.priority = builder.g;
        this.progressIntervalMillis = builder.h;
        this.networkTypes = builder.i;
        this.callback = builder.j;
    }

    public static class b_2 {
        public Uri b;
        public int c_4;
        public long d = 1000L;
        public String f;
        public q g = q.MEDIUM;
        public long h = 1000L;
        public int i;
        public a_2 j = new a_2();
    }
}
