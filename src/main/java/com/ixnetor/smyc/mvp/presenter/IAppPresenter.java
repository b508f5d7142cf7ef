package com.ixnetor.smyc.mvp.presenter;

import com.ixnetor.smyc.entity.Message;
import com.ixnetor.smyc.net.MyCallback;

import java.util.List;

/**
 * Only getUnSendMessage takes a callback; every other method returns void and hands no result back
 * to the caller directly.
 */
public interface IAppPresenter {

    /**
     * 获取系统环信通讯权限
     */
    void getSystemAcceptToken();

    /**
     * 获取环信用户sig
     *
     * @param userId 用户id
     * @param type   环信账号类型 0:系统账号  1:店铺账号(商品/文章/商家详情页点击次按钮进入)
     */
    void getUserSig(String userId, int type);

    /**
     * 获取未读消息列表
     *
     * @param userId      当前用户id
     * @param page        页
     * @param pageSize    页数
     * @param myCallback 获取消息列表成功回调
     */
    void getUnSendMessage(String userId, int page, int pageSize, MyCallback<List<Message>> myCallback);


    /**
     * 修改用户消息
     *
     * @param userId           当前用户id
     * @param notificationType 1：系统通知；2:粉丝关注提醒；3:我的文章点赞提醒；4:我的文章评论提醒；5：小铺关注粉丝提醒；6:邀请好友成功提醒 7：系统通知（公告）；8：资产变动通知;9：成为商户提醒;10:系统通信（通知）
     */
    void userMessageUpdate(String userId, int notificationType);

    /**
     * 点赞接口
     * @param userId 当前用户id
     * @param targetId 点赞目标id
     */
    void dianZan(String userId, String targetId);

    /**
     * 保存视频、文字群聊(回话)消息记录
     * @param userId
     * @param targetId
     * @param type
     * @param chatType
     * @param filePath
     */
    void pushSessionSave(String userId, String targetId, int type, int chatType, String filePath);

    /**
     * 评论视频
     * @param userId
     * @param targetId
     * @param content
     */
    void comment(String userId, String targetId, String content);

    /**
     * 获取评论列表
     * @param userId 用户id
     * @param targetId 评论目标id
     */
    void getComment(String userId, String targetId, int page, int pageSize);

}
