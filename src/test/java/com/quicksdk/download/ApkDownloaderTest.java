/*
 * Runs ApkDownloader against a local HTTP server. The /game.apk handler sends the first 1000 of
 * 5000 bytes, then waits on a latch, so a test can act mid-transfer. The downloader reports
 * through a Handler on the main looper, and each message is copied into a list. await() turns the
 * looper until a message with the wanted what code appears. The tests cover a full download, a
 * name that escapes the save folder, and a cancel.
 */
package com.quicksdk.download;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ApkDownloaderTest {
    /**
     * Byte i holds i cast to byte, which wraps: byte 300 holds 44. A shifted or missing chunk
     * therefore changes the content compared at the end.
     */
    private final byte[] body = new byte[5000];
    /**
     * Stays at 1 until a test counts it down; the handler waits at most 10 seconds, then sends the
     * rest anyway.
     */
    private final CountDownLatch resume = new CountDownLatch(1);
    private final List<Message> messages = new ArrayList<>();
    private HttpServer server;
    private String url;
    private ApkDownloader downloader;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) i;
        }
        // Port 0 lets the OS pick a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Sends the first 1000 bytes, and the rest once the test lets it go on.
        server.createContext("/game.apk", exchange -> {
            // The declared length is the full 5000, so the client expects the whole body even
            // while the handler is paused.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body, 0, 1000);
                out.flush();
                resume.await(10, TimeUnit.SECONDS);
                out.write(body, 1000, body.length - 1000);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk";
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The Looper recycles each Message after dispatch and clears its fields, so the handler
        // stores a copy rather than msg itself.
        downloader = new ApkDownloader(activity, new Handler(getMainLooper(), msg -> messages.add(Message.obtain(msg))));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private Message await(int what) throws InterruptedException {
        // Up to 1000 rounds of 10 ms, about 10 seconds; each round first runs queued main-looper
        // work so posted messages reach the list. Messages are never removed, so an earlier
        // message with the same code also satisfies a later await.
        for (int tries = 0; tries < 1000; tries++) {
            shadowOf(getMainLooper()).idle();
            for (Message message : messages) {
                if (message.what == what) {
                    return message;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no message " + what + " in " + messages);
    }

    @Test
    public void downloadSavesTheWholeBodyUnderItsName() throws Exception {
        // Released before the start, so the server sends the whole body without pausing.
        resume.countDown();
        downloader.startDownload(url, "game.apk");
        await(5);
        await(2);
        await(3);
        assertArrayEquals(body, Files.readAllBytes(new File(downloader.getSaveDir(), "game.apk").toPath()));
    }

    @Test
    public void nameOutsideTheSaveFolderFails() throws Exception {
        resume.countDown();
        downloader.startDownload(url, "../x.apk");
        assertTrue(((String) await(4).obj).contains("Invalid file name"));
        assertFalse(new File(downloader.getSaveDir(), "../x.apk").exists());
        // The downloader's own apkFileName is checked as well as the requested name, so neither
        // file exists after the failure.
        assertFalse(new File(downloader.getSaveDir(), downloader.apkFileName).exists());
    }

    @Test
    public void cancelRemovesThePartialFile() throws Exception {
        // The latch is still closed, so the server stops after 1000 bytes; cancel() comes while
        // the transfer is held, and countDown then lets the handler finish.
        downloader.startDownload(url, "game.apk");
        await(3);
        downloader.cancel();
        resume.countDown();
        await(6);
        assertFalse(new File(downloader.getSaveDir(), downloader.apkFileName).exists());
        assertFalse(new File(downloader.getSaveDir(), "game.apk").exists());
    }
}
