package testsupport;

import android.Manifest;
import android.os.Environment;

import androidx.core.content.FileProvider;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StatusServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the stub status server with both settings pointed at it, status files under
 * the external storage, and waits for work that other threads post to the main looper.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the stub server on 127.0.0.1 and points videostatus.url and remoteconfig.url at it. */
    public static StatusServer startServer() throws IOException {
        StatusServer server = StatusServer.start(0, new File("stubs/server/data"));
        String base = "http://127.0.0.1:" + server.port();
        System.setProperty("videostatus.url", base + "/videostatus");
        System.setProperty("remoteconfig.url", base + "/remoteconfig");
        return server;
    }

    /** Writes a small file named name into folder, relative to the external storage root. */
    public static File put(String folder, String name) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        return file;
    }

    /**
     * Before a screen that asks for storage or shares through the FileProvider: grants storage, so
     * Dexter answers at once and leaves no request open for later tests, and forgets the
     * FileProvider roots cached from an earlier test's storage folder.
     */
    public static void freshApp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        ShadowLooper.idleMainLooper();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }
}
