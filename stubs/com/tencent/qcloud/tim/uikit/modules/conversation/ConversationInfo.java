// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which no registry serves.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/** A row of the conversation list: the peer's id, the chat name and the latest message. */
public class ConversationInfo {
    private final String id;
    private final String title;
    private final MessageInfo lastMessage;

    public ConversationInfo(String id, String title, MessageInfo lastMessage) {
        this.id = id;
        this.title = title;
        this.lastMessage = lastMessage;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public MessageInfo getLastMessage() {
        return lastMessage;
    }
}
