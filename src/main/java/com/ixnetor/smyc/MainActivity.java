/*
 * Main screen that hosts four tab fragments through FragmentFM, plus a left drawer menu. onCreated
 * builds the fragments, registers a login listener and asks AppPresenterImp for the system token.
 * When onAcceptToken is called back, it checks for an update and shows the home tab. Tab changes
 * are ignored until SPUtils holds a system key, so the token reply must come before any tab can be
 * shown. Drawer items are gated by UserHelper.canContinue. The seller item goes through
 * ApplyPresenterImp, whose onCompany callback chooses the next screen, and onActivityResult
 * handles the cart return and picked media.
 */
package com.ixnetor.smyc;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.yanzhenjie.permission.AndPermission;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.common.Constants;
import com.ixnetor.smyc.entity.Advert;
import com.ixnetor.smyc.entity.Status;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IAppPresenter;
import com.ixnetor.smyc.mvp.presenter.IApplyPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.AppPresenterImp;
import com.ixnetor.smyc.mvp.presenter.impl.ApplyPresenterImp;
import com.ixnetor.smyc.mvp.view.IAppView;
import com.ixnetor.smyc.mvp.view.IApplyView;
import com.ixnetor.smyc.service.JobHandlerService;
import com.ixnetor.smyc.tim.conversation.ConversationActivity;
import com.ixnetor.smyc.ui.dialog.UpgradeDialog;
import com.ixnetor.smyc.ui.main.activity.MsgActivity;
import com.ixnetor.smyc.ui.main.activity.PublishActivity;
import com.ixnetor.smyc.ui.main.activity.SchoolActivity;
import com.ixnetor.smyc.ui.main.fragment.MainFragment;
import com.ixnetor.smyc.ui.main.fragment.MallFragment;
import com.ixnetor.smyc.ui.main.fragment.MineFragment;
import com.ixnetor.smyc.ui.main.fragment.MsgFragment;
import com.ixnetor.smyc.ui.main.mine.activity.OrderActivity;
import com.ixnetor.smyc.ui.user.activity.FansActivity;
import com.ixnetor.smyc.ui.user.activity.FollowActivity;
import com.ixnetor.smyc.ui.user.activity.FunctionApplyActivity;
import com.ixnetor.smyc.ui.user.activity.HelpActivity;
import com.ixnetor.smyc.ui.user.activity.JuanActivity;
import com.ixnetor.smyc.ui.user.activity.LoginBySmsActivity;
import com.ixnetor.smyc.ui.user.activity.MoneyPackActivity;
import com.ixnetor.smyc.ui.user.activity.MyCollectActivity;
import com.ixnetor.smyc.ui.user.activity.QRCodeActivity;
import com.ixnetor.smyc.ui.user.activity.SellerInfoActivity;
import com.ixnetor.smyc.ui.user.activity.SettingsActivity;
import com.ixnetor.smyc.ui.user.activity.ShareListActivity;
import com.ixnetor.smyc.ui.user.activity.ShopCarActivity;
import com.ixnetor.smyc.utils.AppVersionUtils;
import com.ixnetor.smyc.utils.FileUtils;
import com.ixnetor.smyc.utils.FragmentFM;
import com.ixnetor.smyc.utils.SPUtils;
import com.ixnetor.smyc.utils.UserHelper;
import com.ixnetor.smyc.weiget.MyRadioButton;

import java.util.List;

/**
 * 主页，有4个fragment
 */
public class MainActivity extends BaseActivity implements IAppView, IApplyView {

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawer;
    @BindView(R.id.rb_home)
    MyRadioButton homeButton;
    @BindView(R.id.rb_find)
    RadioButton mallButton;
    @BindView(R.id.tv_seller)
    TextView tvSeller;

