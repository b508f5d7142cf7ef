/*
 * Lets the user design a bracelet: the tab list from the presenter fills a horizontal type strip
 * and a matching set of DingFragment pages, and those pages report picks back through onSelect. A
 * pick with index 0 sets the centre piece inside the fan layout's bearing view. Any other pick
 * inflates a bead into the frame layout, whose appearing transition scales it in and drops it,
 * then puts a fresh copy into the fan layout, and the fan layout's child-change callback keeps
 * decorGoodsList in step. Submit caches the centre piece followed by the beads, saves a snapshot
 * of the fan layout as a PNG and opens CompleteDesignActivity with that file's path.
 */
package com.ixnetor.smyc.ui.main.activity;

import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bellatix.fanlayout.CircleLayout;
import com.ixnetor.smyc.GlideApp;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.common.DataCache;
import com.ixnetor.smyc.common.TransListener;
import com.ixnetor.smyc.entity.Goods;
import com.ixnetor.smyc.entity.MainItem;
import com.ixnetor.smyc.entity.TabData;
import com.ixnetor.smyc.mvp.presenter.IMediaPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.MediaPresenterImp;
import com.ixnetor.smyc.mvp.view.IMediaView;
import com.ixnetor.smyc.ui.main.fragment.DingFragment;
import com.ixnetor.smyc.ui.main.fragment.OnSelectCallback;
import com.ixnetor.smyc.utils.FragmentFM;
import com.ixnetor.smyc.utils.ImageUtils;
import com.ixnetor.smyc.utils.StringUtils;
import com.ixnetor.smyc.utils.Toast;
import com.ixnetor.smyc.utils.UnitUtils;
import com.ixnetor.smyc.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class DrawJewelsActivity extends BaseActivity implements OnSelectCallback, IMediaView.IDrawView {

    @BindView(R.id.fanlayut)
    CircleLayout fanLayout;
    @BindView(R.id.fl_layout)
    FrameLayout layout;
    @BindView(R.id.rv_type)
    RecyclerView rvtype;
    /**
     * Centre piece, null until onSelect is called with index 0; submit refuses to continue while
     * it is null.
     */
    private Goods jewelsGoods;
    /**
     * Created on the first non-centre pick and then changed only by the fan layout's child-change
     * callback, so submit must still check it for null.
     */
    private List<Goods> decorGoodsList;
    /**
     * Lets only one bead animate at a time: it is cleared when a bead is inflated and set again
     * only in the transition's APPEARING end callback.
     */
    private boolean animFinish = true;
    private BaseQuickAdapter<TabData, BaseViewHolder> adapter;
    /**
     * Built in onTab with one fragment per tab in tab order, so a tab's adapter position is also
     * its fragment index.
     */
    private FragmentFM mFm;
    private IMediaPresenter presenter;
    /**
     * Goods of the bead now animating; the transition end and the fan layout's add callback both
     * read it, and the animFinish gate keeps it from changing before they run.
     */
    private Goods childGoods;

    @Override
    public int getLayout() {
        return R.layout.activity_draw_jewels;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        presenter = new MediaPresenterImp(this);
        adapter = new BaseQuickAdapter<TabData, BaseViewHolder>(R.layout.item_ding_text) {
            @Override
            protected void convert(BaseViewHolder helper, TabData item) {
                helper.setText(R.id.tv_name, item.title);
                // A checked tab gets a light grey background and the rest get 0, which is fully
                // transparent.
                helper.itemView.setBackgroundColor(item.check ? 0xfff0f0f0 : 0);
            }
        };
        // Keeps a single selection: clicking an unchecked tab unchecks the first checked tab
        // found, refreshes both rows and shows the fragment at the same position, and clicking the
        // checked tab does nothing.
        adapter.setOnItemClickListener((base, view, position) -> {
            TabData item = adapter.getItem(position);
            if (!item.check) {
                int m = -1;
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (adapter.getData().get(i).check) {
                        m = i;
                        adapter.getData().get(i).check = false;
                        break;
                    }
                }
                // m stays -1 when no tab was checked, for example on the first click after new
                // data, and then only the clicked row is refreshed.
                if (m > -1)
                    adapter.notifyItemChanged(m);
                item.check = true;
                adapter.notifyItemChanged(position);
                mFm.show(position);
            }
        });
        rvtype.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvtype.setAdapter(adapter);
        // The tab list arrives later in onTab, which also builds the fragments.
        presenter.getGoodsTab(0);
        // A deletion passes the removed child's tag straight to List.remove, and an addition
        // appends childGoods, the bead whose animation has just ended.
        fanLayout.setOnChildChange((tag, del) -> {
            if (del) {
                decorGoodsList.remove(tag);
            } else {
                decorGoodsList.add(childGoods);
            }
        });
    }

    @OnClick({R.id.tv_back, R.id.tv_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_submit:
                if (jewelsGoods == null) {
                    com.ixnetor.smyc.utils.Toast.show("暂无主饰品手链");
                    return;
                }
                if (decorGoodsList == null || decorGoodsList.size() == 0) {
                    com.ixnetor.smyc.utils.Toast.show("至少选择一个串饰品");
                    return;
                }
                // The beads are copied and the centre piece goes in at index 0, so the cached list
                // is the centre piece followed by the beads in the order they were added.
                List<Goods> data = new ArrayList<>(decorGoodsList);
                data.add(0, jewelsGoods);
                DataCache.setData(data);
                // The bitmap is recycled only after it is written to a file, because the next
                // screen reads the image from that path.
                Bitmap bitmap = ImageUtils.viewConvertBitmap(fanLayout);
                Intent intent = new Intent(this, CompleteDesignActivity.class);
                // The file name is fixed, so each submit overwrites the previous snapshot.
                intent.putExtra("path", ImageUtils.saveBitmap(bitmap, getExternalCacheDir() + "/design_test.png").getAbsolutePath());
                startActivity(intent);
                bitmap.recycle();
                break;
        }
    }

    @Override
    public void onSelect(Goods item, int index) {
        // Index 0 replaces the centre piece and skips the bead cap and the animation.
        if (index == 0) {
            jewelsGoods = item;
            ImageView ivCenter = fanLayout.getBearingView().findViewById(R.id.iv_center);
            GlideApp.with(this).asDrawable().load(StringUtils.getUrl(item.imgh_url)).into(ivCenter);
            return;
        }
        if (decorGoodsList == null)
            decorGoodsList = new ArrayList<>();
        // Hard cap of 8 beads.
        if (fanLayout.getChildNum() == 8) {
            com.ixnetor.smyc.utils.Toast.show("最多只能选择8颗");
            return;
        }
        // A pick made while a bead is still animating, or when canAddChildView refuses, is dropped
        // without any message.
        if (animFinish && fanLayout.canAddChildView()) {
            animFinish = false;
            childGoods = item;
            // Must run before addView so that the new view already gets the APPEARING animation.
            setLayoutTranslation();
            View view = ViewUtils.inflate(R.layout.layout_circle_child);
            ImageView iv = view.findViewById(R.id.iv_image);
            GlideApp.with(this).asDrawable().load(StringUtils.getUrl(item.imgh_url)).into(iv);
            // This 36dp bead sits 30dp below the frame's top and is centred horizontally; the drop
            // distance in setLayoutTranslation is measured from this spot.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(UnitUtils.dp2px(36), UnitUtils.dp2px(36));
            params.topMargin = UnitUtils.dp2px(30);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            layout.addView(view, params);
        }
    }

    // The added bead scales in and drops onto the circle, then is moved into the fan layout
    private void setLayoutTranslation() {
        // The tag marks the transition as installed, so it is built once and the drop distance
        // measured on the first pick is reused for every later bead.
        if (layout.getTag() == null) {
            layout.setTag(1);
            View bearView = fanLayout.getBearingView();
            int[] start = new int[2];
            int[] end = new int[2];
            layout.getLocationOnScreen(start);
            bearView.getLocationOnScreen(end);
            LayoutTransition transition = new LayoutTransition();
            // The drop ends 56dp above the bearing view's top. For example, with the frame at
            // y=200, the bearing view at y=800 and 56dp=168px, the bead falls 800-200-168=432px.
            ObjectAnimator translateY = ObjectAnimator.ofFloat(null, "translationY", 0, end[1] - start[1] - UnitUtils.dp2px(56));
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(null, "scaleX", 0, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(null, "scaleY", 0, 1f);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(null, "alpha", 1, 0);
            AnimatorSet set = new AnimatorSet();
            // An AnimatorSet duration applies to each child animator, so the 5000ms scale is
            // followed by a 5000ms drop.
            set.setDuration(5000);
            // Both scales run together, and the drop starts only after they finish.
            set.play(scaleX).with(scaleY).before(translateY);
            transition.setStartDelay(LayoutTransition.APPEARING, 0);
            transition.setAnimator(LayoutTransition.APPEARING, set);
            // When the animated bead is removed from the frame it fades from full opacity to
            // nothing.
            transition.setAnimator(LayoutTransition.DISAPPEARING, alpha);
            transition.addTransitionListener(new TransListener() {
                @Override
                public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                    // Only the APPEARING end matters: the dropped view is removed, which starts
                    // the fade, and a newly inflated copy showing childGoods goes into the fan
                    // layout before animFinish reopens the gate.
                    if (transitionType == LayoutTransition.APPEARING) {
                        container.removeView(view);
                        View lay = ViewUtils.inflate(R.layout.layout_circle_child);
                        ImageView iv = lay.findViewById(R.id.iv_image);
                        GlideApp.with(lay).asDrawable().load(StringUtils.getUrl(childGoods.imgh_url)).into(iv);
                        fanLayout.addChildView(lay, childGoods);
                        animFinish = true;
                    }
                }
            });
            layout.setLayoutTransition(transition);
        }
    }

    @Override
    public void onTab(List<TabData> list) {
        // Any check flags come from the data itself; this method does not mark a tab as checked.
        adapter.setNewData(list);
        int m = 0;
        Fragment[] fts = new Fragment[list.size()];
        for (TabData tab : list) {
            // m++ hands out 0, 1, 2, … so each fragment's index matches its tab's position.
            fts[m] = DingFragment.newFragment(this, tab, m++);
        }
        mFm = new FragmentFM(getSupportFragmentManager(), fts, R.id.fl_container);
        mFm.show(0);
    }

    @Override
    public void onMediaInfo(MainItem data) {

    }

    /**
     * Clears the cache that submit fills, so the design list does not outlive this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mFm != null) {
            mFm.removeAll();
        }
        DataCache.setData(null);
    }
}
