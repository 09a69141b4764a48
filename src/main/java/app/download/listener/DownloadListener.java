/*
 * Callback interface reporting an integer result with a message, and a finish.
 */
package app.download.listener;

public interface DownloadListener {
  void onResult(int result, String message);

  void onFinished();
}
