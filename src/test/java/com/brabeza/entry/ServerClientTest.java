/*
 * Runs an UpdateServer on a free loopback port in a daemon thread and connects the program to it
 * with MainWindow.connect. Each test then calls applyPeriod on a fresh FilterToolBar and checks
 * the date value, the owner callback and what reaches the server. After each test the program is
 * pointed at a port that was just freed, which leaves it unconnected, and the server socket is
 * closed. awaitLatest polls the server's per-id map because requests arrive on a reader thread of
 * their own.
 */
package com.brabeza.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.brabeza.Descriptor;
import com.brabeza.PeriodRanges;
import com.brabeza.server.UpdateServer;

public class ServerClientTest {

    private static final int DATE = FilterField.DATE.ordinal();
    /**
     * The id of the current session's account, under which the server files what this client
     * sends.
     */
    private final long id = Session.getInstance().getCurrent().getId();
    /**
     * Records every toolbar the owner hears from, so a test can check that filterChanged ran
     * exactly once.
     */
    private final List<FilterToolBar> told = new ArrayList<>();
    /**
     * Expected date value: a period range with null ends, formatted by a descriptor built from a
     * blank string.
     */
    private final String defaultDate = new Descriptor("").format(PeriodRanges.range(null, null, true));
    private UpdateServer server;
    private FilterToolBar toolBar;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, read back with getPort.
        server = new UpdateServer(0);
        Thread thread = new Thread(server);
        // A daemon thread, so a server still blocked in accept cannot keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
        toolBar = new FilterToolBar("f", new FilterOwner() {
            @Override
            public void filterChanged(boolean byUser, FilterToolBar bar) {
                told.add(bar);
            }
        });
    }

    @After
    public void stopServer() throws Exception {
        MainWindow.connect("localhost:" + closedPort());
        server.close();
    }

    private static int closedPort() throws Exception {
        // Binds a loopback socket to a free port and closes it on return, so nothing listens on
        // the returned port unless something else takes it in the meantime.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    private FilterCriteria awaitLatest(long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        // Checks every 20 ms until the server holds criteria for id or time runs out, and returns
        // null on timeout; 300 ms allows about 15 checks.
        while (server.getLatest(id) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        return server.getLatest(id);
    }

    @Test
    public void filterChangeReachesTheServer() throws Exception {
        MainWindow.connect("localhost:" + server.getPort());
        assertTrue(MainWindow.isConnected());
        toolBar.applyPeriod("x", null);
        FilterCriteria sent = awaitLatest(5000);
        assertNotNull(sent);
        assertEquals(defaultDate, toolBar.getFilter().getValues().get(DATE));
        assertEquals(toolBar.getFilter().getValues(), sent.getValues());
        // The owner was told exactly once, by this toolbar.
        assertEquals(Collections.singletonList(toolBar), told);
    }

    @Test
    public void withoutAConnectionTheFilterChangesAndNothingIsSent() throws Exception {
        MainWindow.connect("localhost:" + server.getPort());
        // The client first connects, then is pointed at a closed port, so isConnected being false
        // shows the connection was dropped.
        MainWindow.connect("localhost:" + closedPort());
        assertFalse(MainWindow.isConnected());
        toolBar.applyPeriod("x", null);
        assertEquals(defaultDate, toolBar.getFilter().getValues().get(DATE));
        // No criteria after 300 ms means nothing reached the server.
        assertNull(awaitLatest(300));
    }
}
