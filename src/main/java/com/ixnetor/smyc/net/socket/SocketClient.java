/*
 * Keeps one TCP connection to a fixed host and port and reports events to an OnConnectCallback on
 * the main thread. connect() queues a ConnectThread, which opens the socket, schedules a heartbeat
 * every 60 seconds, then blocks reading text and posts each burst through the Handler. sendData
 * queues writes on a single-thread pool. The volatile isConnect and connecting flags are shared by
 * these threads and gate new connects, sends and heartbeats, and a failed heartbeat starts a
 * reconnect. disconnect() shuts down all three pools and closes the socket.
 */
package com.ixnetor.smyc.net.socket;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class SocketClient implements Handler.Callback {

    /**
     * Message codes posted to mHandler, which handleMessage maps to callback methods.
     */
    private final int SOCKET_CONNECT_SUCCESS = 0x000;
    private final int SOCKET_CONNECT_FAILURE = 0x001;
    private final int SOCKET_DISCONNECT = 0x002;
    private final int SOCKET_RECONNECT_ING = 0x003;
    private final int SOCKET_RECONNECT_END3 = 0x004;
    private final int SOCKET_RECEIVER_MSG = 0x005;

    //socket 主要连接
    private Socket mSocket;
    private String chartName;
    private String mHost;
    private int mPort;
    private int mTimeout;
    private InputStreamReader mInputStream;
    private BufferedWriter mOutStream;

    private volatile boolean isConnect;
    private volatile boolean connecting;

    private Handler mHandler;
    private OnConnectCallback mConnectCallback;

    //用于socket 发送数据的任务池
    private ExecutorService mThreadService;
    //连接线程池
    private ExecutorService mConnectService;
    //定时循环发送心跳任务
    private ScheduledExecutorService mScheduleService;
    private ScheduledFuture<?> mHeartFuture;
    private int reconnectCount;

    public SocketClient(String host, int port) {
        mHost = host;
        mPort = port;
        // 8 * 1000 = 8000 ms is the connect timeout passed to Socket.connect; chartName is the
        // charset used by both the reader and the writer.
        mTimeout = 8 * 1000;
        chartName = "UTF-8";
        // Bound to the main looper, so every OnConnectCallback method runs on the UI thread even
        // though the messages come from pool threads.
        mHandler = new Handler(Looper.getMainLooper(), this);
    }

    private void initThreadPoolService() {
        // The three pools are recreated together, and only when the send pool is missing or shut
        // down, so a connect after disconnect() rebuilds all of them.
        if (mThreadService == null || mThreadService.isShutdown() || mThreadService.isTerminated()) {
            mThreadService = Executors.newFixedThreadPool(1);
            mConnectService = Executors.newCachedThreadPool();
            mScheduleService = Executors.newSingleThreadScheduledExecutor();
        }
    }

    /**
     * mThreadService is only created by connect(), so this must be called after connect().
     */
    public void sendData(String data) {
        mThreadService.execute(new SendTask(data));
    }

    public void sendRefreshDevInfo(String data) {
        sendData(data);
    }

    /**
     * synchronized serializes caller connects with the reconnect started from the heartbeat
     * thread.
     */
    public synchronized void connect() {
        initThreadPoolService();
        connect(mHost, mPort, mTimeout);
    }

    private void connect(String host, int port, int timeout) {
        if (isConnect || connecting)
            return;
        // connecting is set before the task is queued, so a second call arriving before the
        // connection finishes returns at the guard above.
        connecting = true;
        System.out.println("----------private void connect----");
        mConnectService.execute(new ConnectThread(host, port, timeout));
    }

    private void initReceiverData() {
        try {
            char[] buf = new char[1024];
            int len;
            StringBuilder strBuilder = new StringBuilder();
            while ((len = mInputStream.read(buf)) != -1) {
                strBuilder.append(buf, 0, len);
                // ready() false means no more characters are buffered right now, so everything
                // gathered so far is posted as one message. Boundaries follow arrival timing, not
                // any framing: "ab" and "cd" arriving together post as "abcd".
                if (!mInputStream.ready()) {
                    mHandler.obtainMessage(SOCKET_RECEIVER_MSG, strBuilder.toString()).sendToTarget();
                    strBuilder.setLength(0);
                }
            }
            System.out.println("socket stream is close--");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Clears isConnect when the stream ends or read throws, but posts no
            // SOCKET_DISCONNECT; only a later heartbeat failure reports the drop.
            isConnect = false;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (mConnectCallback != null) {
            switch (msg.what) {
                case SOCKET_CONNECT_SUCCESS:
                    mConnectCallback.onConnected();
                    break;
                case SOCKET_CONNECT_FAILURE:
                    mConnectCallback.onFailureConnect();
                    break;
                case SOCKET_DISCONNECT:
                    mConnectCallback.onDisconnected();
                    break;
                case SOCKET_RECEIVER_MSG:
                    mConnectCallback.onReceiverData(msg.obj.toString());
                    break;
            }
        }
        return false;
    }


    public void setTimeout(int timeout) {
        mTimeout = timeout;
    }

    public void setConnectCallback(OnConnectCallback connectCallback) {
        mConnectCallback = connectCallback;
    }

    public boolean isConnect() {
        return isConnect;
    }


    /**
     * 主动断开连接
     */
    public void disconnect() {
        if (mThreadService != null) {
            if (mHandler != null) {
                // Drops queued messages so no callbacks fire after an explicit disconnect.
                mHandler.removeCallbacksAndMessages(null);
            }
            mThreadService.shutdownNow();
            mScheduleService.shutdownNow();
            mConnectService.shutdownNow();
            release();
        }
    }

    private void release() {
        try {
            System.out.println("release close socket");
            // Shutting down input makes further reads on this socket return end of stream before
            // the streams and socket are closed.
            if (mSocket != null && !mSocket.isInputShutdown()) {
                mSocket.shutdownInput();
                mSocket.shutdownOutput();
            }
            if (mInputStream != null) mInputStream.close();
            if (mOutStream != null) mOutStream.close();
            if (mSocket != null) mSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs even if a close throws; mSocket itself is not cleared, so the heartbeat still
            // sees a socket object.
            isConnect = false;
            mInputStream = null;
            mOutStream = null;
        }
    }


    /**
     * 连接线程
     */
    class ConnectThread extends Thread {
        String host;
        int port;
        int timeout;

        private ConnectThread(String host, int port, int timeout) {
            this.host = host;
            this.port = port;
            this.timeout = timeout;
        }

        @Override
        public void run() {
            try {
                // Closes any previous socket and streams before opening a new one on this pool
                // thread.
                release();
                System.out.println("----------starting---socket");
                mSocket = new Socket();
                mSocket.setKeepAlive(true);
                mSocket.connect(new InetSocketAddress(host, port), timeout);
                mInputStream = new InputStreamReader(mSocket.getInputStream(), chartName);
                mOutStream = new BufferedWriter(new OutputStreamWriter(mSocket.getOutputStream(), chartName));
                isConnect = mSocket.isConnected();
                // Cancels the old heartbeat so only one runs. Initial delay 0 and period 60000 ms
                // mean a heartbeat fires at once and then every 60 seconds.
                if (mHeartFuture != null) mHeartFuture.cancel(false);
                mHeartFuture = mScheduleService.scheduleAtFixedRate(new HeartThread(), 0, 60000, TimeUnit.MILLISECONDS);
                mHandler.sendEmptyMessage(SOCKET_CONNECT_SUCCESS);
                // After this, initReceiverData blocks this thread until the stream ends or fails.
                connecting = false;
                System.out.println("----------connected");
                initReceiverData();
            } catch (IOException e) {
                e.printStackTrace();
                connecting = false;
                isConnect = false;
                // A failed connect posts both messages, so the callback gets onFailureConnect
                // followed by onDisconnected.
                mHandler.sendEmptyMessage(SOCKET_CONNECT_FAILURE);
                mHandler.sendEmptyMessage(SOCKET_DISCONNECT);
            }
        }
    }


    class HeartThread extends Thread {
        @Override
        public void run() {
            // Skips the check while no socket exists yet or a connect is in progress.
            if (mSocket == null || connecting) {
                return;
            }
            System.out.println("-----socket heart--------->");
            try {
                // Sends one byte of TCP urgent data; an IOException here is taken to mean the
                // connection is broken.
                mSocket.sendUrgentData(0xFF);
                isConnect = true;
            } catch (IOException e) {
                e.printStackTrace();
                isConnect = false;
                mHandler.sendEmptyMessage(SOCKET_DISCONNECT);
                // Reconnect attempts repeat on each heartbeat until one succeeds, because the
                // schedule keeps running.
                connect();
            }
        }
    }



    class SendTask extends Thread {
        private String data;

        private SendTask(String data) {
            this.data = data;
        }

        @Override
        public void run() {
            // Data sent while disconnected, or data that fails to write, is dropped without any
            // report to the caller.
            if (isConnect && mOutStream != null) {
                try {
                    mOutStream.write(data, 0, data.length());
                    mOutStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
