/*
 * Bottom full-width text box for an article comment: a submit click rejects empty input with a
 * toast and keeps the dialog open, otherwise it passes the text to the listener and closes.
 */
package com.ixnetor.smyc.ui.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseDialogFragment;
import com.ixnetor.smyc.utils.TextUtils;
import com.ixnetor.smyc.utils.Toast;

public class CommentArticleDialog extends BaseDialogFragment {


    @BindView(R.id.et_text)
    EditText mEditText;
    /**
     * Called without a null check on submit, so setListener must be called before the dialog is
     * used.
     */
    private OnConfirmListener listener;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_comment_article;
    }

    @Override
    protected void setAttributes(WindowManager.LayoutParams attributes) {
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        super.setAttributes(attributes);
    }

    @Override
    public void onCreated() {

    }

    @OnClick(2131296427)
    public void onViewClicked(View view) {
        if (TextUtils.isEmpty(mEditText)) {
            Toast.show("请输入评论内容");
        } else {
            // The text is passed untrimmed; only the emptiness test goes through TextUtils.
            listener.confirm(mEditText.getText().toString());
            dismiss();
        }
    }

    /**
     * Returns this so that creation, listener and show can be chained.
     */
    public CommentArticleDialog setListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnConfirmListener {
        void confirm(String text);
    }
}
