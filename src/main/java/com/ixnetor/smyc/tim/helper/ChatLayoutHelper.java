/*
 * Installs a renderer for custom-type messages in an IM chat layout. customizeChatLayout sets
 * CustomMessageDraw as the message layout's draw listener. onDraw parses each custom element's
 * bytes with Gson into CustomMessageData, inflates a view, and shows either the parsed text or a
 * fallback containing the raw payload. A click opens the payload's link in a browser only when it
 * is an http or https URL with a host.
 */
package com.ixnetor.smyc.tim.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.ixnetor.smyc.App;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.tim.utils.DemoLog;

public class ChatLayoutHelper {
    private static final String TAG = ChatLayoutHelper.class.getSimpleName();

    public static void customizeChatLayout(Context context, ChatLayout layout) {
        MessageLayout messageLayout = layout.getMessageLayout();
        // 自定义消息渲染时的回调
        messageLayout.setOnCustomMessageDrawListener(new CustomMessageDraw());

        // 获取输入控件
        layout.getInputLayout();

    }


    /**
     * Gson target; it has a no-arg constructor, so fields missing from the JSON keep these initial
     * values. For example, {"text":"hi"} yields version 1 and the default link.
     */
    public static class CustomMessageData {
        int version = 1;
        String text = "欢迎加入云通信IM大家庭！";
        String link = "https://cloud.tencent.com/document/product/269/3794";
    }

    public static class CustomMessageDraw implements IOnCustomMessageDrawListener {
        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo messageInfo) {

            // Non-custom messages are left to the default rendering.
            if (messageInfo.getMsgType() != MessageInfo.MSG_TYPE_CUSTOM) {
                return;
            }

            // IM Demo 约定的自定义消息的 demo
            V2TIMCustomElem elem = messageInfo.getTimMessage().getCustomElem();

            CustomMessageData data = null;
            try {
                Gson gson = new Gson();
                // The bytes are decoded with the platform default charset before parsing.
                data = gson.fromJson(new String(elem.getData()), CustomMessageData.class);
            } catch (Exception e) {
                DemoLog.e(TAG, "invalid json: " + new String(elem.getData()));
            }

            // data is null when parsing throws or the payload is empty; in that case the view
            // still renders the fallback.
            if (data == null) {
                DemoLog.e(TAG, "No Custom Data: " + new String(elem.getData()));
            }

            // 使用自定义 view
            View customView = LayoutInflater.from(App.get()).inflate(R.layout.test_custom_message_layout1, null, false);

            // 添加到父 View
            parent.addMessageContentView(customView);

            TextView textView = customView.findViewById(R.id.test_custom_message_tv);

            // Built for every message because the click listener also needs it when data is null.
            String text = "不支持的自定义消息：" + new String(elem.getData());
            if (data == null) {
                textView.setText(text);
            } else {
                textView.setText(data.text);
            }

            // 设置数据及点击时间
            final CustomMessageData customMessageData = data;
            customView.setClickable(true);
            customView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (customMessageData == null) {
                        DemoLog.e(TAG, "Do what?");
                        // With no parsed data, a click only shows the raw fallback text as a
                        // toast.
                        ToastUtil.toastShortMessage(text);
                        return;
                    }
                    Uri content_url = customMessageData.link == null ? null : Uri.parse(customMessageData.link);
                    String scheme = content_url == null ? null : content_url.getScheme();
                    // Rejects missing links, non-web schemes and URLs without a host before any
                    // intent is built.
                    if (scheme == null
                            || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                            || content_url.getHost() == null) {
                        DemoLog.e(TAG, "unsupported link: " + customMessageData.link);
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(content_url);
                    // NEW_TASK is required because the activity is started from the application
                    // context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.get().startActivity(intent);
                }
            });

        }
    }

}
