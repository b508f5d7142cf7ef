// Stand-in for Tencent COS XML SDK (com.tencent.cos.xml), which no registry serves. The upload is a
// POST of the file's bytes (application/octet-stream) to
//   <baseUrl>tools/cos_upload.ashx?bucket=<bucket>&key=<cosPath>
// and the server answers {"status":"y","info":"...","data":"<URL of the stored file>"}, or
// status "n" with the reason in info.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * One upload, running on its own thread from TransferManager.upload. Listeners are called on that
 * thread; a result that comes before setCosXmlResultListener is handed over when it is set. A
 * cancelled upload reports nothing.
 */
public class COSXMLUploadTask {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");

    private final HttpUrl url;
    private final File file;
    private final CosXmlRequest request = new CosXmlRequest();

    private volatile CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;
    private boolean finished;
    private boolean paused;
    private boolean cancelled;
    private Call call;
    private CosXmlResult result;
    private CosXmlClientException clientException;
    private CosXmlServiceException serviceException;

    COSXMLUploadTask(String baseUrl, String bucket, String cosPath, String srcPath) {
        url = HttpUrl.get(baseUrl + "tools/cos_upload.ashx").newBuilder()
                .addQueryParameter("bucket", bucket)
                .addQueryParameter("key", cosPath)
                .build();
        file = new File(srcPath);
    }

    void start() {
        new Thread(this::run, "cos-upload").start();
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public synchronized void setCosXmlResultListener(CosXmlResultListener listener) {
        resultListener = listener;
        if (finished) report();
    }

    /** Holds the upload after the chunk being sent, until resume or cancel. */
    public synchronized void pause() {
        paused = true;
    }

    public synchronized void resume() {
        paused = false;
        notifyAll();
    }

    public void cancel() {
        Call running;
        synchronized (this) {
            cancelled = true;
            notifyAll();
            running = call;
        }
        if (running != null) running.cancel();
    }

    private void run() {
        if (!file.isFile()) {
            finish(null, new CosXmlClientException("no such file: " + file, null), null);
            return;
        }
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return STREAM;
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long total = file.length();
                long sent = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = new FileInputStream(file)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        waitWhilePaused();
                        sink.write(buffer, 0, n);
                        sent += n;
                        CosXmlProgressListener listener = progressListener;
                        if (listener != null) listener.onProgress(sent, total);
                    }
                }
            }
        };
        CosXmlResult ok = null;
        CosXmlClientException clientError = null;
        CosXmlServiceException serviceError = null;
        try {
            Call current;
            synchronized (this) {
                if (cancelled) return;
                // The whole file goes in one unsigned POST to the shop server, whereas Tencent's
                // SDK signs its requests with the service's credentials and splits large files
                // into a multipart upload.
                call = current = CLIENT.newCall(new Request.Builder().url(url).post(body).build());
            }
            try (Response response = current.execute()) {
                String text = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    serviceError = new CosXmlServiceException("HTTP " + response.code() + " " + response.message());
                } else {
                    JSONObject json = new JSONObject(text);
                    if ("y".equals(json.optString("status"))) {
                        ok = new CosXmlResult();
                        ok.accessUrl = json.getString("data");
                    } else {
                        serviceError = new CosXmlServiceException(json.optString("info"));
                    }
                }
            }
        } catch (IOException | JSONException e) {
            clientError = new CosXmlClientException(e.toString(), e);
        }
        finish(ok, clientError, serviceError);
    }

    private synchronized void waitWhilePaused() throws IOException {
        try {
            while (paused && !cancelled) wait();
        } catch (InterruptedException e) {
            throw new IOException("interrupted", e);
        }
        if (cancelled) throw new IOException("Canceled");
    }

    private synchronized void finish(CosXmlResult ok, CosXmlClientException clientError, CosXmlServiceException serviceError) {
        if (cancelled) return;
        finished = true;
        result = ok;
        clientException = clientError;
        serviceException = serviceError;
        if (resultListener != null) report();
    }

    private void report() {
        if (result != null) {
            resultListener.onSuccess(request, result);
        } else {
            resultListener.onFail(request, clientException, serviceException);
        }
    }
}
