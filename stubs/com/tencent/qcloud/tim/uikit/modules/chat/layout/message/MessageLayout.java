// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which no registry serves.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

/** The list of a chat's messages, oldest first; made by ChatLayout. */
public class MessageLayout extends RecyclerView {
    private IOnCustomMessageDrawListener customMessageDrawListener;
    private OnViewClickListener onViewClickListener;

    /** A tap on a part of a message that carries an id, such as a goods card and its aid. */
    public interface OnViewClickListener {
        void onClick(MessageInfo msg, String id);
    }

    public MessageLayout(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        customMessageDrawListener = listener;
        if (getAdapter() != null) getAdapter().notifyDataSetChanged();
    }

    public IOnCustomMessageDrawListener getOnCustomMessageDrawListener() {
        return customMessageDrawListener;
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        onViewClickListener = listener;
    }

    public OnViewClickListener getOnViewClickListener() {
        return onViewClickListener;
    }

    /** Corner radius of the avatars in px. None is set here: 0 leaves it to each message row. */
    public int getAvatarRadius() {
        return 0;
    }

    /** Shows messages and scrolls to the newest. */
    public void setMessages(List<MessageInfo> messages) {
        ((MessageListAdapter) getAdapter()).setDataSource(messages);
        if (!messages.isEmpty()) scrollToPosition(messages.size() - 1);
    }
}
