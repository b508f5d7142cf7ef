/*
 * Stand-in for the banner library of cn.qssq666, which no registry serves: only the members the app calls.
 * A ViewPager pages the items; the app's provider builds each page's view.
 */
package cn.qssq666.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final ViewPager mViewPager;
    private final LinearLayout mPoints;
    private final List<IImgInfo> mItems = new ArrayList<>();
    private boolean mNeedPoint = true;
    private BindHolderProvider mProvider;
    private OnItemClickListener mItemClickListener;
    private OnPageLifeListener mPageLifeListener;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPoints = new LinearLayout(context);
        addView(mPoints, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mItems.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // new items rebuild every page
                return POSITION_NONE;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                if (mPageLifeListener != null) {
                    mPageLifeListener.onCreateView(position);
                }
                View view = mProvider.onBindHolder(container, mItems.get(position), position);
                view.setOnClickListener(v -> {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(position);
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
                if (mPageLifeListener != null) {
                    mPageLifeListener.onDestroyView((View) object, position);
                }
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPoint(position);
            }
        });
    }

    public void setNeedPoint(boolean needPoint) {
        mNeedPoint = needPoint;
        mPoints.setVisibility(needPoint ? VISIBLE : GONE);
    }

    public void setBindHolderProvider(BindHolderProvider provider) {
        mProvider = provider;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setPageLifeListener(OnPageLifeListener listener) {
        mPageLifeListener = listener;
    }

    /** Replaces the items and shows the first. */
    public void setItem(List<? extends IImgInfo> items) {
        mItems.clear();
        mItems.addAll(items);
        mViewPager.getAdapter().notifyDataSetChanged();
        mPoints.removeAllViews();
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mItems.size() && mNeedPoint; i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, size, size / 2, size);
            mPoints.addView(new View(getContext()), lp);
        }
        mViewPager.setCurrentItem(0, false);
        showPoint(0);
    }

    public List<? extends IImgInfo> getItems() {
        return mItems;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    private void showPoint(int position) {
        for (int i = 0; i < mPoints.getChildCount(); i++) {
            mPoints.getChildAt(i).setBackgroundColor(i == position ? Color.WHITE : Color.GRAY);
        }
    }

    /** An item that a banner pages. */
    public interface IImgInfo {
        String getBannerTitle();
    }

    /** An item with a title, filled from JSON by the app's entities. */
    public static class ImageInfo implements IImgInfo {
        public String title;

        public String getTitle() {
            return title;
        }

        @Override
        public String getBannerTitle() {
            return title;
        }
    }

    /** Builds the view of one page. */
    public interface BindHolderProvider {
        View onBindHolder(ViewGroup parent, IImgInfo model, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /** Told when a page's view is made and when it is dropped. */
    public interface OnPageLifeListener {
        void onCreateView(int position);

        void onDestroyView(View view, int position);
    }
}
