/*
 * Checks the string answers of Efunction.ScriptCall and, through a local WebSocket echo server,
 * that socket events reach JS as callJSCommonFunc JSON. The main test runs in order. Before any
 * connection, hunter_send answers 2. Connect_Hunter then answers 0 and the socket opens. After
 * that, hunter_send answers 0 and the echo comes back as ws_on_msg.
 */
package com.netease.mother;

import static org.junit.Assert.assertEquals;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EfunctionTest {

    /** Answers each message with "echo: " and the message. */
    static class EchoServer extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);

        EchoServer() {
            // Port 0 lets the system pick a free port. The test reads that port with getPort only
            // after the started latch shows onStart has run.
            super(new InetSocketAddress("127.0.0.1", 0));
        }

        @Override public void onOpen(WebSocket conn, ClientHandshake handshake) {}
        @Override public void onClose(WebSocket conn, int code, String reason, boolean remote) {}
        @Override public void onError(WebSocket conn, Exception ex) {}
        @Override public void onStart() { started.countDown(); }

        @Override
        public void onMessage(WebSocket conn, String message) {
            conn.send("echo: " + message);
        }
    }

    @Test
    public void scriptCallsReachTheSocketAndItsEventsReachJs() throws Exception {
        AppHost.launch();
        assertEquals("test return", Efunction.ScriptCall("test", ""));
        assertEquals("2", Efunction.ScriptCall("hunter_send", "hello"));

        EchoServer server = new EchoServer();
        server.start();
        try {
            server.started.await(10, TimeUnit.SECONDS);
            // Only the part before the first \b\n\b separator is expected to be used as the URL;
            // the rest is ignored.
            assertEquals("0", Efunction.ScriptCall("Connect_Hunter", "ws://127.0.0.1:" + server.getPort() + "\b\n\bignored"));
            AppHost.await(() -> AppHost.jsCalls().size() == 1);
            assertEquals("{\"cmd\":\"ws_on_open\"}", AppHost.jsCalls().get(0));

            assertEquals("0", Efunction.ScriptCall("hunter_send", "say \"hi\""));
            AppHost.await(() -> AppHost.jsCalls().size() == 2);
            JSONObject msg = new JSONObject(AppHost.jsCalls().get(1));
            assertEquals("ws_on_msg", msg.getString("cmd"));
            // Parsing the JSON unescapes the quotes, so the echoed text is compared exactly as it
            // was sent.
            assertEquals("echo: say \"hi\"", msg.getString("msg"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void unknownNameAndBadUrlAnswerAsDocumented() {
        assertEquals("", Efunction.ScriptCall("no_such_func", "x"));
        // Lower-case connect_hunter is still expected to be recognised: the bad URL gets 1, not
        // the empty answer given to an unknown name.
        assertEquals("1", Efunction.ScriptCall("connect_hunter", "ws://bad host"));
    }
}
