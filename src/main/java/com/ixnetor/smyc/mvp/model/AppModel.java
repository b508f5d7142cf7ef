/*
 * Collects miscellaneous app-level requests: version check, weather and city lookup, push session
 * registration, message status and paging, likes, and article comments. Most calls go through the
 * cached AppApi, but the message list is fetched through a fresh MsgApi proxy from createApi.
 * Every method builds its request and enqueues it, returning before any result arrives.
 */
package com.ixnetor.smyc.mvp.model;

import com.ixnetor.smyc.api.AppApi;
import com.ixnetor.smyc.api.MsgApi;
import com.ixnetor.smyc.common.Constants;
import com.ixnetor.smyc.entity.AccessToken;
import com.ixnetor.smyc.entity.AppInfo;
import com.ixnetor.smyc.entity.CityInfo;
import com.ixnetor.smyc.entity.Comment;
import com.ixnetor.smyc.entity.Message;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.Unkown;
import com.ixnetor.smyc.entity.Weather;
import com.ixnetor.smyc.utils.ParamsUtils;

import java.util.List;

import okhttp3.FormBody;

import retrofit2.Callback;

public class AppModel extends BaseModel<AppApi> {
    private static final String[] PARAMS_VER = {"browser"};
    private static final String[] PARAMS_PUSH = {"UserID", "SessionID", "SocketType", "NoticeType", "DeviceCode"};
    private static final String[] PARAMS_MSG = {"id", "is_send"};
    private static final String[] PARAMS_MESSAGE = {"user_id", "index", "size", "template_id", "is_send"};
    private static final String[] PARAMS_DZ = {"user_id", "article_id"};
    private static final String[] PARAMS_COMMENT = {"user_id", "article_id", "content", "score"};
    private static final String[] PARAMS_GETCOMMENT = {"channel_name", "article_id", "page_index", "page_size"};

    @Override
    public Class<AppApi> getApiClass() {
        return AppApi.class;
    }


    public void getAccessToken(retrofit2.Callback<Result<AccessToken>> callback) {
        // Takes no caller input; the fixed value 1 and the constant from Constants are passed
        // straight to the API.
        getApi().getAccessToken(1, Constants.sys_secret).enqueue(callback);
    }

    public void getAppVersion(retrofit2.Callback<Result<AppInfo>> callback) {
        // The browser key is always sent as "android", so the version returned is the Android one.
        FormBody formBody = ParamsUtils.newBuilder(PARAMS_VER, new String[]{"android"}).build();
        getApi().getAppVersion(formBody).enqueue(callback);
    }

    public void getWeather(String city, retrofit2.Callback<Weather> callback) {
        // A trailing 市 is stripped before the query, so "杭州市" becomes "杭州" while "杭州" is sent
        // unchanged; city must be non-null because endsWith is called on it.
        getApi().getWeather("v6", city.endsWith("市") ? city.substring(0, city.length() - 1) : city).enqueue(callback);
    }

    public void getCityLocation(String city, retrofit2.Callback<CityInfo> callback) {
        getApi().getCityLocation(city).enqueue(callback);
    }

    public void pushSessionSave(String userId, String sessionId, int socketType, int noticeType, String devCode, retrofit2.Callback<Result<Unkown>> callback) {
        // The two int type codes are sent as decimal strings.
        FormBody formBody = ParamsUtils.newBuilder(PARAMS_PUSH, new String[]{userId, sessionId, socketType + "", noticeType + "", devCode}).build();
        getApi().pushSessionSave(formBody).enqueue(callback);
    }

    public void userMessageUpdate(String id, int isSend, retrofit2.Callback<Result<Unkown>> callback) {
        FormBody formBody = ParamsUtils.newBuilder(PARAMS_MSG, new String[]{id, isSend + ""}).build();
        getApi().userMessageUpdate(formBody).enqueue(callback);
    }


    public void getUnSendMessage(String userid, int index, int pageSize, Callback<Result<List<Message>>> callback) {
        // template_id is fixed to "0" and is_send to "false" whatever the caller passes; index and
        // pageSize go out as strings, e.g. 2 and 20 become "2" and "20".
        FormBody formBody = ParamsUtils.newBuilder(PARAMS_MESSAGE, new String[]{userid, index + "", pageSize + "", "0", "false"}).build();
        // createApi builds a new MsgApi proxy on each call instead of reusing the cached AppApi.
        createApi(MsgApi.class).getMessageList(formBody).enqueue(callback);
    }


    public void dianZan(String userData, String artId, Callback<Result<Unkown>> callback) {
        FormBody formBody = ParamsUtils.newBuilder(PARAMS_DZ, new String[]{userData, artId}).build();
        getApi().dianZan(formBody).enqueue(callback);
    }


    public void comment(String userData, String artId, String content, Callback<Result<Unkown>> callback) {
        // The score key is always sent as "1", and callers have no way to set it here.
        FormBody formBody = ParamsUtils.newBuilder(PARAMS_COMMENT, new String[]{userData, artId, content, "1"}).build();
        getApi().comment(formBody).enqueue(callback);
    }

    public void getComment(String channelName, String artId, int index, int size, Callback<Result<List<Comment>>> callback) {
        FormBody formBody = ParamsUtils.newBuilder(PARAMS_GETCOMMENT, new String[]{channelName, artId, index + "", size + ""}).build();
        getApi().getComment(formBody).enqueue(callback);
    }
}
