package app.status.model;

/**
 * Names shared by the status screens: the folder saved statuses go into, and the status server's
 * address (the system property "videostatus.url" overrides the built-in one).
 */
public class AppConstants {
    public static String folderName = "WhatsAppMeldeLio";

    public static String videoStatusUrl() {
        return System.getProperty("videostatus.url", "http://203.0.113.10:2525/videostatus");
    }
}
