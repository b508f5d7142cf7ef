/*
 * Shows the IM conversation list and, when a row is tapped, opens ChatActivity for that
 * conversation with a ChatInfo built from its id and title.
 */
package com.ixnetor.smyc.tim.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.tim.chat.ChatActivity;
import com.ixnetor.smyc.tim.utils.Constants;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;

/**
 * The list of my chats (with the shop's service staff); a row opens its chat.
 */
public class ConversationActivity extends BaseActivity {
    @BindView(R.id.conversation_layout)
    ConversationLayout conversationLayout;

    @Override
    public int getLayout() {
        return R.layout.activity_conversation_im;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        conversationLayout.setOnItemClickListener((view, position, info) -> {
            // ChatActivity reads this ChatInfo from the CHAT_INFO extra and shows its name as the
            // screen title, so both id and name must be set.
            ChatInfo chatInfo = new ChatInfo();
            chatInfo.setId(info.getId());
            chatInfo.setChatName(info.getTitle());
            startActivity(new Intent(this, ChatActivity.class).putExtra(Constants.CHAT_INFO, chatInfo));
        });
    }

    @OnClick(R.id.tv_conversation_back)
    public void onViewClicked(View view) {
        // Back only closes this screen.
        finish();
    }
}
