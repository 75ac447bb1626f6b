/*
 * Puts the header container into a ListView as its first header row and reports the row's offset
 * as the list scrolls. The list counts as at its top when that row is showing and not scrolled up.
 */
package com.calvotor.manoir.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose first row, position 0, is the zoomable header.
 */
public class PullToZoomListViewEx extends PullToZoomBase<ListView> {

    public PullToZoomListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        // As a header, the container takes position 0, so the positions passed to item click
        // listeners are one higher than adapter indices.
        mRootView.addHeaderView(mHeaderContainer);
        mRootView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem == 0) {
                    // While row 0 is on screen, the negated top of the container is the scroll
                    // distance. Once the row scrolls off, no update is sent, and the last parallax
                    // offset stays.
                    onContentScrolled(-mHeaderContainer.getTop());
                }
            }
        });
    }

    @Override
    protected ListView createRootView(Context context) {
        return new ListView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        View first = mRootView.getChildAt(0);
        // An empty list has no first child, so it counts as at its top.
        return mRootView.getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= 0);
    }

    public void setHeaderLayoutParams(AbsListView.LayoutParams params) {
        // These must be AbsListView.LayoutParams, because the container sits inside a ListView.
        applyHeaderLayoutParams(params);
    }

    public void setAdapter(ListAdapter adapter) {
        mRootView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRootView.setOnItemClickListener(listener);
    }
}
