// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which no registry serves.
package com.tencent.qcloud.tim.uikit.modules.message;

/** Builds the messages the chat sends. */
public class MessageInfoUtil {

    public static MessageInfo buildTextMessage(String text) {
        return new MessageInfo(MessageInfo.MSG_TYPE_TEXT, text, null);
    }

    /** Custom data (UTF-8 text, e.g. JSON) for the IOnCustomMessageDrawListener. */
    public static MessageInfo buildCustomMessage(String data) {
        return new MessageInfo(MessageInfo.MSG_TYPE_CUSTOM, "[自定义消息]", MessageInfo.bytes(data));
    }

    /** A goods card: JSON with aid, img, title and price. */
    public static MessageInfo buildGoodsMessage(String json) {
        return new MessageInfo(MessageInfo.MSG_TYPE_GOODS, "[商品]", MessageInfo.bytes(json));
    }
}
