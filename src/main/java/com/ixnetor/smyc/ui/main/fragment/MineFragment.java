/*
 * Shows the signed-in user's profile tab. Each time the tab becomes visible, onVisible reads the
 * stored User, fills the profile views and avatar, and builds a three-page child fragment host
 * once. It then asks three presenters for fan/follow counts, company info, order counts and user
 * info, and the callbacks onFansFollow, onCompany and onOrderCount write the results into views.
 * With no user, it sets isNewState, switches MainActivity to home and opens SMS login, so the next
 * visit with a user refreshes the child pages. companyId is filled from the user and then from
 * onCompany, and the verify click uses it to choose which screen to open.
 */
package com.ixnetor.smyc.ui.main.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ixnetor.smyc.GlideApp;
import com.ixnetor.smyc.MainActivity;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseFragment;
import com.ixnetor.smyc.base.BrowserActivity;
import com.ixnetor.smyc.common.Apply;
import com.ixnetor.smyc.entity.Advert;
import com.ixnetor.smyc.entity.Count;
import com.ixnetor.smyc.entity.Status;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.OrderTotal;
import com.ixnetor.smyc.mvp.presenter.IApplyPresenter;
import com.ixnetor.smyc.mvp.presenter.IMinePresenter;
import com.ixnetor.smyc.mvp.presenter.IOrderPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.ApplyPresenterImp;
import com.ixnetor.smyc.mvp.presenter.impl.MinePresenterImp;
import com.ixnetor.smyc.mvp.presenter.impl.OrderPresenterImp;
import com.ixnetor.smyc.mvp.view.IApplyView;
import com.ixnetor.smyc.mvp.view.IMineView;
import com.ixnetor.smyc.mvp.view.IOrderView;
import com.ixnetor.smyc.ui.main.mine.activity.OrderActivity;
import com.ixnetor.smyc.ui.main.mine.fragment.MediaCollectFragment;
import com.ixnetor.smyc.ui.main.mine.fragment.ShoufaFragment;
import com.ixnetor.smyc.ui.main.mine.fragment.WorksFragment;
import com.ixnetor.smyc.ui.user.activity.FansActivity;
import com.ixnetor.smyc.ui.user.activity.FollowActivity;
import com.ixnetor.smyc.ui.user.activity.FunctionApplyActivity;
import com.ixnetor.smyc.ui.user.activity.LoginBySmsActivity;
import com.ixnetor.smyc.ui.user.activity.MineInfoActivity;
import com.ixnetor.smyc.ui.user.activity.MyCollectActivity;
import com.ixnetor.smyc.ui.user.activity.SettingsActivity;
import com.ixnetor.smyc.ui.user.activity.SignNameActivity;
import com.ixnetor.smyc.utils.FragmentFM;
import com.ixnetor.smyc.utils.StringUtils;
import com.ixnetor.smyc.utils.UserHelper;
import com.ixnetor.smyc.utils.ViewUtils;

import java.util.List;

