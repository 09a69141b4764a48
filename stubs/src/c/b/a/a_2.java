package c.b.a;

/**
 * Stand-in for a download manager library's request callback, under the name the code uses. The
 * manager j calls it on the main thread: a(id, total) when a transfer starts (total -1 when the
 * server gives no length), a(id) before a retry, a(id, done, total) at the progress interval,
 * a(id, path) on success and a(id, code, message) on failure (code: the HTTP status, or -1 when the
 * transfer itself failed). Nothing is called for a cancelled request.
 */
public class a_2 {

    public void a(int id, long totalBytes) {
    }

    public void a(int id) {
    }

    public void a(int id, long completedBytes, long totalBytes) {
    }

    public void a(int id, String filePath) {
    }

    public void a(int id, int code, String message) {
    }
}