    private FragmentFM mFm;
    private IAppPresenter mPresenter;
    private IApplyPresenter applyPresenter;
    /**
     * Requested at runtime in onCreated.
     */
    private String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.RECORD_AUDIO};

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // The drawer starts unlocked. The first tab selection locks it again unless that tab is
        // rb_mine.
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        // Array order is the index used by showFragment: 0 home, 1 mall, 2 messages, 3 mine. It
        // must stay in line with the switch in onCheckedChange.
        Fragment[] fts = new Fragment[]{
                MainFragment.newFragment(),//一级界面
                MallFragment.newFragment(),//商城页
                MsgFragment.newFragment(),//消息页
                MineFragment.newFragment()//我的页面
        };
        mFm = new FragmentFM(getSupportFragmentManager(), fts, R.id.fl_container);
        // The registered listener calls mPresenter, which is assigned only on the following lines.
        checkUser();
        //请求系统秘钥
        mPresenter = new AppPresenterImp(this);
        applyPresenter = new ApplyPresenterImp(this);
        // The reply comes back through onAcceptToken, which then selects the home tab.
        mPresenter.getSystemAcceptToken();

        // Both result handlers are empty, so a denial does not stop the screen. The login check
        // that follows runs without waiting for the permission result.
        AndPermission.with(this)
                .runtime()
                .permission(permissions)
                .onGranted(data -> {
                    //权限申请成功
                }).onDenied(data -> {
        }).start();
        //判断用户是否登录
        if (SPUtils.getUserId() == null)
            startActivity(new Intent(this, LoginBySmsActivity.class));
    }

    @Override
    public void onLogin() {
        // The extras ask the login screen to show a notice that the login has expired.
        Intent intent = new Intent(this, LoginBySmsActivity.class);
        intent.putExtra("quit", true);
        intent.putExtra("title", "退出提示");
        intent.putExtra("text", "您的登录状态已失效,请重新登录");
        startActivity(intent);
    }

    /**
     * Runs after the system token request succeeds. It starts an update check with false as the
     * first argument and shows UpgradeDialog only when canUpdate is true.
     */
    @Override
    public void onAcceptToken() {
        //检查更新
        new AppVersionUtils().checkUpdate(false, (info, canUpdate) -> {
            if (canUpdate) {
                new UpgradeDialog()
                        .setAppInfo(info)
                        .show(getSupportFragmentManager());
            }
        });
        // Calls the handler directly instead of checking homeButton, so the home fragment shows
        // without changing the button's checked state. The handler still returns early if no
        // system key is stored.
        onCheckedChange(homeButton, true);
    }

    @Override
    public void onBanner(List<Advert> adverts) {

    }

    /**
     * Only users with a bound phone start JobHandlerService with their id. The user signature is
     * fetched only when none is cached yet.
     */
    private void checkUser() {
        //用户登录成功后的监听
        User.setUserListener(user -> {
            if (user.isBindPhone()) {
                // The push service runs for the logged-in user.
                startService(new Intent(this, JobHandlerService.class).putExtra("userid", user.id));
                if (User.getUserSig() == null)
                    mPresenter.getUserSig(user.id, Constants.SDK_APPID);
            }
        });
    }

    @OnClick({R.id.iv_publish, R.id.tv_school, R.id.tv_seller, R.id.tv_collect, R.id.tv_fans, R.id.tv_follow,
            R.id.tv_friend, R.id.tv_help, R.id.tv_juan, R.id.tv_msg, R.id.tv_msg2, R.id.tv_order, R.id.tv_package,
            R.id.tv_setting, R.id.tv_share, R.id.tv_shopcar})
    public void onClick(View view) {
        // Every drawer item, including publish, stops here when UserHelper.canContinue refuses.
        if (!UserHelper.canContinue(this))
            return;
        switch (view.getId()) {
            case R.id.iv_publish://发布拍摄
                startActivity(new Intent(this, PublishActivity.class));
                break;
            case R.id.tv_school://Mr大学
                startActivity(new Intent(this, SchoolActivity.class));
                break;
            case R.id.tv_seller://设计师入驻
                // No screen is opened here; the next screen is chosen in onCompany when the
                // company info arrives.
                applyPresenter.getCompanyInfo(User.getId());
                break;
            case R.id.tv_collect://我的收藏
                startActivity(new Intent(this, MyCollectActivity.class));
                break;
            case R.id.tv_fans://我的粉丝
                startActivity(new Intent(this, FansActivity.class));
                break;
            case R.id.tv_follow://我的关注
                startActivity(new Intent(this, FollowActivity.class));
                break;
            case R.id.tv_friend://邀请朋友
                startActivity(new Intent(this, ShareListActivity.class));
                break;
            case R.id.tv_help://帮助反馈
                startActivity(new Intent(this, HelpActivity.class));
                break;
            case R.id.tv_juan://现金卷
                startActivity(new Intent(this, JuanActivity.class));
                break;
            case R.id.tv_msg://系统消息
                startActivity(new Intent(this, MsgActivity.class));
                break;
            case R.id.tv_msg2:
                //客服的聊天
                startActivity(new Intent(this, ConversationActivity.class));
                break;
            case R.id.tv_order://我的订单
                startActivity(new Intent(this, OrderActivity.class));
                break;
            case R.id.tv_package://我的钱包
                startActivity(new Intent(this, MoneyPackActivity.class));
                break;
            case R.id.tv_setting://设置
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case R.id.tv_share://分享二维码
                startActivity(new Intent(this, QRCodeActivity.class));
                break;
            case R.id.tv_shopcar://购物车
                // Request code 1000 is matched in onActivityResult, where a successful return
                // switches to the mall tab.
                startActivityForResult(new Intent(this, ShopCarActivity.class), 1000);
                mDrawer.closeDrawer(Gravity.LEFT);
                break;
        }
    }

    @OnCheckedChanged({R.id.rb_home, R.id.rb_find, R.id.rb_order, R.id.rb_mine})
    public void onCheckedChange(CompoundButton view, boolean isChecked) {
        // Until a system key is stored, tab changes, including the direct call from onAcceptToken,
        // do nothing.
        if (SPUtils.getSysKey() == null) {
            return;
        }
        // Only the event for the newly checked button is acted on.
        if (isChecked) {
            // The drawer can be opened only on the mine tab. For example, selecting rb_find locks
            // it closed.
            mDrawer.setDrawerLockMode(view.getId() == R.id.rb_mine ?
                    DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            switch (view.getId()) {
                case R.id.rb_home:
                    showFragment(0);
                    break;
                case R.id.rb_find:
                    showFragment(1);
                    break;
                case R.id.rb_order:
                    showFragment(2);
                    break;
                case R.id.rb_mine:
                    showFragment(3);
                    break;
            }
        }
    }

    public void showHome() {
        // Checking the button fires the bound onCheckedChange, which shows fragment 0.
        homeButton.setChecked(true);
    }

    private void showFragment(int p) {
        mFm.show(p);
    }

    public void showDrawer() {
        mDrawer.openDrawer(Gravity.LEFT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes are acted on only when the result is RESULT_OK.
        if (resultCode == MainActivity.RESULT_OK) {
            if (requestCode == 1000) {
                mallButton.setChecked(true);
            }
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片、视频选择结果回调
                List<LocalMedia> mList = PictureSelector.obtainMultipleResult(data);
                Intent intent = new Intent(this, PublishActivity.class);
                // size holds the full count of the list, even when the loop below stops early at a
                // video.
                intent.putExtra("size", mList.size());
                int j = 0;
                for (LocalMedia media : mList) {
                    // Paths are stored under the keys "0", "1" and so on. For example, picking two
                    // images gives "0" and "1" with size 2.
                    intent.putExtra("" + j++, media.getPath());
                    if (FileUtils.isVideo(media.getPath())) {
                        intent.putExtra("isVideo", true);
                        // Stops at the first video. For example, picking an image then a video
                        // gives "0" and "1", isVideo true, and size 2.
                        break;
                    }
                }
                startActivity(intent);
            }
        }
    }

    @Override
    public void onCompany(User.Company company) {
        // With no company record the user goes to the apply screen.
        if (company == null) {
            startActivity(new Intent(this, FunctionApplyActivity.class));
            return;
        } else {
            // Only these group ids open SellerInfoActivity. Any other id goes to
            // FunctionApplyActivity.
            if (company.group_id == 6
                    || company.group_id == 7
                    || company.group_id == 14
                    || company.group_id == 19
                    || company.group_id == 20
                    || company.group_id == 23)
                startActivity(new Intent(this, SellerInfoActivity.class));
            else
                startActivity(new Intent(this, FunctionApplyActivity.class));
        }
    }

    @Override
    public void onApply() {

    }

    @Override
    public void onValidateDesign(Status status) {

    }
}
