package app.status.model;

/**
 * A video file in the app's save folder: its path, and a thumbnail when one is known.
 */
public class LocalVideoItem {
    public String path;
    public String thumbnail;
}
