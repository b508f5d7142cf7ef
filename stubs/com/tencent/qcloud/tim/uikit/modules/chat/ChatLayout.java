// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which no registry serves.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageStore;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat with one peer: its messages (MessageLayout) above a text box (InputLayout). Put it in a layout
 * or create it in code, then setChatInfo. Messages go to MessageStore; the IM cloud is not rebuilt.
 */
public class ChatLayout extends LinearLayout {
    private final MessageLayout messageLayout;
    private final InputLayout inputLayout;
    private final List<MessageInfo> tips = new ArrayList<>();
    private final Runnable storeListener = this::refresh;
    private ChatInfo chatInfo;

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFF2F2F2);
        messageLayout = new MessageLayout(context);
        messageLayout.setAdapter(new MessageListAdapter(this));
        addView(messageLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        inputLayout = new InputLayout(this);
        addView(inputLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    /** The peer to chat with; shows the messages the store holds for it. */
    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        refresh();
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    /** Shows msg at the end of the chat without sending it, e.g. a goods card offered for sending. */
    public void addTipMessage(MessageInfo msg) {
        tips.add(msg);
        refresh();
    }

    /**
     * Sends msg to the peer as the logged-in user: it goes to the store (leaving its place as a tip),
     * and this chat and the conversation list show it. Sending can't fail here, so a retry is sent
     * like any message.
     */
    public void sendMessage(MessageInfo msg, boolean retry) {
        tips.remove(msg);
        msg.setSelf(true);
        msg.setFromUser(TUIKit.getLoginUser());
        msg.setMsgTime(System.currentTimeMillis() / 1000);
        MessageStore.add(chatInfo, msg);
        if (!isAttachedToWindow()) refresh();
    }

    private void refresh() {
        List<MessageInfo> list = chatInfo == null ? new ArrayList<>() : MessageStore.getMessages(chatInfo.getId());
        list.addAll(tips);
        messageLayout.setMessages(list);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        MessageStore.addListener(storeListener);
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        MessageStore.removeListener(storeListener);
        super.onDetachedFromWindow();
    }
}
