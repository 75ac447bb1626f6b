/*
 * Contract for a pull-to-zoom widget that wraps a view of type T. It exposes the header, zoom and
 * root views, reads styling from a TypedArray, and reports its header, parallax, enabled and
 * zooming states.
 */
package com.calvotor.manoir.widget;

import android.content.res.TypedArray;
import android.view.View;

public interface IPullToZoom<T extends View>
{
  public View getHeaderView();

  public T getPullRootView();

  public View getZoomView();

  public void handleStyledAttributes(TypedArray typedArray);

  public boolean isHideHeader();

  public boolean isParallax();

  public boolean isPullToZoomEnabled();

  public boolean isZooming();
}
