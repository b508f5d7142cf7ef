package com.lcw.library.imagepicker.listener;

import java.util.List;

/**
 * @功能描述 选加结果回调监听
 */
public interface OnResultListener {

    /**
     * 返回结果
     *
     * @param paths 文件目录集合
     */
    void onResult(List<String> paths);

}
