/*
 * Single-line text prompt near the top of the screen. The optional title and prefilled text are
 * applied when the view is created. OK hands the trimmed input to the listener and closes, while
 * empty input leaves the dialog open with no message.
 */
package com.ixnetor.smyc.ui.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseDialogFragment;
import com.ixnetor.smyc.utils.TextUtils;
import com.ixnetor.smyc.utils.UnitUtils;

public class InputDialog extends BaseDialogFragment {
    private String mTitle;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_input)
    EditText etInput;

    private OnInputListener listener;
    private String text;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_input;
    }

    @Override
    public void onCreated(View view) {
        // Without a set title, the layout's own title text stays.
        if (mTitle != null) {
            tvTitle.setText(mTitle);
        }
        etInput.setText(text);
    }

    @OnClick(R.id.btn_ok)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_ok) {
            if (TextUtils.isEmpty(etInput)) {
                return;
            }
            if (listener != null) {
                // Trimming happens after the emptiness check, so the delivered result can differ
                // from the shown text; for example, "  ab " gives "ab".
                listener.onInputResult(etInput.getText().toString().trim());
            }
            dismiss();
        }
    }

    @Override
    protected void setAttributes(WindowManager.LayoutParams attributes) {
        attributes.dimAmount = 0.3f;
        // Pinned 160 dp below the top and 300 dp wide, with the content behind dimmed by 0.3.
        attributes.gravity = Gravity.TOP;
        attributes.y = UnitUtils.dp2px(160);
        attributes.width = UnitUtils.dp2px(300);
        super.setAttributes(attributes);
    }

    /**
     * The setters return this for chaining and only take effect if called before onCreated runs.
     */
    public InputDialog setTitle(String title) {
        this.mTitle = title;
        return this;
    }

    public InputDialog setText(String text) {
        this.text = text;
        return this;
    }

    public InputDialog setListener(OnInputListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnInputListener {
        void onInputResult(String result);
    }
}
