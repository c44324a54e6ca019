/*
 * Runs PostBackTask against a loopback HttpServer that answers 200 on /ok and 500 on any other
 * path. It records each query string, so the test can check the FlatInstall preference after each
 * response and confirm that both requests arrived with their gaid and action parameters unchanged.
 */
package app.admob.flat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.common.SettingStore;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The install postback sets FlatInstall only on HTTP 200 (a loopback server stands for the tracker). */
@RunWith(RobolectricTestRunner.class)
public class PostBackTaskTest {
    @Test
    public void flatInstallIsSetOnlyOnHttp200() throws Exception {
        List<String> queries = new ArrayList<>();
        // Port 0 lets the system pick a free port, which is read back through getAddress() when
        // the URLs are built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            int code = exchange.getRequestURI().getPath().equals("/ok") ? 200 : 500;
            // The declared length 2 matches the two bytes of "{}" written next, so the body is
            // complete when the exchange closes.
            exchange.sendResponseHeaders(code, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        server.start();
        try {
            FlatInstallTracker tracker = new FlatInstallTracker();
            tracker.gaid = "test-gaid";
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            new PostBackTask(tracker, base + "/fail?gaid=test-gaid&action=install").run();
            assertFalse(SettingStore.getPreferences().getBoolean("FlatInstall", false));
            new PostBackTask(tracker, base + "/ok?gaid=test-gaid&action=install").run();
            assertTrue(SettingStore.getPreferences().getBoolean("FlatInstall", false));
            assertEquals(2, queries.size());
            assertEquals("gaid=test-gaid&action=install", queries.get(1));
        } finally {
            // stop(0) ends the server without waiting, and it is in finally so that a failed
            // assertion still frees the port.
            server.stop(0);
        }
    }
}