public class MineFragment extends BaseFragment implements IMineView, IApplyView, IOrderView.IOrderCount {
    @BindView(R.id.rb_biji)
    RadioButton rbWork;
    @BindView(R.id.iv_head)
    RoundedImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mine_id)
    TextView tvMineId;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.tv_birth)
    TextView tvBirth;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.fl_design)
    ViewGroup flDesign;
    @BindView(R.id.tv_design_tip)
    TextView tvDesignTip;
    @BindView(R.id.tv_verify)
    TextView tvVerify;
    @BindView(R.id.tv_num1)
    TextView tvNum1;

    @BindView(R.id.tv_num2)
    TextView tvNum2;

    @BindView(R.id.tv_num3)
    TextView tvNum3;

    @BindView(R.id.tv_num4)
    TextView tvNum4;
    @BindView(R.id.tv_praise_num)
    TextView tvPraiseNum;

    @BindView(R.id.tv_follow_num)
    TextView tvFollowNum;

    @BindView(R.id.tv_fans_num)
    TextView tvFansNum;

    /* 视图 */
    @BindView(R.id.view)
    View view;

    /**
     * Host for the three child pages; it stays null until the first visit with a user and also
     * acts as the "pages already built" flag.
     */
    private FragmentFM mFm;
    private IMinePresenter mPresenter;
    private IApplyPresenter applyPresenter;
    private IOrderPresenter orderPresenter;
    private User user;
    /**
     * Group id used by the verify click; onVisible sets it from the user and onCompany later
     * overwrites it, with 0 when no company comes back.
     */
    private int companyId;
    /**
     * Set when the tab is shown with no user, so that after login the existing child pages reload
     * instead of showing stale data.
     */
    private boolean isNewState;

    /**
     * Presenters are created here; instances made by calling the constructor directly create them
     * in onVisible on the first visit with a logged-in user.
     */
    public static MineFragment newFragment() {
        MineFragment ft = new MineFragment();
        ft.mPresenter = new MinePresenterImp(ft);
        ft.applyPresenter = new ApplyPresenterImp(ft);
        ft.orderPresenter = new OrderPresenterImp(ft);
        return ft;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        // The four order badges stay hidden until onOrderCount reports a positive count for each.
        tvNum1.setVisibility(View.GONE);
        tvNum2.setVisibility(View.GONE);
        tvNum3.setVisibility(View.GONE);
        tvNum4.setVisibility(View.GONE);
        // The design/verify block depends on the static Apply.isVerify flag as read when the view
        // is built; later changes to the flag do not toggle it here.
        flDesign.setVisibility(Apply.isVerify ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onVisible() {
        user = User.getUser();
        if (user != null) {
            companyId = user.group_id;
            tvName.setText(user.getNickName());
            tvMineId.setText(String.format("我的ID: %s", user.user_code));
            tvSex.setText(user.sex);
            tvProvince.setText(user.province);
            tvBirth.setText(user.birthday);
            tvSign.setText(user.sign_name);
            GlideApp.with(getActivity())
                    .asDrawable()
                    .load(StringUtils.getUrl(user.avatar))
                    .error(R.drawable.ic_head_man)
                    .into(ivHead);
            // Pages are built only once. Clearing isNewState here skips the refresh below, because
            // brand-new pages have nothing stale to reload.
            if (mFm == null) {
                isNewState = false;
                // Array order fixes the indexes: 0 works, 1 shoufa, 2 collect. onCheck and the
                // refresh casts below depend on that order.
                Fragment[] fts = new Fragment[]{
                        new WorksFragment(),
                        new ShoufaFragment(),
                        new MediaCollectFragment()
                };
                mFm = new FragmentFM(getChildFragmentManager(), fts, R.id.fl_container);
                // Checking the button fires onCheck, which shows page 0. This must come after mFm
                // is assigned, because onCheck ignores events while mFm is null.
                rbWork.setChecked(true);
            }
            // Reached only when mFm already existed and the tab was last shown while logged out.
            // Example: log out (isNewState = true), log in, return here, and all three pages call
            // refreshData.
            if (isNewState && mFm != null) {
                isNewState = false;
                MediaCollectFragment collect = (MediaCollectFragment) mFm.getFragment(2);
                ShoufaFragment shoufa = (ShoufaFragment) mFm.getFragment(1);
                WorksFragment work = (WorksFragment) mFm.getFragment(0);
                collect.refreshData();
                work.refreshData();
                shoufa.refreshData();
            }
            // Only mPresenter is tested, so all three presenters are created together for
            // instances not made by newFragment.
            if (mPresenter == null) {
                mPresenter = new MinePresenterImp(this);
                applyPresenter = new ApplyPresenterImp(this);
                orderPresenter = new OrderPresenterImp(this);
            }
            // Four requests go out on every visit; their results arrive through the callbacks
            // below, which assume the bound views still exist.
            mPresenter.getFansFollowCount(user.id);
            applyPresenter.getCompanyInfo(user.id);
            orderPresenter.getOrderCount(user.id);
            mPresenter.getUserInfo(user.id);
        } else {
            // The tab is left at once: home is shown and login opens, so nothing here is filled in
            // for a missing user.
            isNewState = true;
            ((MainActivity) getActivity()).showHome();
            startActivity(new Intent(getContext(), LoginBySmsActivity.class));
        }
    }

    @OnCheckedChanged({R.id.rb_biji, R.id.rb_collect, R.id.rb_sf})
    public void onCheck(CompoundButton button, boolean check) {
        // Unchecked events are ignored, so each switch shows a page only once, for the newly
        // checked button. Note that rb_collect maps to index 2 and rb_sf to index 1.
        if (check && mFm != null) {
            if (button.getId() == R.id.rb_biji) {
                mFm.show(0);
            }
            if (button.getId() == R.id.rb_collect) {
                mFm.show(2);
            }
            if (button.getId() == R.id.rb_sf) {
                mFm.show(1);
            }
        }
    }

    @OnClick({R.id.iv_head, R.id.tv_edit, R.id.tv_follow_num, R.id.tv_follow, R.id.tv_fans_num,
            R.id.tv_fans, R.id.tv_praise_num, R.id.tv_collect, R.id.iv_menu, R.id.tv_sign,
            R.id.tv_order_pay, R.id.tv_order_send, R.id.tv_order_rec, R.id.tv_order_com,
            R.id.tv_setting, R.id.tv_verify})
    public void onViewClicked(View view) {
        // Settings is the one target that opens without the UserHelper.canContinue check.
        if (view.getId() == R.id.tv_setting) {
            startActivity(new Intent(getContext(), SettingsActivity.class));
            return;
        }
        // Every other click does nothing unless canContinue returns true for the activity.
        if (UserHelper.canContinue(getActivity())) {
            switch (view.getId()) {
                case R.id.iv_head:
                case R.id.tv_edit:
                    startActivity(new Intent(getContext(), MineInfoActivity.class));
                    break;
                case R.id.tv_follow_num:
                case R.id.tv_follow:
                    startActivity(new Intent(getContext(), FollowActivity.class));
                    break;
                case R.id.tv_fans_num:
                case R.id.tv_fans:
                    startActivity(new Intent(getContext(), FansActivity.class));
                    break;
                case R.id.tv_praise_num:
                case R.id.tv_collect:
                    startActivity(new Intent(getContext(), MyCollectActivity.class));
                    break;
                case R.id.iv_menu:
                    ((MainActivity) getActivity()).showDrawer();
                    break;
                case R.id.tv_order_pay:
                    // The four order entries open the same OrderActivity, with status extras 1 to
                    // 4 picking which list it starts on.
                    startActivity(new Intent(getActivity(), OrderActivity.class).putExtra("status", 1));
                    break;
                case R.id.tv_order_send:
                    startActivity(new Intent(getActivity(), OrderActivity.class).putExtra("status", 2));
                    break;
                case R.id.tv_order_rec:
                    startActivity(new Intent(getActivity(), OrderActivity.class).putExtra("status", 3));
                    break;
                case R.id.tv_order_com:
                    startActivity(new Intent(getActivity(), OrderActivity.class).putExtra("status", 4));
                    break;
                case R.id.tv_sign:
                    startActivity(new Intent(getContext(), SignNameActivity.class));
                    break;
                case R.id.tv_verify:
                    // The Intent starts aimed at BrowserActivity with a per-group page URL. For
                    // any other id, such as 0 after onCompany got null, the default branch
                    // retargets it to FunctionApplyActivity with no url extra.
                    Intent intent = new Intent(getContext(), BrowserActivity.class);
                    switch (companyId) {
                        case 6:
                            intent.putExtra("url", "http://app.example/protocol/verify6.html");
                            break;
                        case 7:
                            intent.putExtra("url", "http://app.example/protocol/verify7.html");
                            break;
                        case 14:
                            intent.putExtra("url", "http://app.example/protocol/verify14.html");
                            break;
                        case 19:
                            intent.putExtra("url", "http://app.example/protocol/verify19.html");
                            break;
                        case 20:
                            intent.putExtra("url", "http://app.example/protocol/verify20.html");
                            break;
                        case 23:
                            intent.putExtra("url", "http://app.example/protocol/verify23.html");
                            break;
                        default:
                            intent.setClass(getContext(), FunctionApplyActivity.class);
                    }
                    startActivity(intent);
                    break;
            }
        }
    }


    @Override
    public void onApply() {

    }

    @Override
    public void onCompany(User.Company company) {
        // Defaults are written first so that a missing or unrecognized company resets views left
        // over from an earlier call.
        tvDesignTip.setText("加入设计师开启创意财富");
        tvVerify.setText("立即认证");
        companyId = 0;
        if (company != null) {
            companyId = company.group_id;
            // Only these six group ids count as verified; each gets its own tip text. Example:
            // group_id 14 sets its tip and marks verify done, while group_id 5 keeps the defaults
            // but still stores 5 in companyId.
            if (companyId == 6 || companyId == 7 || companyId == 14
                    || companyId == 19 || companyId == 20 || companyId == 23) {
                if (companyId == 6) tvDesignTip.setText("省级代理商");
                if (companyId == 7) tvDesignTip.setText("市级代理商");
                if (companyId == 14) tvDesignTip.setText("专业设计师");
                if (companyId == 19) tvDesignTip.setText("品牌服务商");
                if (companyId == 20) tvDesignTip.setText("实体店铺");
                if (companyId == 23) tvDesignTip.setText("线上店铺");
                tvVerify.setText("已认证");
            }
        }
    }

    @Override
    public void onValidateDesign(Status status) {

    }

    @Override
    public void onBanner(List<Advert> list) {
    }


    @Override
    public void onFansFollow(Count count) {
        // Formatting with %s turns the counts into text whatever their numeric type, so "0" is
        // shown when there are none.
        tvFansNum.setText(String.format("%s", count.fans));
        tvFollowNum.setText(String.format("%s", count.follow));
    }

    @Override
    public void onOrderCount(OrderTotal total) {
        // Visibility and text are set apart: a badge whose count is 0 gets the text "0" but stays
        // hidden. Example: p1e1s1 = 0 hides tvNum2, while p2e2s3 = 3 shows tvNum1 with "3".
        ViewUtils.setViewVisible(tvNum1, total.p2e2s3 > 0);
        ViewUtils.setViewVisible(tvNum2, total.p1e1s1 > 0);
        ViewUtils.setViewVisible(tvNum3, total.p2e1s2 > 0);
        ViewUtils.setViewVisible(tvNum4, total.p2e2s2 > 0);
        tvNum1.setText(total.p2e2s3 + "");
        tvNum2.setText(total.p1e1s1 + "");
        tvNum3.setText(total.p2e1s2 + "");
        tvNum4.setText(total.p2e2s2 + "");
    }
}
