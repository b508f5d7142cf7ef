/*
 * Turns an IM message into a system notification: sendNotifyMsg takes the title from the sender's
 * nickname and the content from the element type, then doNotify posts it. Text messages show their
 * text and other known types show a fixed bracketed label. The getters turn null into an empty
 * string. The notification id is the sender identifier parsed as an integer.
 */
package com.ixnetor.smyc.tim.helper;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.ixnetor.smyc.tim.conversation.ConversationActivity;
import com.ixnetor.smyc.utils.NotifyUtil;

public class TIMPushNotify {
    private final String TAG = TIMPushNotify.class.getSimpleName();

    private String title;               //标题
    private String content;             //内容
    private String senderIdentifier;    //发送者帐号
    private String senderNickName;      //发送者昵称
    private NotifyUtil notifyUtil;

    public TIMPushNotify() {

    }

    public void sendNotifyMsg(Context content, V2TIMMessage timMessage,int iconID) {
        initNotifyMsg(timMessage);
        doNotify(content,iconID);
    }

    /**
     * The switch has no default branch, so an unlisted element type keeps the content from the
     * previous call, or an empty string on first use.
     */
    public void initNotifyMsg(V2TIMMessage timMessage) {
        setTitle(timMessage.getNickName());
        switch (timMessage.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                setContent(timMessage.getTextElem().getText());
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                setContent("[其他]");
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                setContent("[图片]");
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                setContent("[语音]");
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO:
                setContent("[视频]");
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_FILE:
                setContent("[文件]");
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_FACE:
                setContent("[表情]");
                break;
        }
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Empty or null ids are ignored and the earlier value is kept.
     */
    void setSenderIdentifier(String id) {
        if (!TextUtils.isEmpty(id)){
            senderIdentifier = id;
        }
    }

    void setSenderNickName(String nickName) {
        if (!TextUtils.isEmpty(nickName)){
            senderNickName = nickName;
        }
    }

    public String getSenderIdentifier(){
        // This fallback must stay numeric because doNotify parses the result as the notification
        // id.
        return senderIdentifier== null ? "10086" : senderIdentifier;
    }

    /**
     * 发送推送消息
     */
    public void doNotify(Context context,int iconID) {
        // Created on first use with the first context passed in and reused after that.
        if (notifyUtil == null) {
            notifyUtil = new NotifyUtil(context);
        }
        String tickerStr = "收到一条新消息";
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Fixed request code 111 with the same target, so every notification shares one
        // PendingIntent that opens ConversationActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 111, intent, PendingIntent.FLAG_IMMUTABLE);
        notifyUtil.notify_normal_singline(pendingIntent,iconID,
                 tickerStr,
                getTitle(),getContent(),true,false,true);
        // While the sender identifier is unset, every notification gets the same id and replaces
        // the previous one.
        notifyUtil.sendNotify(Integer.parseInt(getSenderIdentifier()));
    }

}
