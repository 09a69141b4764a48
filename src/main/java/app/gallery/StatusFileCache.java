/*
 * Holds, as static shared state, the file lists that the gallery screens display, along with three
 * loaders that fill them by scanning a folder under external storage. Each loader clears its pair
 * of lists and creates the folder if it is missing. It then sorts entries by extension: .jpg and
 * .png go to the image list, .gif and .mp4 go to the video list, and anything else is ignored.
 * Adapters are given these same list objects, so a reload changes what they show once they are
 * notified.
 */
package app.gallery;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

public class StatusFileCache {

    /**
     * "recent" makes the story screens show the WhatsApp status folder; any other value shows the
     * saved files.
     */
    public static String mode = "recent";

    /**
     * The loaders clear and refill these lists in place instead of assigning new ones, so
     * references held by adapters keep pointing at current data.
     */
    public static ArrayList<File> recentImages = new ArrayList<>();
    public static ArrayList<File> recentVideos = new ArrayList<>();
    public static ArrayList<File> savedImages = new ArrayList<>();
    public static ArrayList<File> savedVideos = new ArrayList<>();
    public static ArrayList<File> businessImages = new ArrayList<>();
    public static ArrayList<File> businessVideos = new ArrayList<>();


    public static void loadRecentStatuses(){

        recentImages.clear();
        recentVideos.clear();

        String filepath = Environment.getExternalStorageDirectory().toString();
        File statusFolder = new File(filepath + "/WhatsApp/Media/.Statuses");
        // If the folder cannot be created or read, listFiles returns null, and the null check
        // below leaves both lists empty.
        if (!statusFolder.exists()) {
            statusFolder.mkdirs();
        }
        File[] statuses = statusFolder.listFiles();
        if(statuses != null && statuses.length > 0) {
            for (File file : statuses) {
                // Matching is case-sensitive, so a name ending in ".JPG" fails both tests and is
                // skipped.
                if (file.getName().endsWith(".jpg") || file.getName().endsWith(".png")) {
                    if (!recentImages.contains(file))
                        recentImages.add(file);
                } else if (file.getName().endsWith(".gif") || file.getName().endsWith(".mp4")) {
                    if (!recentVideos.contains(file))
                        recentVideos.add(file);
                }
            }
        }
    }

    public static void loadSavedStatuses()
    {
        savedImages.clear();
        savedVideos.clear();

        String filepath = Environment.getExternalStorageDirectory().toString();
        File img = new File(filepath + "/WhatsAppMeldeLio");
        if (!img.exists()) {
            img.mkdirs();
        }
        File[] statuses = img.listFiles();
        if(statuses != null && statuses.length > 0) {
            for (File file : statuses) {
                if (file.getName().endsWith(".jpg") || file.getName().endsWith(".png")) {
                    if (!savedImages.contains(file))
                        savedImages.add(file);
                } else if (file.getName().endsWith(".gif") || file.getName().endsWith(".mp4")) {
                    if (!savedVideos.contains(file))
                        savedVideos.add(file);
                }
            }
        }
    }

    public static void loadBusinessStatuses(){

        businessImages.clear();
        businessVideos.clear();

        String filepathforbusiness = Environment.getExternalStorageDirectory().toString();
        // The business folder is scanned the same way; list order follows listFiles, which
        // guarantees no particular ordering.
        File bimgs = new File(filepathforbusiness + "/WhatsApp Business/Media/.Statuses");
        if (!bimgs.exists()) {
            bimgs.mkdirs();
        }
        File[] statues2s =  bimgs.listFiles();
        if(statues2s != null && statues2s.length > 0) {
            for (File file : statues2s) {
                if (file.getName().endsWith(".jpg") || file.getName().endsWith(".png")) {
                    if (!businessImages.contains(file))
                        businessImages.add(file);
                } else if (file.getName().endsWith(".gif") || file.getName().endsWith(".mp4")) {
                    if (!businessVideos.contains(file))
                        businessVideos.add(file);
                }
            }
        }
        String l = String.valueOf(statues2s);
    }



}
