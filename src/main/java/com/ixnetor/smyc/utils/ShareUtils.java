/*
 * Shares web links and mini program cards to WeChat. Each public method loads an icon with Glide
 * as a 100×100 bitmap and, when it is ready, passes it to a private builder. The builder fills in
 * defaults, wraps the content in a WXMediaMessage and sends a SendMessageToWX request through
 * Constants.WxAPI(). Relative icon paths are made absolute by StringUtils.getUrl. The request is
 * sent only from the Glide callback, so nothing is shared until onReady runs.
 */
package com.ixnetor.smyc.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.ixnetor.smyc.GlideApp;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.common.Constants;
import com.ixnetor.smyc.common.MySimpleTarget;
import com.ixnetor.smyc.entity.AppInfo;
import com.ixnetor.smyc.entity.User;

public class ShareUtils {

    public static void shareAppLink(Context cxt, AppInfo info) {
        // A null AppInfo passes all nulls, so wxShare falls back to the app name and the launcher
        // icon.
        if (info != null) shareAppLink(cxt, info.title, info.content, info.img_url);
        else shareAppLink(cxt, null, null, null);
    }

    /**
     * 分享app信息
     * @param title 如空则使用APP名称
     * @param content 如空则使用标题
     * @param iconUrl 如空则使用app的logo图标
     */
    public static void shareAppLink(Context context, String title, String content, String iconUrl) {
        GlideApp.with(context)
                .asBitmap()
                .load(StringUtils.getUrl(iconUrl))
                .override(100, 100)
                .into(new MySimpleTarget<Bitmap>() {
                    @Override
                    public void onReady(Bitmap result) {
                        // The link embeds the current user id both as the page name and as the
                        // shareid query parameter, and it goes to a chat session because isFriend
                        // is false.
                        ShareUtils.wxShare(context, title, content,
                                String.format("http://app.shop.example/appshare/%s.html?shareid=%s", User.getId(), User.getId()), result, false);
                    }
                });
    }

    public static void shareMinProgram(Context cxt, String minPath, String title, String desc,
                                       String url, String iconUrl) {
        GlideApp.with(cxt).asBitmap().load(StringUtils.getUrl(iconUrl))
                .override(100, 100).into(new MySimpleTarget<Bitmap>() {
            @Override
            public void onReady(Bitmap result) {
                shareMinProgram(cxt, minPath, title, desc, url, result);
            }
        });
    }
    /**
     * 分享一个微信链接
     * @param isFriend 是否分享给朋友还是朋友圈
     */
    public static void share(Context context, String title, String content, String url, String iconUrl, boolean isFriend) {
        GlideApp.with(context).asBitmap()
                .load(StringUtils.getUrl(iconUrl))
                .override(100, 100)
                .into(new MySimpleTarget<Bitmap>(){
                    @Override
                    public void onReady(Bitmap result) {
                        wxShare(context, title, content, url, result, isFriend);
                    }
                });
    }

    private static void wxShare(Context cxt, String title, String content, String url,
                                Bitmap thumb, boolean isFriend) {
        WXWebpageObject webObject = new WXWebpageObject();
        webObject.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webObject);
        // Null defaults cascade: a null title becomes the app name, and a null content then
        // becomes that title.
        if (title == null) title = cxt.getString(R.string.app_name);
        if (content == null) content = title;
        if (thumb == null) {
            // A null thumbnail is replaced by the launcher icon, copied into a mutable RGB_565
            // bitmap.
            thumb = BitmapFactory.decodeResource(cxt.getResources(), R.mipmap.ic_launcher)
                    .copy(Bitmap.Config.RGB_565, true);
        }
        msg.title = title;
        msg.description = content;
        msg.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tags the request with the current time in milliseconds, so requests sent in different
        // milliseconds get different transaction ids.
        req.transaction = "Req" + System.currentTimeMillis();
        req.message = msg;
        // True selects the WeChat timeline (Moments) and false a chat session.
        req.scene = isFriend ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req
                .WXSceneSession;

        Constants.WxAPI().sendReq(req);
    }

    private static void shareMinProgram(Context cxt, String minPath, String title, String desc,
                                        String url, Bitmap thumb) {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        //低版本微信朋友不支持则通过此链接在浏览器打开h5页面
        miniProgram.webpageUrl = "http://www.qq.com";
        // The mini program is identified by Constants.WX_MIN_ID and opened at minPath.
        miniProgram.userName = Constants.WX_MIN_ID;
        //小程序页面路径
        miniProgram.path = minPath;

        WXMediaMessage msg = new WXMediaMessage(miniProgram);

        if (title == null) title = cxt.getString(R.string.app_name);
        if (desc == null) desc = title;
        if (thumb == null) {
            thumb = BitmapFactory.decodeResource(cxt.getResources(), R.mipmap.ic_launcher)
                    .copy(Bitmap.Config.RGB_565, true);
        }
        msg.title = title;
        msg.description = desc;
        msg.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "Req" + System.currentTimeMillis();
        // Mini program cards are only sent to a chat session, never to the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.message = msg;

        Constants.WxAPI().sendReq(req);
    }
}
