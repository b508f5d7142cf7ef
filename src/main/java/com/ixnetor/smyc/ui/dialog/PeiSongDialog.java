package com.ixnetor.smyc.ui.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseDialogFragment;
import com.ixnetor.smyc.entity.PeiSong;

import java.util.List;

/**
 * Bottom-sheet list of PeiSong options, where tapping a row passes that item to an optional
 * listener and closes the sheet. The list must be supplied with setList before the view is
 * created, because the adapter is built from it in onCreated.
 */
public class PeiSongDialog extends BaseDialogFragment {
    @BindView(R.id.rv_peisong)
    RecyclerView mRvPeisong;

    /**
     * Static factory; chain setList and setListener on the result.
     */
    public static PeiSongDialog newDialog() {
        return new PeiSongDialog();
    }

    private OnSelectListener listener;
    /**
     * Read only once, when the adapter is built; calling setList after onCreated does not change
     * the shown rows.
     */
    private List<PeiSong> list;
    private BaseQuickAdapter<PeiSong, BaseViewHolder> adapter;

    public interface OnSelectListener {
        void onSelect(PeiSong peiSong);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_pei_song;
    }

    @Override
    public void onCreated(View layout) {
        // Each row shows only the item's title.
        adapter = new BaseQuickAdapter<PeiSong, BaseViewHolder>(R.layout.item_pei_song, list) {
            @Override
            protected void convert(BaseViewHolder helper, PeiSong item) {
                helper.setText(R.id.tv_title, item.title);
            }
        };
        adapter.setOnItemClickListener((base, view, position) -> {
            if (listener != null) {
                // The item is taken from the adapter by the clicked position, so it matches the
                // row shown.
                listener.onSelect(adapter.getItem(position));
            }
            // The sheet closes on any row tap, even when no listener is set.
            dismiss();
        });

        mRvPeisong.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvPeisong.setAdapter(adapter);
    }



    @Override
    protected void setAttributes(WindowManager.LayoutParams params) {
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.windowAnimations = R.style.Animation_Bottom_Dialog;
        super.setAttributes(params);
    }

    @OnClick(R.id.bt_close)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.bt_close) {
            dismiss();
        }
    }

    public PeiSongDialog setListener(OnSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public PeiSongDialog setList(List<PeiSong> list) {
        this.list = list;
        return this;
    }
}
