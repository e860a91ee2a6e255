package com.lorverio.core;

import com.lorverio.stub.StubServer;

import java.io.IOException;

/**
 * Starts the stand-in server for a test class. It touches no Android class, so it can run in @BeforeClass,
 * before Robolectric has set up the Android environment.
 */
public final class Server {

    private Server() {
    }

    /** Starts a fresh stand-in server on a free port and points the app's server setting at it. */
    public static StubServer start() {
        try {
            StubServer server = StubServer.start(0);
            System.setProperty("lorverio.server", server.url());
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
