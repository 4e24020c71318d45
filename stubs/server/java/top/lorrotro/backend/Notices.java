package top.lorrotro.backend;

final class Notices {

    static void register(BackendServer s) {
    }
}
