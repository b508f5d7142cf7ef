package com.ixnetor.smyc.tim.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.tim.helper.ChatLayoutHelper;
import com.ixnetor.smyc.tim.utils.Constants;
import com.ixnetor.smyc.ui.dialog.KefuDialog;
import com.ixnetor.smyc.ui.mall.activity.GoodsInfoActivity2;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

/**
 * A chat with the peer in the ChatInfo extra. When a goods extra comes along (from a goods page),
 * its card is offered at the end of the chat for sending; tapping a card opens the goods.
 */
public class ChatActivity extends BaseActivity {
    @BindView(R.id.tv_chat_title)
    TextView tvTitle;
    @BindView(R.id.chat_layout)
    ChatLayout chatLayout;

    @Override
    public int getLayout() {
        return R.layout.activity_chat_im;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        ChatInfo info = (ChatInfo) getIntent().getSerializableExtra(Constants.CHAT_INFO);
        tvTitle.setText(info.getChatName());
        chatLayout.setChatInfo(info);
        ChatLayoutHelper.customizeChatLayout(this, chatLayout);
        chatLayout.getMessageLayout().setOnViewClickListener((msg, aid) ->
                startActivity(new Intent(this, GoodsInfoActivity2.class).putExtra("id", aid)));
        KefuDialog.Goods goods = (KefuDialog.Goods) getIntent().getSerializableExtra(Constants.GOODS_INFO);
        if (goods != null) {
            // The card's JSON has the keys aid, img, title and price.
            chatLayout.addTipMessage(MessageInfoUtil.buildGoodsMessage(new Gson().toJson(goods)));
        }
    }

    @OnClick(R.id.tv_chat_back)
    public void onViewClicked(View view) {
        finish();
    }
}
