/*
 * Shows Brand rows of several view types in one RecyclerView: type 1 rows hold a four-column grid
 * of a brand's types, and type 2 rows hold a two-column grid of child images, each grid with an
 * adapter made at bind time. When a type 1 row's typeList is still null, the row asks the
 * OnRequestCallback to fetch it. The callback's owner then fills typeList and rebinds the row, and
 * on the second bind the list is set, so no further request is made.
 */
package com.ixnetor.smyc.ui.main.adapter;

import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixnetor.smyc.GlideApp;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.entity.Brand;
import com.ixnetor.smyc.ui.main.msg.activity.BrandListActivity;
import com.ixnetor.smyc.ui.main.msg.activity.ContentBrandActivity;
import com.ixnetor.smyc.utils.StringUtils;
import com.ixnetor.smyc.utils.ViewUtils;

import java.util.List;

public class MultiItemAdapter extends BaseMultiItemQuickAdapter<Brand, BaseViewHolder> {

    public MultiItemAdapter(List<Brand> data) {
        super(data);
        addItemType(1, R.layout.item_idaily);
        addItemType(2, R.layout.item_idaily_title);
        addItemType(3, R.layout.item_idaily_content);
        // A child-view click on any row opens the brand list for that row's id.
        setOnItemChildClickListener((adapter, view, position) -> {
            view.getContext().startActivity(new Intent(view.getContext(), BrandListActivity.class).putExtra("cateId", getItem(position).id));
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, Brand item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_title, item.title);
                helper.setText(R.id.tv_subtitle, item.subtitle);
                RecyclerView rvT = helper.getView(R.id.recy_type);
                // A new layout manager and adapter are attached on every bind, so a recycled row
                // never keeps the previous brand's grid.
                rvT.setLayoutManager(new GridLayoutManager(rvT.getContext(), 4));
                BaseQuickAdapter<Brand, BaseViewHolder> adapterT = new BaseQuickAdapter<Brand, BaseViewHolder>(R.layout.item_brand_type, item.typeList) {

                    @Override
                    protected void convert(BaseViewHolder helper, Brand item) {
                        helper.setText(R.id.tv_title, item.call_index);
                        helper.setText(R.id.tv_title2, item.title);
                        GlideApp.with(helper.itemView).asDrawable().load(StringUtils.getUrl(item.img_url)).into((ImageView) helper.getView(R.id.iv_image));
                    }
                };
                adapterT.addChildClickViewIds(R.id.view_bg);
                adapterT.setEmptyView(ViewUtils.inflate(R.layout.layout_empty_data));
                // Tapping any type in the grid opens the brand list with the outer row's id, which
                // the lambda captures, not the tapped type's id.
                adapterT.setOnItemClickListener((adapter, view, position) -> view.getContext().startActivity(new Intent(view.getContext(), BrandListActivity.class).putExtra("cateId", item.id)));
                rvT.setAdapter(adapterT);
                // Example: binding row 3 with typeList null calls request(3, id); ContentFragment
                // then asks for page 1 of up to 8 types and stores them on that row.
                if (callback != null && item.typeList == null) {
                    callback.request(helper.getLayoutPosition(), item.id);
                }
                break;
            case 2:
                helper.itemView.setTag(1);
                helper.setText(R.id.tv_title, item.spell);

                RecyclerView rvCon = helper.getView(R.id.recy_content);
                rvCon.setLayoutManager(new GridLayoutManager(rvCon.getContext(), 2));
                BaseQuickAdapter<Brand.Child, BaseViewHolder> adapter2 = new BaseQuickAdapter<Brand.Child, BaseViewHolder>(R.layout.item_brand_img, item.child) {

                    @Override
                    protected void convert(BaseViewHolder helper, Brand.Child item) {
                        GlideApp.with(helper.itemView).asDrawable().load(StringUtils.getUrl(item.img_url)).into((ImageView) helper.getView(R.id.iv_image));
                    }
                };
                rvCon.setAdapter(adapter2);
                adapter2.setOnItemClickListener((adapter1, view, position) -> {
                    // The grid's list and the tapped position are handed over through static
                    // fields, set before the activity starts so they hold this grid's values when
                    // it does.
                    ContentBrandActivity.data2 = adapter2.getData();
                    ContentBrandActivity.index = position;
                    view.getContext().startActivity(new Intent(view.getContext(), ContentBrandActivity.class));
                });
                break;
        }

    }

    public interface OnRequestCallback {
        void request(int index, String cateId);
    }

    /**
     * Null unless setCallback is called; without a callback, type lists are never requested.
     */
    private OnRequestCallback callback;

    public void setCallback(OnRequestCallback callback) {
        this.callback = callback;
    }
}
