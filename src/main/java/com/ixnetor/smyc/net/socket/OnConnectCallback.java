/*
 * Receives connection-state changes and incoming text from the socket client.
 */
package com.ixnetor.smyc.net.socket;

public interface OnConnectCallback {

    void onConnected();

    void onFailureConnect();

    void onDisconnected();

    void onReceiverData(String data);

}
