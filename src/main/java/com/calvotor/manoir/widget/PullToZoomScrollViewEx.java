/*
 * Wraps a ScrollView whose only child is a vertical layout holding the header container and then
 * one content view. The scroll position drives parallax, and a zoom is allowed only at scroll 0.
 */
package com.calvotor.manoir.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A scroll view whose content is the zoomable header followed by the content view.
 */
public class PullToZoomScrollViewEx extends PullToZoomBase<ScrollView> {

    private final LinearLayout mRootContainer;
    private View mContentView;

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRootContainer = new LinearLayout(context);
        mRootContainer.setOrientation(LinearLayout.VERTICAL);
        mRootContainer.addView(mHeaderContainer);
        // A ScrollView accepts only one direct child, hence the wrapping layout.
        mRootView.addView(mRootContainer);
        // View.setOnScrollChangeListener needs API level 23 or later.
        mRootView.setOnScrollChangeListener((view, scrollX, scrollY, oldScrollX, oldScrollY) ->
                onContentScrolled(scrollY));
    }

    @Override
    protected ScrollView createRootView(Context context) {
        return new ScrollView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return mRootView.getScrollY() == 0;
    }

    public void setScrollContentView(View contentView) {
        if (mContentView != null) {
            // The previous content view is removed first, so only one content view ever sits under
            // the header.
            mRootContainer.removeView(mContentView);
        }
        mContentView = contentView;
        mRootContainer.addView(contentView);
    }

    public void setHeaderLayoutParams(LinearLayout.LayoutParams params) {
        // These are LinearLayout.LayoutParams because the container lives in mRootContainer.
        applyHeaderLayoutParams(params);
    }
}
