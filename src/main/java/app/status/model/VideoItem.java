package app.status.model;

import java.io.Serializable;

/**
 * One entry of the online status list: its category number and name, title, video URL and
 * thumbnail URL.
 */
public class VideoItem implements Serializable {
    public int indexNumber;
    public String category;
    public String title;
    public String video;
    public String thumb;
}
