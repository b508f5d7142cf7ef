package com.ixnetor.smyc.mvp.presenter;

/**
 * desc: 消息
 * <p>
 */

public interface IMsgPresenter {

    /**
     * 获取消息列表
     * @param userId
     * @param pageNo
     * @param pageSize
     */
    void getMessageList(String userId, int pageNo, int pageSize);

    /**
     * 删除消息
     * @param userId
     * @param msgId
     */
    void deleteMessage(String userId, String msgId,int index);

    /**
     * 获取消息详情
     * @param userId
     * @param msgId
     */
    void getMessageInfo(String userId, String msgId);



}
