/*
 * Lazily creates one SocketClient for a fixed server address and port, then returns that same
 * client on every call. release() disconnects it but keeps the instance for later getClient calls.
 */
package com.ixnetor.smyc.net.socket;

public class SocketHelper {

    private static final String SERVER_IP = "203.0.113.10";
    private static final int PORT = 2020;

    private static SocketHelper HELPER;

    private SocketClient socketClient;

    private SocketHelper() {
        socketClient = new SocketClient(SERVER_IP, PORT);
    }

    public static SocketClient getClient() {
        if (HELPER != null) {
            return HELPER.socketClient;
        }
        HELPER = new SocketHelper();
        return HELPER.socketClient;
    }

    public static void release() {
        if (HELPER != null) {
            HELPER.socketClient.disconnect();
        }
    }

}
