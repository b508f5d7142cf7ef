/*
 * Fields gathered for one publish request. getFileCount reports attachments as one for a video
 * plus one per image.
 */
package com.ixnetor.smyc.entity;

import android.util.SparseArray;

import java.util.List;

public class PublishItem {

    public String userId;
    public String title;
    public String imgUrl;
    public String source;
    public String author;
    public String content;
    public String channelName;
    public String categoryId;
    public String typeId;
    public String price;
    public boolean isUpdate;
    public String paramId; // 参数id
    public String albums = ""; // 附加图片
    public String videoUrl; // 小视频地址
    public boolean canPin;
    public List<MyImageItem> images; // 普通图片
    public boolean isNatVideo; // 本地视频

    public SparseArray<String> array; // 商户中心发表作品的  filed对应field_id 和value

    public String workId;

    public int curCount;

    private int fileCount; // 附件个数

    /**
     * The count is cached once it is positive, so images added after that are not counted. A zero
     * result (no video and no images) is recomputed on every call. A non-null but empty videoUrl
     * still counts as one file.
     */
    public int getFileCount() {
        if (fileCount > 0) {
            return fileCount;
        }
        if (videoUrl != null) fileCount++;
        if (images != null) fileCount += images.size();
        return fileCount;
    }
}
