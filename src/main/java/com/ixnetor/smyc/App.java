package com.ixnetor.smyc;

import android.app.Application;
import android.content.Context;

import com.ixnetor.smyc.common.Constants;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.qcloud.tim.uikit.TUIKit;

public class App extends Application {
    private static App instance;

    static {
        // The lists' refresh layouts hold no header or footer of their own: without these they never refresh or load more.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    /**
     * Uploads of the publish job (bucket "video").
     */
    public TransferManager transferManager;

    public static App get() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set before anything can load SPUtils or FileUtils, which read it in static init.
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Constants.WxAPI().registerApp(Constants.WX_APP_ID);
        TUIKit.init(this, Constants.SDK_APPID);
        transferManager = new TransferManager("http://shop.example/");
    }
}
