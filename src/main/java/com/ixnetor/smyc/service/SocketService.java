/*
 * Maintains a socket connection to a fixed host and port and turns pushed text lines into app
 * actions and notifications. onCreate builds the client, presenter and unsent-message callback
 * once per service instance. Each start command either connects and requests unsent messages for
 * the user, or disconnects. onReceiverData dispatches each line by its prefix. "OPEN:" registers
 * the session with a device id, "QUIT:" clears the user and opens the login screen, and any other
 * line is parsed from its first brace as a message push. The userid stored in the "ss_config"
 * preferences outlasts the intent, so later starts without one still act for the last user.
 */
package com.ixnetor.smyc.service;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSON;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.entity.Message;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.entity.SocketPush;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IAppPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.AppPresenterImp;
import com.ixnetor.smyc.net.MyCallback;
import com.ixnetor.smyc.net.socket.OnConnectCallback;
import com.ixnetor.smyc.net.socket.SocketClient;
import com.ixnetor.smyc.ui.main.activity.MsgActivity;
import com.ixnetor.smyc.ui.user.activity.LoginBySmsActivity;
import com.ixnetor.smyc.utils.NotifyUtil;

import java.lang.reflect.Method;
import java.util.List;

public class SocketService extends Service implements OnConnectCallback {

    private final String SERVER_IP = "203.0.113.10";
    private final int PORT = 2018;

    private SocketClient socketClient;
    private SharedPreferences sp;
    private String userid;
    private NotifyUtil notifyUtil;
    private IAppPresenter presenter;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private MyCallback<List<Message>> unCallback;
    @Override
    public void onCreate() {
        super.onCreate();
        System.out.println("-------------onCreate");
        sp = getSharedPreferences("ss_config",MODE_PRIVATE);
        presenter =new AppPresenterImp();
        notifyUtil=new NotifyUtil(this);
        socketClient = new SocketClient(SERVER_IP, PORT);
        // Registers this service so connection events and received lines reach the
        // OnConnectCallback methods below.
        socketClient.setConnectCallback(this);
        unCallback =new MyCallback<List<Message>>() {
            @Override
            public void onSuccess(Result<List<Message>> result, List<Message> data) {
                if (data!=null){
                    for (Message msg:data) {
                        // msg.id is a string parsed into the notification id; a non-numeric id
                        // throws out of onSuccess, and later messages in the list are skipped.
                        notifyNewMessage(Integer.parseInt(msg.id),msg.title,msg.content);
                    }
                }

            }

            @Override
            public boolean onNoStatus(List<Message> data) {

                return true;
            }
        };
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        userid = intent.getStringExtra("userid");
        boolean connect = intent.getBooleanExtra("connect", true);
        System.out.println(userid + "-----socketservice--------onStartCommand---->"+connect);
        if (connect) {
            // Only a non-null userid overwrites the stored one, so a start without it keeps acting
            // for the previous user.
            if (userid != null)
                sp.edit().putString("userid",userid).apply();
            socketClient.connect();

            // The stored userid is preferred; the intent's value is used only when nothing has
            // been stored yet.
            presenter.getUnSendMessage(sp.getString("userid",userid),1,30,unCallback);
        } else
            socketClient.disconnect();
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onFailureConnect() {

    }

    @Override
    public void onReceiverData(String str) {
        System.out.println(str);
        try {
            // "OPEN:" and "QUIT:" are five characters long, so substring(5) leaves just the JSON
            // body.
            if (str.startsWith("OPEN:")){
                SocketPush push =JSON.parseObject(str.substring(5),SocketPush.class);
                presenter.pushSessionSave(sp.getString("userid",userid),push.SessionID,push.SocketType,push.NoticeType,getIMEI());
            }else  if (str.startsWith("QUIT:")){
                // The user is cleared before the body is parsed, so a malformed QUIT body still
                // logs the user out, but the exception skips the login screen.
                User.clear();
                SocketPush push =JSON.parseObject(str.substring(5),SocketPush.class);
                Intent intent = new Intent(this, LoginBySmsActivity.class);
                // Needed because the activity is started from a service context rather than from
                // an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("quit",true);
                intent.putExtra("title",push.MessageBody.getTitle());
                intent.putExtra("text",push.MessageBody.getText());
                startActivity(intent);
            }else {
                // The payload starts at the first brace: for "MSG{...}", m is 3 and the parse
                // starts at the brace. Lines with no brace are ignored.
                int m = str.indexOf('{');
                if (m > -1) {
                    SocketPush push = JSON.parseObject(str.substring(m), SocketPush.class);
                    if (push.MessageBody != null) {
                        presenter.userMessageUpdate("" + push.MessageBody.id, 1);
                        notifyNewMessage(push.MessageBody.id,push.MessageBody.Title,push.MessageBody.Text);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void notifyNewMessage(int msgId,String title, String content) {
        Intent intent = new Intent(this, MsgActivity.class);
        // Every notification uses request code 0 with the same intent, so they all share one
        // PendingIntent that opens MsgActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        notifyUtil.notify_normal_singline(pendingIntent, R.mipmap.ic_launcher, "新消息", title,
                content, true, false, true);
        // The message id doubles as the notification id: distinct ids give separate notifications,
        // and a repeated id replaces the earlier one.
        notifyUtil.sendNotify(msgId);
    }

    @Override
    public void onDisconnected() {

    }

    //获取手机系信息的唯一标识

    @SuppressLint("MissingPermission")
    private String getIMEI(){
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);//获取系统服务
            // Looks up getImei(int) by reflection and tries slot 0, then slot 1, then
            // Build.SERIAL. Any exception, such as a missing method or a refused permission,
            // returns the fixed "not-source" string.
            Method method = tm.getClass().getMethod("getImei", int.class);
            String imei = (String) method.invoke(tm,0);
            if (imei==null)
                imei = (String) method.invoke(tm,1);
            if (imei==null)
                imei = Build.SERIAL;//序列号
            return imei;
        }catch (Exception e){
            return "not-source";
        }
    }

    @Override
    public void onDestroy() {
        // Disconnects the socket before the service is torn down.
        socketClient.disconnect();
        super.onDestroy();
        System.out.println("--------socketserver onDestroy");
    }
}
