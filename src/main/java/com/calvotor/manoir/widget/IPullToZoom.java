package com.calvotor.manoir.widget;

import android.content.res.TypedArray;
import android.view.View;

/**
 * Common contract for pull-to-zoom widgets. T is the type of the scrolling root view returned by
 * getPullRootView.
 */
public abstract interface IPullToZoom<T extends View>
{
  public abstract View getHeaderView();

  public abstract T getPullRootView();

  public abstract View getZoomView();

  public abstract void handleStyledAttributes(TypedArray paramTypedArray);

  public abstract boolean isHideHeader();

  public abstract boolean isParallax();

  public abstract boolean isPullToZoomEnabled();

  public abstract boolean isZooming();
}
