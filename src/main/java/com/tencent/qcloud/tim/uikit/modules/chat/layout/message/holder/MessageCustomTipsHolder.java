/*
 * Binds a chat message whose custom element carries a goods card as JSON. layoutViews chooses
 * between two layouts by the message's custom int and fills both cards from the same title, price,
 * img and aid keys. Tapping either card passes the message and the aid to the inherited click
 * listener. Tapping the send view sets the message to 1 and sends it again through the adapter's
 * chat layout. Views are looked up once in the constructor and reused for each bind.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.gatherimage.UserIconView;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class MessageCustomTipsHolder extends MessageEmptyHolder {

    private View viewMax, viewMin;
    private View goodsLayout, goodsLayout2;
    private ImageView goodsImage, goodsImage2;
    private TextView goodsTitle, goodsPrice, chatTime, textTip, tvSend, goodsTitle2, goodsPrice2;
    public UserIconView leftUserIcon;
    public UserIconView rightUserIcon;
    public TextView chatTimeText;

    public MessageCustomTipsHolder(View itemView) {
        super(itemView);
        viewMax = itemView.findViewById(R.id.rl_max);
        viewMin = itemView.findViewById(R.id.ll_min);
        goodsLayout = itemView.findViewById(R.id.goods_layout);
        goodsLayout2 = itemView.findViewById(R.id.ll_layout);
        goodsImage = itemView.findViewById(R.id.iv_image);
        goodsTitle = itemView.findViewById(R.id.tv_title);
        goodsPrice = itemView.findViewById(R.id.tv_price);
        goodsImage2 = itemView.findViewById(R.id.iv_image2);
        goodsTitle2 = itemView.findViewById(R.id.tv_title2);
        goodsPrice2 = itemView.findViewById(R.id.tv_price2);
        chatTime = itemView.findViewById(R.id.chat_time);
        textTip = itemView.findViewById(R.id.tv_tip);
        tvSend = itemView.findViewById(R.id.tv_send);
        leftUserIcon = itemView.findViewById(R.id.left_user_icon_view);
        rightUserIcon = itemView.findViewById(R.id.right_user_icon_view);
        chatTimeText = itemView.findViewById(R.id.chat_time_tv);
    }

    /**
     * Returns 0, and initVariableViews stays empty, because every view this holder uses comes from
     * itemView in the constructor.
     */
    @Override
    public int getVariableLayout() {
        return 0;
    }

    @Override
    public void initVariableViews() {


    }

    @Override
    public void layoutViews(final MessageInfo msg, int position) {
        // The message time is in seconds, so it is scaled to milliseconds: 90 becomes 90000. The
        // long literal makes the product a long.
        chatTime.setText(DateTimeUtil.getTimeFormatText(new Date(msg.getMsgTime() * 1000L)));
        chatTimeText.setText(chatTime.getText());
        System.out.println("====================>" + msg.getCustomInt());
        // Only custom int 1 shows the large card and sets the avatars; any other value, including
        // 0, shows the small card.
        if (msg.getCustomInt() == 1) {
            viewMin.setVisibility(View.GONE);
            viewMax.setVisibility(View.VISIBLE);
            setUserAvatar(msg.getTimMessage());
        } else {
            viewMax.setVisibility(View.GONE);
            viewMin.setVisibility(View.VISIBLE);
        }

        // Own messages show the right avatar and others the left one, whichever card is visible.
        if(msg.isSelf()) {
            leftUserIcon.setVisibility(View.GONE);
            rightUserIcon.setVisibility(View.VISIBLE);
        } else {
            rightUserIcon.setVisibility(View.GONE);
            leftUserIcon.setVisibility(View.VISIBLE);
        }

        // Bad JSON, a missing key or an absent custom element ends binding here. The views are
        // then cleared of text, images and listeners.
        try {
            // Android decodes these bytes with its default charset, UTF-8.
            String s = new String(msg.getTimMessage().getCustomElem().getData());
            JSONObject obj = new JSONObject(s);
            goodsTitle.setText(obj.getString("title"));
            goodsPrice.setText(obj.getString("price"));
            GlideEngine.loadImage2(goodsImage, obj.getString("img"));
            goodsTitle2.setText(obj.getString("title"));
            // Only the second card gets the yuan sign, so a price of 99 shows as ¥99 there and as
            // 99 in the first card.
            goodsPrice2.setText("¥" + obj.getString("price"));
            GlideEngine.loadImage2(goodsImage2, obj.getString("img"));

            final String aid = obj.getString("aid");

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onViewClickListener != null) {
                        onViewClickListener.onClick(msg, aid);
                    }
                }
            };


            goodsLayout.setOnClickListener(listener);
            goodsLayout2.setOnClickListener(listener);

            itemView.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The message object is changed in place, so once it is sent again it binds to
                    // the large card.
                    msg.setCustomInt(1);
                    mAdapter.getChatLayout().sendMessage(msg, false);
                }
            });


        } catch (Exception e) {
            // If this holder was bound before, clearing keeps the earlier message's title, images
            // and click targets from lingering.
            e.printStackTrace();
            goodsTitle.setText("");
            goodsPrice.setText("");
            goodsImage.setImageDrawable(null);
            goodsTitle2.setText("");
            goodsPrice2.setText("");
            goodsImage2.setImageDrawable(null);
            goodsLayout.setOnClickListener(null);
            goodsLayout2.setOnClickListener(null);
            tvSend.setOnClickListener(null);
        }
    }

    /**
     * The radius comes from the inherited properties and is 5 when those give 0. The face URL goes
     * to the right icon for own messages and to the left icon otherwise, and an empty or null URL
     * leaves both icons unchanged.
     */
    private void setUserAvatar(V2TIMMessage v2TIMMessage) {
        if (properties.getAvatarRadius() != 0) {
            leftUserIcon.setRadius(properties.getAvatarRadius());
            rightUserIcon.setRadius(properties.getAvatarRadius());
        } else {
            leftUserIcon.setRadius(5);
            rightUserIcon.setRadius(5);
        }
        if (!TextUtils.isEmpty(v2TIMMessage.getFaceUrl())) {
            List<Object> urllist = new ArrayList<>();
            urllist.add(v2TIMMessage.getFaceUrl());
            if(v2TIMMessage.isSelf()){
                rightUserIcon.setIconUrls(urllist);
            }else{
                leftUserIcon.setIconUrls(urllist);
            }
        }
    }
}
