/*
 * Shows the first-launch screen. When SPUtils reports that this is not the first start, it
 * forwards straight to MainActivity. Otherwise it shows a four-page image banner together with a
 * protocol dialog. Declining the protocol closes the screen, and agreeing shows a tip dialog about
 * permissions. The enter button appears only on the last page, and pressing it opens MainActivity,
 * calls SPUtils.saveGuide() and finishes.
 */
package com.ixnetor.smyc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.ui.dialog.Tip2Dialog;
import com.ixnetor.smyc.ui.dialog.YxProtocolDialog;
import com.ixnetor.smyc.utils.SPUtils;
import com.ixnetor.smyc.utils.UnitUtils;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.adapter.OnPageChangeListenerAdapter;
import com.zhpan.bannerview.holder.ViewHolder;

import java.util.Arrays;
import java.util.List;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.banner_guide)
    BannerViewPager<Integer, ImageHolder> mBanner;
    @BindView(R.id.bt_enter)
    Button btEnter;

    @Override
    public int getLayout() {
        return R.layout.activity_guide;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // Only the first start shows the agreement and the guide.
        if (!SPUtils.isFirst()) {
            startActivity(new Intent(this, MainActivity.class));
            // Finishing removes this screen from the back stack, and the return skips all the
            // guide setup below.
            finish();
            return;
        }
        // Starts hidden because the banner opens on page 0.
        btEnter.setVisibility(View.GONE);
        List<Integer> data = Arrays.asList(R.drawable.ic_guide, R.drawable.ic_guide2, R.drawable.ic_guide3, R.drawable.ic_guide4);
        mBanner.setIndicatorVisibility(View.VISIBLE)
                .setHolderCreator(ImageHolder::new)
                .setOnPageChangeListener(new OnPageChangeListenerAdapter() {
                    @Override
                    public void onPageSelected(int position) {
                        // Index 3 is the fourth and last entry of data, so the button shows only
                        // there. If the number of images changes, this index must change with it.
                        btEnter.setVisibility(position == 3 ? View.VISIBLE : View.GONE);
                    }
                }).create(data);
        btEnter.setOnClickListener(v -> {
            startActivity(new Intent(this, MainActivity.class));
            // saveGuide() is reached only through this button, not when the screen is closed by
            // declining the protocol.
            SPUtils.saveGuide();
            finish();
        });
        //展示协议
        new YxProtocolDialog()
                .setProtocolUrl("http://app.example/protocol/yxprotocol.html")
                .setListener(isAgree -> {
                    // The answer is stored before branching, so a refusal is saved too.
                    SPUtils.agreeProtocol(isAgree);
                    if (isAgree) {
                        //同意
                        new Tip2Dialog()
                                .setWidth(UnitUtils.dp2px(256))
                                .setCancel(false)
                                .setTitle("温馨提示")
                                .setTitle2("可能使用您的权限及用途")
                                .setContent("1.设备信息,对设备进行账号安全防护和服务推送等\n2.手机信息,方便用户及时了解手美账户动态\n3.获取相机,是为了方便用户上传自己的图片")
                                .show(getSupportFragmentManager());
                    } else {
                        //不同意直接关闭
                        finish();
                    }
                }).show(getSupportFragmentManager());
    }

    /**
     * Binds one banner page: it inflates item_video_image and loads the drawable resource id from
     * data into iv_image through GlideApp.
     */
    public static class ImageHolder implements ViewHolder<Integer> {

        @Override
        public int getLayoutId() {
            return R.layout.item_video_image;
        }

        @Override
        public void onBind(View itemView, Integer data, int position, int size) {
            ImageView imageView = itemView.findViewById(R.id.iv_image);
            // Using the item view as the Glide context ties the load to whatever that view is
            // attached to.
            GlideApp.with(itemView)
                    .load(data)
                    .into(imageView);
        }
    }
}
