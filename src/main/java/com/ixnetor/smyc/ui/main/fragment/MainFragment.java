/*
 * Shows a two-page home screen with a Follow page and a Find page, plus a search entry and a QR
 * scanner whose results open content screens. initView builds the child pager, and the radio
 * buttons call onCheck to switch the visible page by index. onVisible reads the shared static
 * Constants.isRefreshFind flag to refresh the Find page once. Camera scans and album picks both
 * end in doScanResult, which reads a JSON payload. The payload's channel number chooses the screen
 * to open and its id is passed along.
 */
package com.ixnetor.smyc.ui.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseFragment;
import com.ixnetor.smyc.base.BrowserActivity;
import com.ixnetor.smyc.common.Constants;
import com.ixnetor.smyc.ui.main.activity.SearchActivity;
import com.ixnetor.smyc.ui.main.index.activity.MediaInfoActivity;
import com.ixnetor.smyc.ui.main.index.fragment.FindFragment;
import com.ixnetor.smyc.ui.main.index.fragment.FollowFragment;
import com.ixnetor.smyc.ui.mall.activity.GoodsInfoActivity2;
import com.ixnetor.smyc.utils.FragmentFM;
import com.ixnetor.smyc.utils.ImageUtils;
import com.ixnetor.smyc.utils.Toast;
import com.ixnetor.smyc.utils.UnitUtils;

import java.util.Arrays;
import java.util.List;

import me.devilsen.czxing.Scanner;
import me.devilsen.czxing.code.BarcodeReader;
import me.devilsen.czxing.code.CodeResult;
import me.devilsen.czxing.util.BitmapUtil;
import me.devilsen.czxing.view.ScanActivityDelegate;

public class MainFragment extends BaseFragment {

    @BindView(R.id.rb_find)
    RadioButton rbFind;
    private FragmentFM mFm;

    public static MainFragment newFragment() {
        MainFragment ft = new MainFragment();
        return ft;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initView() {
        // The array order fixes the indices used elsewhere: 0 is FollowFragment and 1 is
        // FindFragment, so onCheck and onVisible break if this order changes.
        Fragment[] fts = {new FollowFragment(), new FindFragment()};
        mFm = new FragmentFM(getChildFragmentManager(), fts, R.id.fl_container);
        // Checking the button fires the bound checked-change listener, which calls onCheck and
        // then mFm.show(1), so the Find page is the one shown first.
        rbFind.setChecked(true);
    }

    @Override
    public void onVisible() {
        // The cast below depends on index 1 holding the FindFragment created in initView.
        Fragment find = mFm.getFragment(1);
        if (Constants.isRefreshFind) {
            // The shared flag is cleared before refreshing, so each time it is set causes exactly
            // one refresh on the next visit.
            Constants.isRefreshFind = false;
            ((FindFragment) find).refreshPage();
        }
    }

    @OnClick({R.id.tv_search, R.id.tv_scan})
    public void onClick(View v) {
        if (v.getId() == R.id.tv_search) {
            startActivity(new Intent(getContext(), SearchActivity.class));
        } else {
            openScan();
        }
    }

    public void openScan() {
        List<Integer> scanarray = Arrays.asList(
                704740532,
                -1308322859,
                -16732161
        );
        Scanner.with(getActivity())
                .setBorderSize(UnitUtils.dp2px(200))
                .setCornerColor(-16398587)
                .setScanMode(0)
                .setScanLineColors(scanarray)
                .setTitle("扫一扫")
                .showAlbum(true)
                .setScanNoticeText("扫描二维码")
                .setFlashLightOnText("打开闪光灯")
                .setFlashLightOffText("关闭闪光灯")
                .setFlashLightOnDrawable(R.drawable.ic_highlight_blue_open_24dp)
                .setFlashLightOffDrawable(R.drawable.ic_highlight_white_close_24dp)
                .setFlashLightInvisible()
                .setOnClickAlbumDelegate(new ScanActivityDelegate.OnClickAlbumDelegate() {
                    @Override
                    public void onClickAlbum(Activity activity) {
                        Intent albumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // Request code 1 must match the check in onSelectData, which only handles
                        // results carrying that code.
                        activity.startActivityForResult(albumIntent, 1);
                    }

                    @Override
                    public void onSelectData(int requestCode, Intent data) {
                        if (requestCode == 1) {
                            // If the image path cannot be resolved, or no code is decoded from the
                            // bitmap, control falls through to the invalid-code toast below.
                            String path = ImageUtils.getImagePath(data.getData());
                            if (path != null) {
                                Bitmap bitmap = BitmapUtil.getDecodeAbleBitmap(path);
                                CodeResult result = BarcodeReader.getInstance().read(bitmap);
                                if (result != null) {
                                    doScanResult(result.getText());
                                    return;
                                }
                            }
                            Toast.show("无效的二维码");
                        }
                    }
                })
                .setOnScanResultDelegate((result, format) -> {
                    // Live camera scans take the same path as album decodes, so both are handled
                    // only in doScanResult.
                    doScanResult(result);
                })
                .start();
    }

    private void doScanResult(String result) {
        // Both values start at 0. Text that is not JSON, a parse exception, a null parse result or
        // missing keys all leave channel at 0, and the default branch then toasts "0  0".
        // fastjson's getIntValue also returns 0 for an absent key.
        int id = 0, channel = 0;
        try {
            JSONObject obj = JSON.parseObject(result);
            if (obj != null) {
                id = obj.getIntValue("id");
                channel = obj.getIntValue("channel");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: the payload {"id":12,"channel":24} gives channel 24, so GoodsInfoActivity2
        // opens with the string extra "12".
        switch (channel) {
            case 51:
                startActivity(new Intent(getContext(), MediaInfoActivity.class).putExtra("id", id + ""));
                break;
            case 24:
            case 7:
                //商品详情
                startActivity(new Intent(getContext(), GoodsInfoActivity2.class).putExtra("id", id + ""));
                break;
            // Channels listed with only a break open nothing and also skip the fallback toast.
            case 11:
                break;
            case 41:
                break;
            // The article address is built by formatting the numeric id into a fixed page URL,
            // which BrowserActivity then loads.
            case 6:
                //文章
                startActivity(new Intent(getActivity(), BrowserActivity.class).putExtra("url",
                        String.format("http://app.shop.example/news/show-%s.html", id)));
                break;
            case 53:
                break;
            case 37:
                break;
            case 52:
                break;
            case 35:
                break;
            default:
                Toast.show(String.format("无内容\n%s  %s", channel, id));
                break;
        }
    }

    @OnCheckedChanged({R.id.rb_follow, R.id.rb_find})
    public void onCheck(CompoundButton button, boolean check) {
        // Switching the radio also fires this callback with false for the button being unchecked,
        // so only the checked call changes the page.
        if (check) {
            switch (button.getId()) {
                case R.id.rb_follow:
                    mFm.show(0);
                    break;
                case R.id.rb_find:
                    mFm.show(1);
                    break;
            }
        }
    }

}
