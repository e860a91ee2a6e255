/*
 * Part of the stand-in server (see StubServer).
 */
package com.lorverio.stub;

public class AttendanceEndpoints {

    static void register(StubServer server) {
        StubServer.Store store = server.store;
    }
}
