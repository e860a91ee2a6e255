/*
 * Part of the stand-in server (see StubServer).
 */
package com.lorverio.stub;

public class StudentEndpoints {

    static void register(StubServer server) {
        StubServer.Store store = server.store;
    }
}
