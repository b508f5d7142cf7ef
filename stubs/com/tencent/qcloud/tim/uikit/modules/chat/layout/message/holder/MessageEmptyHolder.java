// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which no registry serves.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * A message row of MessageListAdapter. A subclass may give a layout to inflate into the row
 * (getVariableLayout, 0 for none) and then finds its views in initVariableViews; layoutViews binds a
 * message. mAdapter, properties (the MessageLayout) and onViewClickListener are set before binding.
 */
public abstract class MessageEmptyHolder extends RecyclerView.ViewHolder {
    protected MessageListAdapter mAdapter;
    protected MessageLayout properties;
    protected MessageLayout.OnViewClickListener onViewClickListener;

    public MessageEmptyHolder(View itemView) {
        super(itemView);
        int layout = getVariableLayout();
        if (layout != 0) {
            LayoutInflater.from(itemView.getContext()).inflate(layout, (ViewGroup) itemView, true);
        }
        initVariableViews();
    }

    public void setAdapter(MessageListAdapter adapter) {
        mAdapter = adapter;
        properties = adapter.getChatLayout().getMessageLayout();
        onViewClickListener = properties.getOnViewClickListener();
    }

    public abstract int getVariableLayout();

    public abstract void initVariableViews();

    public abstract void layoutViews(MessageInfo msg, int position);
}
