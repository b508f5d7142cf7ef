/*
 * Backs a filterable list of strings whose rows show the text and a delete icon, each reporting
 * its position to its own listener. The first filtering pass copies the full list into mOriginals,
 * and from then on mData holds only the rows that matched the latest constraint. addData, setData
 * and remove edit mOriginals once it exists and mData before that, locking on the adapter as the
 * filter does when it copies.
 */
package com.ixnetor.smyc.ui.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import com.ixnetor.smyc.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AutoAdapter extends CommonAdapter<String> implements Filterable {

    private OnItemClickListener itemClickListener;
    private OnItemChildClickListener childClickListener;

    public AutoAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
        this.mData = datas;
    }

    @Override
    protected void convert(ViewHolder holder, String s, int position) {
        // Listeners are read at click time, so ones set after binding still get clicks; position
        // is the row's index in the current, possibly filtered, list.
        holder.getConvertView().setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(AutoAdapter.this, v, position);
            }
        });
        holder.setOnClickListener(R.id.iv_delete, v -> {
            if (childClickListener != null) {
                childClickListener.onItemChildClick(AutoAdapter.this, v, position);
            }
        });
        holder.setText(R.id.tv_name, s);
    }

    /**
     * Snapshot of the unfiltered list, null until the first filtering pass; once it is set,
     * addData, setData and remove edit this list.
     */
    private List<String> mOriginals;
    private List<String> mData;
    private Filter mFilter;

    @Override
    public Filter getFilter() {
        // The Filter is built once and cached, so every call returns the same object.
        if (mFilter != null) {
            return mFilter;
        }
        mFilter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // performFiltering runs on the Filter's worker thread, so the shared lists are
                // copied while the adapter's lock is held.
                if (mOriginals == null) {
                    synchronized (AutoAdapter.this) {
                        mOriginals = new ArrayList<>(mData);
                    }
                }
                // A null or empty constraint returns a copy of every original item.
                if (constraint == null || constraint.length() == 0) {
                    ArrayList<String> list;
                    synchronized (AutoAdapter.this) {
                        list = new ArrayList<>(mOriginals);
                    }
                    results.values = list;
                    results.count = list.size();
                } else {
                    // Matching ignores case: an item matches when the whole text or any
                    // space-separated word starts with the constraint. For "ba", "Bar" matches on
                    // the whole text and "Foo Bar" on its second word, while "Foobar" does not.
                    String prefixString = constraint.toString().toLowerCase();
                    ArrayList<String> values;
                    synchronized (AutoAdapter.this) {
                        values = new ArrayList<>(mOriginals);
                    }
                    final int count = values.size();
                    final ArrayList<String> newValues = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        final String value = values.get(i);
                        final String valueText = value.toLowerCase();
                        if (valueText.startsWith(prefixString)) {
                            newValues.add(value);
                        } else {
                            final String[] words = valueText.split(" ");
                            for (String word : words) {
                                if (word.startsWith(prefixString)) {
                                    newValues.add(value);
                                    // The break keeps an item with several matching words from
                                    // being added more than once.
                                    break;
                                }
                            }
                        }
                    }
                    results.values = newValues;
                    results.count = newValues.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults runs on the UI thread. With at least one match the shown list is
                // replaced by the matches; with none, mData keeps its rows and the view is only
                // told its data is invalid.
                if (results.count > 0) {
                    if (mData == null) {
                        return;
                    }
                    mData.clear();
                    mData.addAll((List<String>) results.values);
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
        return mFilter;
    }

    /**
     * Null input and duplicates are ignored. While a filter snapshot exists, the item goes only
     * into mOriginals and appears once the filter runs again.
     */
    public void addData(String data) {
        if (data == null) {
            return;
        }
        synchronized (this) {
            if (mOriginals != null) {
                if (!mOriginals.contains(data)) {
                    mOriginals.add(data);
                }
            } else {
                if (!mData.contains(data)) {
                    mData.add(data);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setData(List<String> list) {
        if (list == null) {
            return;
        }
        synchronized (this) {
            if (mOriginals != null) {
                mOriginals.clear();
                mOriginals.addAll(list);
            } else {
                mData.clear();
                mData.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the first equal item from both the snapshot and the shown list, so it disappears now
     * and stays gone after refiltering.
     */
    public void remove(String data) {
        if (data == null) {
            return;
        }
        synchronized (this) {
            if (mOriginals != null && mOriginals.contains(data)) {
                mOriginals.remove(data);
            }
            if (mData != null && mData.contains(data)) {
                mData.remove(data);
            }
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setChildClickListener(OnItemChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(AutoAdapter adapter, View v, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(AutoAdapter adapter, View v, int position);
    }
}
