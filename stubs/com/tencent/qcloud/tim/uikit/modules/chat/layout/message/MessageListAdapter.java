// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which no registry serves.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomTipsHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageEmptyHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Rows of a MessageLayout: text in a bubble on the sender's side, custom messages drawn by the
 * layout's IOnCustomMessageDrawListener, goods cards by MessageCustomTipsHolder.
 */
public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int SELF_BUBBLE = 0xFFA0E75A;
    private static final int PEER_BUBBLE = Color.WHITE;
    private final ChatLayout chatLayout;
    private List<MessageInfo> messages = new ArrayList<>();

    public MessageListAdapter(ChatLayout chatLayout) {
        this.chatLayout = chatLayout;
    }

    public ChatLayout getChatLayout() {
        return chatLayout;
    }

    void setDataSource(List<MessageInfo> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        return messages.get(position).getMsgType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (viewType == MessageInfo.MSG_TYPE_GOODS) {
            return new MessageCustomTipsHolder(LayoutInflater.from(context).inflate(R.layout.message_custom_tips, parent, false));
        }
        // A row here holds only the time and a plain coloured bubble, with no avatar, sender name
        // or send status as TUIKit's own message rows show.
        return new RowHolder(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MessageInfo msg = messages.get(position);
        if (holder instanceof MessageEmptyHolder) {
            ((MessageEmptyHolder) holder).setAdapter(this);
            ((MessageEmptyHolder) holder).layoutViews(msg, position);
        } else {
            ((RowHolder) holder).bind(msg);
        }
    }

    /** A text or custom message: its time, then its content on the sender's side. */
    private class RowHolder extends RecyclerView.ViewHolder implements ICustomMessageViewGroup {
        private final TextView time;
        private final FrameLayout content;

        RowHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            row.setOrientation(LinearLayout.VERTICAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int pad = dp(context, 8);
            row.setPadding(pad, pad, pad, pad);
            time = text(context, 12, Color.GRAY);
            time.setGravity(Gravity.CENTER);
            row.addView(time, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            content = new FrameLayout(context);
            row.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        void bind(MessageInfo msg) {
            // Every row shows its time here, whereas TUIKit's rows hide it when a message follows
            // the previous one within a short interval.
            time.setText(DateTimeUtil.getTimeFormatText(new Date(msg.getMsgTime() * 1000L)));
            ((LinearLayout.LayoutParams) content.getLayoutParams()).gravity = msg.isSelf() ? Gravity.END : Gravity.START;
            content.removeAllViews();
            IOnCustomMessageDrawListener draw = chatLayout.getMessageLayout().getOnCustomMessageDrawListener();
            if (msg.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM && draw != null) {
                draw.onDraw(this, msg);
            } else {
                TextView bubble = text(itemView.getContext(), 16, Color.BLACK);
                int pad = dp(itemView.getContext(), 10);
                bubble.setPadding(pad, pad, pad, pad);
                bubble.setBackgroundColor(msg.isSelf() ? SELF_BUBBLE : PEER_BUBBLE);
                bubble.setText(msg.getExtra());
                content.addView(bubble);
            }
            content.requestLayout();
        }

        @Override
        public void addMessageContentView(View view) {
            content.addView(view);
        }
    }

    private static TextView text(Context context, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        return tv;
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
