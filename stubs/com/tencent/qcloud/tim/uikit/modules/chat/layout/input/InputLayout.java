// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which no registry serves.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

/** The text box under a chat; "发送" sends its text to the chat and clears it. */
public class InputLayout extends LinearLayout {
    private final EditText input;

    public InputLayout(ChatLayout chatLayout) {
        super(chatLayout.getContext());
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        input = new EditText(getContext());
        input.setHint("输入消息");
        addView(input, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getContext());
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (!text.isEmpty()) {
                chatLayout.sendMessage(MessageInfoUtil.buildTextMessage(text), false);
                input.setText("");
            }
        });
        addView(send);
    }
}
