package com.tmall.ultraviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for UltraViewPagerView of com.alibaba.android:ultraviewpager, which no registry here
 * serves: a ViewPager whose pages take a share of its width, whose height follows the page width,
 * and which can loop past its last page back to the first. getCurrentItem() is always an index into
 * the adapter's own items.
 */
public class UltraViewPagerView extends ViewPager {
    private static final int LOOP_ROUNDS = 1000;

    private boolean enableLoop;
    private float multiScreen = 1f;
    private double itemRatio;
    private PagerAdapter items;

    public UltraViewPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A ViewPager scrolls horizontally, the one mode this stand-in has. */
    public void setScrollMode(UltraViewPager.ScrollMode scrollMode) {
    }

    public void setMultiScreen(float ratio) {
        multiScreen = ratio;
    }

    public void setEnableLoop(boolean enable) {
        enableLoop = enable;
    }

    /** Page height as a ratio of page width. */
    public void setItemRatio(double ratio) {
        itemRatio = ratio;
        requestLayout();
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        items = adapter;
        super.setAdapter(adapter == null ? null : new LoopAdapter());
    }

    @Override
    public int getCurrentItem() {
        int count = items == null ? 0 : items.getCount();
        return count == 0 ? super.getCurrentItem() : super.getCurrentItem() % count;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (itemRatio > 0) {
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) * multiScreen * itemRatio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Repeats the app's adapter LOOP_ROUNDS times when looping, each page multiScreen wide. */
    private class LoopAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return enableLoop ? items.getCount() * LOOP_ROUNDS : items.getCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return items.instantiateItem(container, position % items.getCount());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            items.destroyItem(container, position % items.getCount(), object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return items.isViewFromObject(view, object);
        }

        @Override
        public float getPageWidth(int position) {
            return multiScreen;
        }
    }
}
