package top.lorrotro.backend;

final class Accounts {

    static void register(BackendServer s) {
    }
}
