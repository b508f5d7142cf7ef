package com.ixnetor.smyc.mvp.presenter;

/**
 * desc: 收藏
 * <p>
 */

public interface ICollectPresenter {
    /**
     * 获取我的收藏
     * @param userId
     */
    void getCollect(String userId, int pageNo, int pageSize);

    /**
     * 判断是否收藏
     * @param userId
     * @param targetId
     * @param type
     */
    void isCollect(String userId, String targetId, int type);

    /**
     * 收藏
     * @param userId
     * @param targetId
     * @param submitValue
     * @param type
     */
    void collect(String userId, String targetId,String submitValue, int type);

    /**
     * 删除收藏
     * @param userId
     * @param collectId
     * @param type
     */
    void deleteCollect(String userId, String collectId, int type);
}
