/*
 * Shows the details of one brand, built either from a Brand given directly or from a Brand.Child
 * whose details are fetched. Each factory sets only one of the two fields. initView fills the
 * views at once for a Brand, or starts a goods-info request for a Child and leaves the filling to
 * onGoodsBrandInfo. Both paths fill the same text views, image and WebView, but with different
 * field sets: material properties for a Brand, company facts for a Child.
 */
package com.ixnetor.smyc.ui.main.msg.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixnetor.smyc.GlideApp;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseFragment;
import com.ixnetor.smyc.entity.Brand;
import com.ixnetor.smyc.entity.GoodsInfo;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IGoodsPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.GoodsPresenterImp;
import com.ixnetor.smyc.mvp.view.IGoodsView;
import com.ixnetor.smyc.utils.StringUtils;

/**
 * 品牌信息
 */
public class BrandInfoFragment extends BaseFragment implements IGoodsView.IGoodsBrandInfo {

    /**
     * Sets only brand, so initView fills the views directly and makes no request.
     */
    public static BrandInfoFragment newFragment(Brand brand) {
        BrandInfoFragment ft = new BrandInfoFragment();
        ft.brand = brand;
        return ft;
    }

    /**
     * Sets only child, so initView requests the details by child id.
     */
    public static BrandInfoFragment newFragment(Brand.Child brand) {
        BrandInfoFragment ft = new BrandInfoFragment();
        ft.child = brand;
        return ft;
    }

    @BindView(R.id.iv_image)
    ImageView imageView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.tv_name3)
    TextView tvName3;
    @BindView(R.id.tv_name4)
    TextView tvName4;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_name5)
    TextView tvName5;
    @BindView(R.id.web_view)
    WebView webView;

    /**
     * If neither field is set, initView fills nothing and the layout stays as it is.
     */
    private Brand brand;
    private Brand.Child child;
    private IGoodsPresenter presenter;

    @Override
    protected int getLayout() {
        return R.layout.fragment_brand_info;
    }

    @Override
    protected void initView() {
        if (brand != null) {
            tvName.setText(brand.title);
            // call_index is shown under the English-name label. String.format prints a null
            // argument as "null".
            tvName2.setText(String.format("英文名: %s", brand.call_index));
            // When fields is null, the hardness, proportion, refraction and wear rows keep their
            // layout text.
            if (brand.fields != null) {
                tvName3.setText(String.format("硬度: %s  比重 %s", brand.fields.hardness, brand.fields.proportion));
                tvName4.setText(String.format("折射率: %s", brand.fields.refraction));
                tvName5.setText(String.format("佩戴: %s", brand.fields.wear));
            }
            tvLike.setText(String.format("%s人喜欢", brand.likes));
            GlideApp.with(imageView).asDrawable().load(StringUtils.getUrl(brand.img_url)).into(imageView);
            // The style prefix sets every element of the HTML body to 14px. A null base URL means
            // relative links in the content do not resolve against any host.
            String v = "<style>*{font-size:14px;}</style>";
            webView.loadDataWithBaseURL(null, v + brand.content, "text/html", "UTF-8", null);
        } else if (child != null) {
            // The presenter is created only on this path; its result arrives through
            // onGoodsBrandInfo.
            presenter = new GoodsPresenterImp(this);
            presenter.getGoodsInfoById(child.id, User.getId());
        }
    }

    @OnClick({R.id.tv_share, R.id.tv_like})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                break;
            case R.id.tv_like:
                break;
        }
    }

    /**
     * Writes company facts into the same views the Brand path uses. tvName5 gets two lines, origin
     * and group, joined by a newline. The content is loaded with the same 14px style prefix.
     */
    @Override
    public void onGoodsBrandInfo(GoodsInfo goodsInfo) {
        tvName.setText(goodsInfo.title);
        if (goodsInfo.fields != null) {
            tvName2.setText(String.format("创始人: %s", goodsInfo.fields.founder));
            tvName3.setText(String.format("创立时间: %s", goodsInfo.fields.founding));
            tvName4.setText(String.format("公司总部: %s", goodsInfo.fields.headquarters));
            tvName5.setText(String.format("发源地: %s\n所属集团: %s", goodsInfo.fields.origin, goodsInfo.fields.bloc));
        }
        tvLike.setText(String.format("%s人喜欢", goodsInfo.likes));
        GlideApp.with(imageView).asDrawable().load(StringUtils.getUrl(goodsInfo.img_url)).into(imageView);
        String v = "<style>*{font-size:14px;}</style>";
        webView.loadDataWithBaseURL(null, v + goodsInfo.content, "text/html", "UTF-8", null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops both references after the fragment is destroyed.
        brand = null;
        child = null;
    }
}
