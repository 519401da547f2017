package com.amsen.par.searchview;

import android.content.Context;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;

/**
 * Stand-in for AutoCompleteSearchView of com.amsen.par:searchview, which no registry here serves:
 * a plain v7 SearchView.
 */
public class AutoCompleteSearchView extends SearchView {

    public AutoCompleteSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
