/*
 * Lists online customer-service agents and opens a chat with the chosen one, carrying an optional
 * goods summary. openKefu is the entry point: it fetches the online list through UserModel and
 * opens the chat directly when exactly one agent is online. It shows this dialog when several are
 * online and a toast when none are. setGoods fills a static Goods shared by every instance, which
 * startChatActivity attaches to the chat Intent; it stays set until overwritten.
 */
package com.ixnetor.smyc.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.ixnetor.smyc.GlideApp;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseDialogFragment;
import com.ixnetor.smyc.entity.Kefu;
import com.ixnetor.smyc.entity.Result;
import com.ixnetor.smyc.mvp.model.UserModel;
import com.ixnetor.smyc.net.MyCallback;
import com.ixnetor.smyc.tim.chat.ChatActivity;
import com.ixnetor.smyc.tim.utils.Constants;
import com.ixnetor.smyc.utils.ScreenUtils;
import com.ixnetor.smyc.utils.StringUtils;
import com.ixnetor.smyc.utils.Toast;

import java.io.Serializable;
import java.util.List;

public class KefuDialog extends BaseDialogFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_view)
    RecyclerView recyclerView;
    /**
     * Built in onCreated() over mData and attached to the RecyclerView in onCreated(View).
     */
    private BaseQuickAdapter<Kefu, BaseViewHolder> adapter;
    /**
     * Set by openKefu before show; the adapter reads it when it is built.
     */
    private List<Kefu> mData;
    private String title;
    /**
     * Static, so goods set for one screen is sent by any later chat opened from this class until
     * setGoods runs again; it is null until the first setGoods call.
     */
    private static Goods mGoods;
    private final UserModel mUserModel = new UserModel();
    /**
     * Static guard so that repeated taps start only one online-list request at a time.
     */
    private static boolean mInit = false;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_kefu;
    }

    @Override
    protected void setAttributes(WindowManager.LayoutParams attributes) {
        attributes.width = ScreenUtils.getScreenWidth() * 2 / 3;
        super.setAttributes(attributes);
    }

    @Override
    public void onCreated() {
        (adapter = new BaseQuickAdapter<Kefu, BaseViewHolder>(R.layout.item_kefu, mData) {
            @Override
            protected void convert(BaseViewHolder helper, Kefu item) {
                helper.setText(R.id.tv_name, item.nick_name);
                // Avatars pass through StringUtils.getUrl before loading, as goods images do in
                // setGoods.
                GlideApp.with(helper.itemView).asDrawable().load(StringUtils.getUrl(item.avatar))
                        .into((ImageView) helper.getView(R.id.iv_image));
            }
        }).setOnItemClickListener((adapter, view, position) -> startChatActivity(getContext(), KefuDialog.this.adapter.getItem(position)));
    }

    @Override
    public void onCreated(View view) {
        if (title != null) {
            tvTitle.setText(title);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    private void startChatActivity(Context ctx, Kefu item) {
        ChatInfo info = new ChatInfo();
        info.setId(item.id);
        info.setChatName(item.nick_name);
        Intent intent = new Intent(ctx, ChatActivity.class);
        intent.putExtra(Constants.CHAT_INFO, info);
        intent.putExtra(Constants.GOODS_INFO, mGoods);
        ctx.startActivity(intent);
        // On openKefu's single-agent path the dialog was never shown, so isVisible is false and
        // dismiss is skipped.
        if (isVisible()) {
            dismiss();
        }
    }

    public KefuDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public static void setGoods(String aid, String img, String title, double price) {
        // The one Goods object is reused and overwritten field by field.
        if (mGoods == null) {
            mGoods = new Goods();
        }
        mGoods.aid = aid;
        mGoods.img = StringUtils.getUrl(img);
        mGoods.title = title;
        mGoods.price = price;
    }

    /**
     * Serializable so that it can travel as an Intent extra under GOODS_INFO.
     */
    public static class Goods implements Serializable {
        public String aid;
        public String img;
        public String title;
        public double price;
    }

    public static void openKefu(Context context, FragmentManager fm) {
        // mInit is cleared in onComplete, which lets the next call through once the request
        // finishes.
        if (!mInit) {
            mInit = true;
            KefuDialog dialog = new KefuDialog();
            dialog.mUserModel.getOnlineList(new MyCallback<List<Kefu>>() {
                @Override
                public void onSuccess(Result<List<Kefu>> result, List<Kefu> data) {
                    // For example, one agent opens the chat with no dialog, while three agents
                    // fill mData and show the list.
                    if (data.size() > 0) {
                        if (data.size() == 1) {
                            dialog.startChatActivity(context, data.get(0));
                        } else {
                            dialog.mData = data;
                            dialog.show(fm);
                        }
                    } else {
                        Toast.show("暂无客服");
                    }
                }

                @Override
                public void onComplete() {
                    mInit = false;
                }
            });
        }
    }
}
