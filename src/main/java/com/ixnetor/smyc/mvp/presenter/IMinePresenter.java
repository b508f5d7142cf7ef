package com.ixnetor.smyc.mvp.presenter;

/**
 * desc: 我的
 * <p>
 */

public interface IMinePresenter {

    /**
     * 获取用户和小铺信息
     *
     * @param userId
     */
    void getUserInfo(String userId);

    /**
     * 获取粉丝信息和关注数
     * @param userId
     */
    void getFansFollowCount(String userId);

}
