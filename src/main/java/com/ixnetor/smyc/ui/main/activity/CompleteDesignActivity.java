/*
 * Shows a finished design image and the goods that make it up, then lets the user buy them all at
 * once or add them all to the cart. The image path comes from the intent, and the goods list is
 * taken from DataCache. Both actions join the goods' ids into comma lists, each with a count of 1,
 * and send them to the presenter. A purchase returns through onSubmitGoods, which opens order
 * confirmation with the buy number; a cart add returns through onAddCar with a toast.
 */
package com.ixnetor.smyc.ui.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixnetor.smyc.GlideApp;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.common.DataCache;
import com.ixnetor.smyc.entity.AddCar;
import com.ixnetor.smyc.entity.Goods;
import com.ixnetor.smyc.entity.MainItem;
import com.ixnetor.smyc.entity.ShopBuy;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IMediaPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.MediaPresenterImp;
import com.ixnetor.smyc.mvp.view.IMediaView;
import com.ixnetor.smyc.ui.order.activity.OrderConfirmActivity;
import com.ixnetor.smyc.ui.user.activity.ShopCarActivity;
import com.ixnetor.smyc.utils.MathUtils;
import com.ixnetor.smyc.utils.StringUtils;
import com.ixnetor.smyc.utils.Toast;

import java.util.List;

public class CompleteDesignActivity extends BaseActivity implements IMediaView.IDingBuyView {

    @BindView(R.id.iv_target)
    ImageView ivTarget;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    private BaseQuickAdapter<Goods, BaseViewHolder> adapter;
    private List<Goods> goodsList;
    private IMediaPresenter presenter;

    @Override
    public int getLayout() {
        return R.layout.activity_complete_design;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        String path = getIntent().getStringExtra("path");
        // With both caches off, a file rewritten at the same path is always shown as it is now,
        // not as an earlier copy.
        GlideApp.with(this).load(path)
                //关闭内存磁盘缓存
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(ivTarget);

        // Unchecked cast: the cache must hold a List<Goods> by the time this screen opens.
        goodsList = (List<Goods>) DataCache.getData();

        double price = 0;
        // Prices are summed with MathUtils.add rather than +, e.g. 0 + 12.5 + 30 gives "¥ 42.5".
        for (Goods goods : goodsList) {
            price = MathUtils.add(price, goods.sell_price);
        }

        tvPrice.setText(String.format("¥ %s", price));

        adapter = new BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.item_ding_goods, goodsList) {
            @Override
            protected void convert(BaseViewHolder helper, Goods item) {
                helper.setText(R.id.tv_title, item.title);
                helper.setText(R.id.tv_price, String.format("¥ %s", item.sell_price));
                GlideApp.with(helper.itemView).asDrawable()
                        .load(StringUtils.getUrl(item.img_url))
                        .into((ImageView) helper.getView(R.id.iv_image));
            }
        };
        rvGoods.setLayoutManager(new GridLayoutManager(this, 4));
        rvGoods.setAdapter(adapter);
        presenter = new MediaPresenterImp(this);
    }

    @OnClick({R.id.iv_back, R.id.iv_car, R.id.tv_buy, R.id.tv_shopcar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_car:
                startActivity(new Intent(this, ShopCarActivity.class));
                break;
            case R.id.tv_shopcar:
            case R.id.tv_buy:
                // Two goods with ids 7 and 9 and goods ids 3 and 5 give "7,9", "3,5" and "1,1"
                // once the trailing comma is cut; the cut relies on the list holding at least one
                // goods.
                String articleIds = "";
                String goodsIds = "";
                String counts = "";
                for (Goods goods : goodsList) {
                    articleIds += goods.id + ",";
                    goodsIds += goods.goods_id + ",";
                    counts += "1,";
                }
                if (view.getId() == R.id.tv_buy) {
                    // Buying sends the user's name as well as id; the cart call below sends only
                    // the id.
                    presenter.submitMultiGoodsToShoppingBuy(
                            User.getId(), User.getName(),
                            articleIds.substring(0, articleIds.length() - 1),
                            goodsIds.substring(0, goodsIds.length() - 1),
                            counts.substring(0, counts.length() - 1)
                    );
                } else {
                    presenter.submitGoodsToShoppingCar(User.getId(), articleIds.substring(0, articleIds.length() - 1),
                            goodsIds.substring(0, goodsIds.length() - 1), counts.substring(0, counts.length() - 1));
                }
                break;
        }
    }

    /**
     * Draws the drawable at its intrinsic size into an ARGB_8888 bitmap, so the drawable must
     * report a positive width and height.
     */
    public Bitmap convertToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public void onMediaInfo(MainItem data) {
    }

    @Override
    public void onAddCar(AddCar data) {
        Toast.show("添加购物车成功");
    }

    @Override
    public void onSubmitGoods(ShopBuy shopBuy) {
        // The buy number from the submit result is all the confirmation screen receives.
        Intent intent = new Intent(this, OrderConfirmActivity.class);
        intent.putExtra("buyNo", shopBuy.buy_no);
        startActivity(intent);
    }
}
