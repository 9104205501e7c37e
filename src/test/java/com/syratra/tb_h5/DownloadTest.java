/*
 * Runs a local JDK HttpServer that serves 300,000 seeded random bytes at /game.apk and a 404 for
 * any other path. The test drives the "dysdk" bridge to download from that server and records the
 * URLs the web view loads as the main looper delivers callbacks. The page hears onProgress('pkg',
 * state, value) scripts. The checks expect state 2 for progress, state 4 with 100 for success, and
 * state 5 with 0 for failure.
 */
package com.syratra.tb_h5;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    private static final String PKG = "com.example.game";

    private final MainActivity activity = Started.mainActivity();
    private final MainActivity.DuoliangJavascriptInterfaceImpl dysdk = Started.bridge(activity, "dysdk");
    private final byte[] apk = new byte[300_000];
    private final HttpServer server;

    public DownloadTest() throws Exception {
        new Random(1).nextBytes(apk);
        // Port 0 lets the system pick a free port, which is read later through getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/game.apk");
            // A response length of -1 tells the server to send no body with the 404.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? apk.length : -1);
            if (found) {
                exchange.getResponseBody().write(apk);
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** The urls the web view loads until the page hears that the download ended. */
    private List<String> download(String path) throws InterruptedException {
        List<String> loaded = new ArrayList<>();
        dysdk.downloadAndInstall("http://127.0.0.1:" + server.getAddress().getPort() + path, PKG);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Loops until the last loaded URL carries state 4 or 5, or until 1000 idle waits of 10 ms
        // (about 10 s) have passed. The download thread only posts to the main looper, so the test
        // must run that looper itself.
        for (int wait = 0; wait < 1000 && (loaded.isEmpty() || !loaded.get(loaded.size() - 1).matches(".*,[45],.*")); ) {
            if (looper.isIdle()) {
                Thread.sleep(10);
                wait++;
            } else {
                looper.runOneTask();
                // Records the URL after every single task, so a later update cannot hide an
                // earlier one.
                loaded.add(Started.web(activity).getLastLoadedUrl());
            }
        }
        return loaded;
    }

    @Test
    public void downloadReportsProgressThenSuccessAndHandsTheFileToTheInstaller() throws Exception {
        List<String> loaded = download("/game.apk");

        // Only the prefix of the first update is pinned, because the percent it carries depends on
        // read sizes.
        assertTrue(loaded.get(0), loaded.get(0).startsWith("javascript:onProgress('" + PKG + "',2,"));
        assertEquals("javascript:onProgress('" + PKG + "',4,100)", loaded.get(loaded.size() - 1));
        assertArrayEquals(apk, Files.readAllBytes(new File(activity.getFilesDir(), PKG + ".apk").toPath()));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The expected URI shows that the provider exposes the files directory under "downloads".
        assertEquals("content://" + BuildConfig.APPLICATION_ID + ".fileprovider/downloads/" + PKG + ".apk",
                install.getData().toString());
    }

    @Test
    public void failedOrEmptyDownloadIsReported() throws Exception {
        List<String> loaded = download("/missing.apk");
        assertEquals("javascript:onProgress('" + PKG + "',5,0)", loaded.get(loaded.size() - 1));

        // An empty URL is refused with a toast and loads no script, so the last loaded URL is
        // still the failure one.
        dysdk.downloadAndInstall("", PKG);
        assertEquals("下载地址为空", ShadowToast.getTextOfLatestToast());
        assertEquals(loaded.get(loaded.size() - 1), Started.web(activity).getLastLoadedUrl());
    }
}
