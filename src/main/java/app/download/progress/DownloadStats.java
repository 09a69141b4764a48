package app.download.progress;

/**
 * Size of the download in progress; totalBytes stays 0 until the server has reported it.
 */
public class DownloadStats {
    public static DownloadStats current = new DownloadStats();

    public volatile long totalBytes;
}
