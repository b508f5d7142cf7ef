// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which no registry serves.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMTextElem;

import java.nio.charset.StandardCharsets;

/**
 * One chat message as the views show it. The IM SDK's own messages need its native library, so the
 * message's content lives here and getTimMessage() answers from these fields.
 */
public class MessageInfo {
    public static final int MSG_TYPE_TEXT = 0x00;
    /** Custom data, drawn by MessageLayout's IOnCustomMessageDrawListener. */
    public static final int MSG_TYPE_CUSTOM = 0x80;
    /** Custom data of a goods card (JSON aid, img, title, price), drawn by MessageCustomTipsHolder. */
    public static final int MSG_TYPE_GOODS = 0x81;

    private final int msgType;
    private final String text;
    private final byte[] data;
    private boolean self = true;
    private String fromUser;
    private long msgTime = System.currentTimeMillis() / 1000;
    private int customInt;
    private V2TIMMessage timMessage;

    MessageInfo(int msgType, String text, byte[] data) {
        this.msgType = msgType;
        this.text = text;
        this.data = data;
    }

    public int getMsgType() {
        return msgType;
    }

    /** What a conversation list shows for the message: the text, or a label. */
    public String getExtra() {
        return text;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    /** Seconds since 1970. */
    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public int getCustomInt() {
        return customInt;
    }

    public void setCustomInt(int customInt) {
        this.customInt = customInt;
    }

    /** The message in the IM SDK's form, reading this one's fields. */
    public V2TIMMessage getTimMessage() {
        if (timMessage == null) {
            timMessage = new LocalMessage();
        }
        return timMessage;
    }

    private class LocalMessage extends V2TIMMessage {
        @Override
        public int getElemType() {
            return msgType == MSG_TYPE_TEXT ? V2TIM_ELEM_TYPE_TEXT : V2TIM_ELEM_TYPE_CUSTOM;
        }

        @Override
        public V2TIMTextElem getTextElem() {
            if (msgType != MSG_TYPE_TEXT) return null;
            V2TIMTextElem elem = new V2TIMTextElem();
            elem.setText(text);
            return elem;
        }

        @Override
        public V2TIMCustomElem getCustomElem() {
            if (msgType == MSG_TYPE_TEXT) return null;
            V2TIMCustomElem elem = new V2TIMCustomElem();
            elem.setData(data);
            return elem;
        }

        @Override
        public String getSender() {
            return fromUser;
        }

        // There are no IM profiles here: no nickname or avatar.
        @Override
        public String getNickName() {
            return null;
        }

        @Override
        public String getFaceUrl() {
            return null;
        }

        @Override
        public boolean isSelf() {
            return self;
        }

        @Override
        public long getTimestamp() {
            return msgTime;
        }
    }

    static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
