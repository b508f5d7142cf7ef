/*
 * Shows a summary of the current user's performance and store figures. onCreated asks
 * MoneyPresenterImp for the details for User.getId(). The presenter answers through onGuQuan,
 * which fills the bound text views from the GuQuan fields, so the views keep their layout text
 * until that callback runs. Two panels and a link open other screens when tapped.
 */
package com.ixnetor.smyc.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.entity.GuQuan;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IMoneyPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.MoneyPresenterImp;
import com.ixnetor.smyc.mvp.view.IMoneyView;
import com.ixnetor.smyc.ui.main.mine.activity.DianPuOrderActivity;

/**
 * 股权运营
 */
public class GuQuanActivity extends BaseActivity implements IMoneyView.IGuQuan {

    @BindView(R.id.tv_myyj)
    TextView tvMyyj;
    @BindView(R.id.tv_guq)
    TextView tvGuq;
    @BindView(R.id.tv_jia)
    TextView tvJia;
    @BindView(R.id.tv_yj0)
    TextView tvYj0;
    @BindView(R.id.tv_mds)
    TextView tvMds;
    @BindView(R.id.tv_zyj)
    TextView tvZyj;
    @BindView(R.id.tv_day1)
    TextView tvDay1;
    @BindView(R.id.tv_day2)
    TextView tvDay2;
    @BindView(R.id.tv_day3)
    TextView tvDay3;
    @BindView(R.id.tv_day4)
    TextView tvDay4;
    @BindView(R.id.tv_yj1)
    TextView tvYj1;
    @BindView(R.id.tv_yj2)
    TextView tvYj2;
    @BindView(R.id.tv_zgyj)
    TextView tvZgyj;
    @BindView(R.id.tv_px)
    TextView tvPx;
    @BindView(R.id.tv_dian1)
    TextView tvDian1;
    @BindView(R.id.tv_dian2)
    TextView tvDian2;
    /**
     * Created in onCreated and used for one detail request.
     */
    private IMoneyPresenter mPresenter;

    @Override
    public int getLayout() {
        return R.layout.activity_guquan;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        mPresenter = new MoneyPresenterImp(this);
        mPresenter.getGuQuanDetail(User.getId());
    }

    @OnClick({R.id.tv_left, R.id.tv_look1, R.id.tv_dian1, R.id.tv_dian2})
    public void onViewClicked(View view) {
        // tv_dian2 opens the shop order list and tv_look1 opens the performance screen.
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_dian2:
                startActivity(new Intent(this, DianPuOrderActivity.class));
                break;
            case R.id.tv_look1:
                startActivity(new Intent(this, MyYejiActivity.class));
                break;
        }
    }

    @Override
    public void onGuQuan(GuQuan data) {
        // Values are shown as they arrive. Where Html.fromHtml is used, only the value sits inside
        // the font tag, so only the number is drawn red.
        tvMyyj.setText((data.myPerformance));
        // The final %s receives "%", so the percent sign prints literally and is not read as a
        // format code; the result reads 0 shares and 0%.
        tvGuq.setText(String.format("我的股权: %s股\t\t\t我的股份: %s%s", 0, 0, "%"));
        // The "\n" puts the label and the number on separate lines in the same view.
        tvMds.setText(String.format("开业店数\n%s", data.storeCount));
        tvZyj.setText(String.format("公司总业绩\n%s元", data.companyPerformance));
        tvJia.setText(Html.fromHtml(String.format("我是第<font color='#F44336'>%s</font>家店主", data.add_place)));
        tvYj0.setText(Html.fromHtml(String.format("我的业绩<font color='#F44336'>%s</font>元", data.myPerformance)));
        tvDay1.setText((data.jrProfit));
        tvDay2.setText((data.zrProfit));
        tvDay3.setText((data.jyzProfit));
        tvDay4.setText((data.qbProfit));
        tvYj1.setText("前一名业绩\t\t\t");
        // setText followed by append keeps the label plain and adds the red amount after the tab
        // spacing.
        tvYj1.append(Html.fromHtml(String.format("<font color='#F44336'>%s元</font>", data.preAchievement)));
        tvYj2.setText("后一名业绩\t\t\t");
        tvYj2.append(Html.fromHtml(String.format("<font color='#F44336'>%s元</font>", data.nextAchievement)));
        tvZgyj.setText((data.topAchievement));
        // Shows the same add_place value as tvJia, without markup.
        tvPx.setText((data.add_place));
        tvDian1.setText("我的拓展店\n");
        // Text is reset with setText before each append, so a second callback replaces the text
        // and does not add to it.
        tvDian1.append(Html.fromHtml(String.format("共<font color='#F44336'>%s</font>家", data.myExpandStoreCount)));
        tvDian2.setText("我的店铺\n");
        tvDian2.append(Html.fromHtml(String.format("共<font color='#F44336'>%s</font>个订单", data.myShopOrderCount)));
    }

}
