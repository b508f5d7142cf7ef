/*
 * Publishing callbacks: a category list with a position, the started COSXMLUploadTask, progress
 * counts with a finish flag, completion, failure with its Exception, and goods tabs.
 */
package com.ixnetor.smyc.mvp.view;

import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.ixnetor.smyc.entity.Tab;
import com.ixnetor.smyc.entity.TabData;

import java.util.List;

public interface IPublishView extends IView {
    void onCategoryList(List<Tab> categorys, int position);

    void onStartPublish(COSXMLUploadTask task);

    void onPublishProgress(int progress, int current, int total, boolean isFinish);

    void onPublish();

    void onPublishFail(Exception err);

    void onGoodsTab(List<TabData> tabDatas);
}
