package top.lorrotro.backend;

import com.sun.net.httpserver.HttpServer;

final class Storage {

    static void register(BackendServer s, HttpServer http) {
    }

    /** Stores an object (e.g. a repair order's HTML) and returns its key, served at /storage/<key>. */
    static String putObject(Store store, byte[] data, String contentType, String name) {
        throw new UnsupportedOperationException();
    }
}
