/*
 * Downloads one URL into one file on a shared pool and reports progress on the main thread.
 * Callers take the singleton from gen(), get a Builder from build(), set url, path and listener,
 * then call buildTask() or start(). Task.run does a blocking OkHttp GET on a pool thread and
 * streams the body to the file. It posts messages to a WeakHandler on the main looper, and
 * handleMessage turns them into listener calls. The volatile isStop flag is shared by both threads
 * and is changed by start, stop and the end of run.
 */
package com.ixnetor.smyc.downloader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixnetor.smyc.base.WeakHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Downloader {
    /**
     * Builder and Task hold this same object, so a setter called after the task is built still
     * changes what it uses; e is written by the worker and read on the main thread.
     */
    private class Param {
        public String path;
        public String url;
        public DownloadListener listener;
        public Exception e;
    }

    /**
     * Inner rather than static, so it can hand the enclosing Downloader's mExeService to each
     * Task.
     */
    public class Builder {

        private Param mParam = new Param();
        private DownloadTask task;

        private Builder() {

        }

        public Builder url(String url) {
            mParam.url = url;
            return this;
        }

        public Builder setPath(String filePath) {
            mParam.path = filePath;
            return this;
        }

        public Builder setDownloadListener(DownloadListener listener) {
            mParam.listener = listener;
            return this;
        }

        public DownloadTask buildTask() {
            verifyParam();
            // The task is created once per Builder, so repeated buildTask or start calls reuse it.
            if (task == null) {
                task = new Task(mParam, mExeService);
            }
            return task;
        }

        public void start() {
            verifyParam();
            if (task == null) {
                task = new Task(mParam, mExeService);
            }
            task.start();
        }


        /**
         * url and path are required, and a null one throws IllegalArgumentException; the listener
         * may stay null.
         */
        private void verifyParam() {
            if (mParam.url == null) {
                throw new IllegalArgumentException("url is not null");
            }
            if (mParam.path == null) {
                throw new IllegalArgumentException("path is not null");
            }
        }
    }

    private static Downloader downloader;
    /**
     * A fixed pool of three threads, so at most three downloads run at once and later ones wait in
     * the queue.
     */
    private ExecutorService mExeService = Executors.newFixedThreadPool(3);

    private Downloader() {

    }


    public static Downloader gen() {
        if (downloader == null) {
            downloader = new Downloader();
        }
        return downloader;
    }

    public Builder build() {
        return new Builder();
    }


    static class Task extends DownloadTask implements Runnable, Handler.Callback {
        private final static int START = 0;
        private final static int STOP = 1;
        private final static int PROGRESS = 2;
        private final static int COMPLETE = 3;
        private final static int FAILURE = 4;

        private WeakHandler handler;

        /**
         * Starts true so the first start() can submit the task; run's finally sets it back, so a
         * finished task can be started again.
         */
        private volatile boolean isStop = true;

        private long length;
        private long progress;

        private Param param;

        private WeakReference<ExecutorService> mExe;

        Task(Param param, ExecutorService es) {
            this.param = param;
            mExe = new WeakReference<>(es);
            handler = new WeakHandler(Looper.getMainLooper(), this);
        }

        @Override
        public void start() {
            // Only a stopped task is submitted. isStop is cleared before execute so the opening
            // check in run lets it proceed. If the weakly held pool is gone, nothing happens and
            // the task stays stopped.
            if (isStop) {
                ExecutorService es = mExe.get();
                if (es != null) {
                    isStop = false;
                    es.execute(this);
                }
            }
        }

        @Override
        public void stop() {
            // The worker loop checks isStop before each read, so writing ends after the current
            // chunk. Clearing the handler drops any queued progress, complete or failure message,
            // so no final callback follows.
            if (!isStop) {
                isStop = true;
                handler.removeCallbacksAndMessages(null);
            }
        }

        @Override
        public boolean handleMessage(Message msg) {
            if (this.param.listener != null) {
                switch (msg.what) {
                    case START:
                        param.listener.onStart(this);
                        break;
                    case PROGRESS:
                        param.listener.onProgress(length, progress);
                        // Progress repeats every 500 ms while running, so a 10-second download
                        // gives about 20 onProgress calls.
                        if (!isStop) {
                            handler.sendEmptyMessageDelayed(PROGRESS, 500);
                        }
                        break;
                    case COMPLETE:
                        // Pending progress ticks are dropped first, so the final onProgress with
                        // the full count comes right before onComplete.
                        handler.removeMessages(PROGRESS);
                        param.listener.onProgress(length, progress);
                        param.listener.onComplete(param.path);
                        break;
                    case FAILURE:
                        param.listener.onFailure(param.e);
                        break;
                }
            }
            return true;
        }


        @Override
        public void run() {
            // Covers a stop() that arrives after the task was queued but before a pool thread
            // picks it up.
            if (isStop) {
                return;
            }
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().get().url(this.param.url).build();
            ResponseBody body = null;
            try {
                // START is posted before the request is made, so onStart fires even if the
                // connection then fails.
                handler.sendEmptyMessage(START);
                Call call = client.newCall(request);
                Response res = call.execute();
                body = res.body();
                if (res.isSuccessful() && body != null) {
                    InputStream is = body.byteStream();
                    File file = new File(this.param.path);
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        byte[] temp = new byte[1024 * 100];
                        int len;
                        // contentLength() is -1 when the server gives no length, and that value is
                        // what onProgress receives as length.
                        length = body.contentLength();
                        progress = 0;
                        handler.sendEmptyMessage(PROGRESS);
                        while (!isStop && (len = is.read(temp)) != -1) {
                            fos.write(temp, 0, len);
                            // The buffer holds 1024 * 100 = 102400 bytes, but progress grows by
                            // the bytes actually read, which can be fewer.
                            progress += len;
                        }
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                    is.close();
                    // a stopped download leaves an incomplete file behind
                    if (isStop) {
                        file.delete();
                    } else {
                        handler.sendEmptyMessage(COMPLETE);
                    }
                } else {
                    // A non-2xx response becomes a FAILURE carrying the status code and message,
                    // and no file is created in that case.
                    param.e = new Exception("code: " + res.code() + "，" + res.message());
                    handler.sendEmptyMessage(FAILURE);
                }
            } catch (IOException e) {
                param.e = e;
                handler.sendEmptyMessage(FAILURE);
                e.printStackTrace();
            } finally {
                if (body != null) {
                    body.close();
                }
                // Resetting the flag after every outcome stops further progress ticks and lets
                // start() run the task again.
                isStop = true;
            }
        }

        @Override
        public String getUrl() {
            return param.url;
        }

        @Override
        public String getSavePath() {
            return param.path;
        }

        public long getLength() {
            return length;
        }

        @Override
        public int getState() {
            if (isStop) {
                return STATE_DOWNLOAD_STOP;
            } else {
                return STATE_DOWNLOADING;
            }
        }
    }

}
