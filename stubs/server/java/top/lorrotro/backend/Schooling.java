package top.lorrotro.backend;

final class Schooling {

    static void register(BackendServer s) {
    }
}
