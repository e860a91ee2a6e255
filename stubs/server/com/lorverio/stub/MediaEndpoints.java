/*
 * Part of the stand-in server (see StubServer).
 */
package com.lorverio.stub;

public class MediaEndpoints {

    static void register(StubServer server) {
        StubServer.Store store = server.store;
    }
}
