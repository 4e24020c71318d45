package top.lorrotro.backend;

final class Work {

    static void register(BackendServer s) {
    }
}
