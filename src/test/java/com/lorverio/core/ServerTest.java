package com.lorverio.core;

import com.lorverio.stub.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** A test class that talks to the stand-in server: one server per class, started before its first test. */
public abstract class ServerTest {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = Server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }
}
