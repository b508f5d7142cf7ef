/*
 * Publishes a post by first uploading its media and then sending the post fields together with the
 * uploaded URLs. A local video is uploaded first; images are then taken from the head of
 * item.images one at a time, and each step calls uploadImage again until the list is empty, when
 * doPublish runs. The PublishItem is the shared state across these asynchronous steps: it gathers
 * albums, imgUrl, videoUrl and curCount. Upload progress and results come back through a
 * main-looper Handler, so view calls run on the main thread.
 */
package com.ixnetor.smyc.mvp.presenter.impl;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferManager;
import com.ixnetor.smyc.App;
import com.ixnetor.smyc.entity.MyImageItem;
import com.ixnetor.smyc.entity.PublishItem;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.Tab;
import com.ixnetor.smyc.entity.TabData;
import com.ixnetor.smyc.entity.Unkown;
import com.ixnetor.smyc.entity.UploadRes;
import com.ixnetor.smyc.mvp.model.UploadModel;
import com.ixnetor.smyc.mvp.presenter.BasePresenter;
import com.ixnetor.smyc.mvp.presenter.IPublishPresenter;
import com.ixnetor.smyc.mvp.view.IPublishView;
import com.ixnetor.smyc.net.MyCallback;
import com.ixnetor.smyc.utils.TextUtils;
import com.ixnetor.smyc.utils.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PublishPresenterImp extends BasePresenter<UploadModel, IPublishView> implements IPublishPresenter {
    public PublishPresenterImp(IPublishView view) {
        super(view);
    }

    @Override
    protected UploadModel loadModel() {
        return new UploadModel();
    }

    @Override
    public void getGoodsTab(String channelId, int level) {
        model.getGoodsTab(channelId, level, new MyCallback<List<TabData>>() {
            @Override
            public void onSuccess(Result<List<TabData>> result, List<TabData> data) {
                if (isActive()) {
                    view.onGoodsTab(data);
                }
            }

            @Override
            public boolean onFailed(String info, Throwable e) {
                return info != null;
            }
        });
    }

    @Override
    public void getCategoryList2(String cateId, int categoryId, final int level) {
        model.getCategoryList2(cateId, categoryId, level, new MyCallback<List<Tab>>() {
            @Override
            public void onSuccess(Result<List<Tab>> result, List<Tab> data) {
                if (isActive()) {
                    view.onCategoryList(data, level);
                }
            }

            @Override
            public boolean onNoStatus(List<Tab> data) {
                onSuccess(null, data);
                return true;
            }
        });
    }

    @Override
    public void publish(PublishItem item) {
        // Only a video that has a URL and is marked native is uploaded; any other video URL is
        // passed on unchanged.
        if (TextUtils.hasText(item.videoUrl) && item.isNatVideo) {
            uploadFile(item.videoUrl, item, true);
        } else {
            uploadImage(item);
        }
    }

    private void uploadImage(PublishItem item) {
        // An empty or null image list means every upload is done, so the post is sent now.
        if (item.images == null || item.images.size() <= 0) {
            // 发布
            startLoading();
            // Reports full progress with the done flag set before the final publish request
            // starts.
            view.onPublishProgress(100, item.getFileCount(), item.curCount, true);
            doPublish(item.workId, item.userId, item.channelName, item.categoryId, item.array, item.imgUrl, item.albums, item.videoUrl, item.author, item.title, item.source, item.price, item.canPin, item.typeId, item.paramId, item.content, item.isUpdate);
        } else {
            // Images are always taken from index 0, and addImagePath removes that entry, so this
            // works as a queue.
            MyImageItem myImageItem = item.images.get(0);
            // An image that is not native already has a URL, so it is added without uploading.
            if (myImageItem.isNotNative) {
                addImagePath(item, myImageItem.path);
            } else {
                uploadFile(myImageItem.path, item, false);
            }
        }
    }

    private void uploadFile(File srcFile, final PublishItem item) {
        model.uploadFile(srcFile, new Callback<UploadRes>() {
            @Override
            public void onResponse(Call<UploadRes> call, Response<UploadRes> response) {
                // Status 1 records the returned path and continues the chain; otherwise loading
                // ends and the server message, or null when there is no body, is shown.
                UploadRes res = response.body();
                String err = null;
                if (res != null) {
                    if (res.status == 1) {
                        addImagePath(item, res.path);
                        return;
                    } else {
                        err = res.msg;
                    }
                }
                loadComplete();
                Toast.show(err);
            }

            @Override
            public void onFailure(Call<UploadRes> call, Throwable t) {
                Toast.show("error: " + t.getMessage());
                loadComplete();
            }
        });
    }

    private void addImagePath(PublishItem item, String url) {
        // Removes the image just handled so the next uploadImage call sees the next one.
        item.images.remove(0);
        // Each URL is added with a trailing comma; for URLs a then b, albums grows by "a," then
        // "b,".
        item.albums += url + ",";
        if (item.images.size() == 0) {
            // When the queue empties the final comma is cut, so the example above ends with "a,b".
            item.albums = item.albums.substring(0, item.albums.length() - 1);
        }
        // The first URL collected becomes the cover image, unless imgUrl was already set.
        if (item.imgUrl == null) {
            item.imgUrl = url;
        }
        // Calls back into uploadImage, which either uploads the next image or publishes once the
        // list is empty.
        uploadImage(item);
    }

    private void uploadFile(String srcPath, final PublishItem item, boolean isVideo) {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
        String bucketName = "video";
        // The name keeps only the extension from the last '.' and puts the current time in millis
        // in front, so "clip.mp4" becomes "<millis>.mp4" under a folder named for the year and
        // month.
        String fileName = srcPath.substring(srcPath.lastIndexOf('.'));
        fileName = System.currentTimeMillis() + fileName;
        String cosPath = String.format("/%s/%s", sdf.format(new Date()), fileName);
        String uploadId = null; //若存在已初始化完成的 UploadId, 则赋值到该参数可支持断点续传
        // curCount counts only files that are actually uploaded; images that already have a URL do
        // not add to it.
        item.curCount += 1;
        // Messages: what 0 carries percent progress, 1 the access URL on success, 2 the exception
        // on failure. Posting them to the main looper moves the COS listener callbacks onto the UI
        // thread.
        Handler handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 0) {
                view.onPublishProgress((int) msg.obj, item.getFileCount(), item.curCount, false);
            }
            if (msg.what == 1) {
                view.onPublishProgress(100, item.getFileCount(), item.curCount, false);
                // After the video upload the URL is stored and image handling begins; after an
                // image upload the URL joins albums.
                if (isVideo) {
                    item.videoUrl = msg.obj.toString();
                    uploadImage(item);
                } else {
                    addImagePath(item, msg.obj.toString());
                }
            }
            if (msg.what == 2) {
                view.onPublishFail((Exception) msg.obj);
                loadComplete();
            }
            return true;
        });
        TransferManager transferManager = App.get().transferManager;
        COSXMLUploadTask uploadTask = transferManager.upload(bucketName, cosPath, srcPath, uploadId);
        // The view gets the task object as soon as the upload starts.
        view.onStartPublish(uploadTask);

        uploadTask.setCosXmlProgressListener((complete, target) -> {
            // Multiplying by 1.0f first makes the division use floats; 512 of 2048 bytes gives
            // 25.0, sent as 25.
            float progress = 1.0f * complete / target * 100;
            handler.obtainMessage(0, (int) progress).sendToTarget();
        });
        uploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                handler.obtainMessage(1, result.accessUrl).sendToTarget();
                Log.e("TEST", "Success: " + result.accessUrl);
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                Log.e("TEST", "Failed: " + (exception == null ? serviceException.getMessage() : exception.toString()));
                // The client exception is sent when present; otherwise the service exception is
                // sent, so the Handler always gets an Exception.
                handler.obtainMessage(2, exception == null ? serviceException : exception).sendToTarget();
            }
        });
    }

    private void doPublish(String workId, String userId, String channelName, String categoryId, SparseArray<String> value, String imgUrl, String albums, String videoPath, String author, String title, String source, String price, boolean isPin, String typeId, String paramId, String content, boolean isUpdate) {
        model.publish(workId, userId, channelName, categoryId, value, imgUrl, albums, videoPath, author, title, source,
                price, isPin, typeId, paramId, content, isUpdate, new MyCallback<Unkown>() {
                    @Override
                    public void onSuccess(Result<Unkown> result, Unkown data) {
                        if (isActive()) {
                            com.ixnetor.smyc.utils.Toast.show(result.info);
                            view.onPublish();
                        }
                    }

                    // Loading ends in onComplete, so it closes whether the publish request
                    // succeeds or fails.
                    @Override
                    public void onComplete() {
                        loadComplete();
                    }
                });
    }
}
