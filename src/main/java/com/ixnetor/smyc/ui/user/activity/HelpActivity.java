/*
 * Lists help categories; each row shows a title, an icon and up to four article titles, and a
 * tapped title opens that article in BrowserActivity. onCreated sets up the adapter and its click
 * handling and then asks HelpPresenterImp for the list. The presenter answers through onHelpData,
 * which replaces the rows. The slot-to-index mapping appears twice, once for display and once for
 * clicks, so the two must change together.
 */
package com.ixnetor.smyc.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixnetor.smyc.GlideApp;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.base.BrowserActivity;
import com.ixnetor.smyc.entity.News;
import com.ixnetor.smyc.entity.Tab;
import com.ixnetor.smyc.mvp.presenter.IHelpPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.HelpPresenterImp;
import com.ixnetor.smyc.mvp.view.IHelpView;

import java.util.List;

/**
 * 帮助中心
 */
public class HelpActivity extends BaseActivity implements IHelpView {

    @BindView(R.id.rv_view)
    RecyclerView mRecycler;
    /**
     * Holds the categories shown; the click listener reads rows back from it by position.
     */
    private BaseQuickAdapter<Tab, BaseViewHolder> adapter;
    private IHelpPresenter mPresenter;

    @Override
    public int getLayout() {
        return R.layout.activity_help;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        mPresenter = new HelpPresenterImp(this);
        (adapter = new BaseQuickAdapter<Tab, BaseViewHolder>(R.layout.item_help) {
            @Override
            protected void convert(BaseViewHolder helper, Tab item) {
                helper.setText(R.id.tv_name, item.title);
                // Slots are filled by index with a size check, and a missing article leaves its
                // slot with null text. tv_2 reads index 2 and tv_3 reads index 1. For example,
                // three articles fill tv_1, tv_3 and tv_2 with indices 0, 1 and 2 and leave tv_4
                // empty.
                helper.setText(R.id.tv_1, item.childList.size() > 0 ? item.childList.get(0).title : null);
                helper.setText(R.id.tv_2, item.childList.size() > 2 ? item.childList.get(2).title : null);
                helper.setText(R.id.tv_3, item.childList.size() > 1 ? item.childList.get(1).title : null);
                helper.setText(R.id.tv_4, item.childList.size() > 3 ? item.childList.get(3).title : null);
                // Loads the icon each time the row is bound, falling back to ic_head_man when the
                // load fails.
                GlideApp.with(HelpActivity.this)
                        .asDrawable()
                        .load(item.icon_url)
                        .error(R.drawable.ic_head_man)
                        .into((ImageView) helper.getView(R.id.iv_img));
            }
        }).addChildClickViewIds(R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4);
        // Maps the tapped slot to the same index used in convert. A tap on an empty slot leaves
        // goods null, so nothing opens.
        adapter.setOnItemChildClickListener((base, view, position) -> {
            News goods = null;
            if (view.getId() == R.id.tv_1) {
                if (adapter.getItem(position).childList.size() > 0) {
                    goods = adapter.getItem(position).childList.get(0);
                }
            }
            if (view.getId() == R.id.tv_2) {
                if (adapter.getItem(position).childList.size() > 2) {
                    goods = adapter.getItem(position).childList.get(2);
                }
            }
            if (view.getId() == R.id.tv_3) {
                if (adapter.getItem(position).childList.size() > 1) {
                    goods = adapter.getItem(position).childList.get(1);
                }
            }
            if (view.getId() == R.id.tv_4) {
                if (adapter.getItem(position).childList.size() > 3) {
                    goods = adapter.getItem(position).childList.get(3);
                }
            }
            if (goods != null) {
                // The page address is built from the article's call_index, and its title is sent
                // as both title and desc, with fg set to 1.
                startActivity(new Intent(this, BrowserActivity.class)
                        .putExtra("fg", 1)
                        .putExtra("title", goods.title)
                        .putExtra("desc", goods.title)
                        .putExtra("url", String.format("http://app.example/protocol/%s.html", goods.call_index)));
            }
        });
        // The adapter is attached before the request goes out, so onHelpData has rows to fill
        // whenever it is called.
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(adapter);
        mPresenter.getHelpList();
    }

    @OnClick({R.id.tv_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
        }
    }

    @Override
    public void onHelpData(List<Tab> data) {
        // setNewData replaces the rows, so each reply shows only the latest list.
        adapter.setNewData(data);
    }
}
