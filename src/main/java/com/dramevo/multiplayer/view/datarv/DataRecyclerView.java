/*
 * Adds no behaviour to PageRecyclerView; both constructors only pass their arguments on, so all
 * paging and refresh logic stays in the parent class.
 */
package com.dramevo.multiplayer.view.datarv;

import android.content.Context;
import android.util.AttributeSet;

import com.dramevo.multiplayer.view.pagerv.PageRecyclerView;

/**
 * A PageRecyclerView under the name layouts give it for lists loaded in one go
 * (DataListAdapter sources).
 */
public class DataRecyclerView extends PageRecyclerView {

    public DataRecyclerView(Context context) {
        super(context);
    }

    public DataRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
