package com.ixnetor.smyc.mvp.presenter;

/**
 * desc: 发现
 * <p>
 */

public interface IFindPresenter {
    /**
     * 获取分类列表
     * @param userId
     * @param pageSize
     */
    void getTabList(String userId, int pageSize);
}
