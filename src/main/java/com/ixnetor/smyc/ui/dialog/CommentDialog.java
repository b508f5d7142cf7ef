/*
 * Centered dialog for reviewing an item. setParams supplies the title, image URL, article ID and
 * order ID before showing, and onCreated fills the header and builds the presenter. Submit sends
 * the text with a score taken from the radio buttons. The presenter reports success through
 * onComment, which notifies the optional listener and closes the dialog.
 */
package com.ixnetor.smyc.ui.dialog;

import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixnetor.smyc.GlideApp;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseDialogFragment;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.ICommentPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.CommentPresenterImp;
import com.ixnetor.smyc.mvp.view.ICommentView;
import com.ixnetor.smyc.utils.ScreenUtils;
import com.ixnetor.smyc.utils.TextUtils;
import com.ixnetor.smyc.utils.Toast;

public class CommentDialog extends BaseDialogFragment implements ICommentView.ISubmitView {

    @BindView(R.id.iv_pic)
    ImageView imagePic;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;

    private String title;
    private String imgUrl;
    private String articleId;
    private ICommentPresenter mPresenter;
    private String orderId;
    private OnStateListener listener;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_comment;
    }

    @Override
    protected void setAttributes(WindowManager.LayoutParams attributes) {
        // About 77 percent of the screen width; for example, 1080 px gives 1080 * 2.3 / 3 = 828 px
        // after truncation to int.
        float width = ScreenUtils.getScreenWidth() * 2.3F / 3F;
        attributes.width = (int) width;
        super.setAttributes(attributes);
    }

    @Override
    public void onCreated(View view) {
        // The presenter keeps this view so it can call onComment after a successful submission.
        mPresenter = new CommentPresenterImp(this);
        tvTitle.setText(title);
        // The launcher icon shows as a placeholder while the image loads.
        GlideApp.with(view).load(imgUrl)
                .placeholder(R.mipmap.ic_launcher)
                .into(imagePic);
    }

    @Override
    public void onComment() {
        if (listener != null) {
            listener.onSuccess();
        }
        dismiss();
    }

    @OnClick(2131297463)
    public void onViewClicked() {
        if (TextUtils.isEmpty(etContent)) {
            Toast.show("请输入评论内容");
            return;
        }
        int score;
        // rb1 maps to score 0 and rb2 to 1; any other choice, including none checked, maps to 2.
        if (rb1.isChecked()) {
            score = 0;
        } else if (rb2.isChecked()) {
            score = 1;
        } else {
            score = 2;
        }
        // articleId and orderId come from setParams and are null if it was not called.
        mPresenter.commentGoods(User.getUser().id, articleId, orderId, etContent.getText().toString(), score);
    }

    public CommentDialog setParams(String title, String img, String articleId, String orderId) {
        this.title = title;
        imgUrl = img;
        this.articleId = articleId;
        this.orderId = orderId;
        return this;
    }

    public CommentDialog setListener(OnStateListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnStateListener {
        void onSuccess();
    }
}
