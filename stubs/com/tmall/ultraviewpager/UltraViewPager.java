package com.tmall.ultraviewpager;

/**
 * Stand-in for UltraViewPager of com.alibaba.android:ultraviewpager, which no registry here
 * serves: only the enums that the app names. The pager itself is UltraViewPagerView.
 */
public class UltraViewPager {

    public enum ScrollMode {HORIZONTAL, VERTICAL}

    public enum Orientation {HORIZONTAL, VERTICAL}
}
