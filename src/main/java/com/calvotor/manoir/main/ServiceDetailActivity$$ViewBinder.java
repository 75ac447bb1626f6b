/*
 * Binds ServiceDetailActivity's views: bind looks up each required view by id in source, casts it
 * into the matching target field, and wires the back image's clicks to target.onBack; unbind
 * clears the same three fields.
 */
package com.calvotor.manoir.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvotor.manoir.R;
import com.calvotor.manoir.widget.PullToZoomListViewEx;

public class ServiceDetailActivity$$ViewBinder<T extends ServiceDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field or method in the error ButterKnife raises when the id
    // is absent from source.
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.imv_title, "field 'ui_imvTitle'");
    target.ui_imvTitle = finder.castView(view, R.id.imv_title, "field 'ui_imvTitle'");
    view = finder.findRequiredView(source, R.id.imv_logo_picture, "field 'ui_imvServPicture'");
    target.ui_imvServPicture = finder.castView(view, R.id.imv_logo_picture, "field 'ui_imvServPicture'");
    view = finder.findRequiredView(source, R.id.imv_back, "method 'onBack'");
    // A debouncing listener filters rapid repeat clicks, so a double tap on back reaches onBack
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  /**
   * Only the fields are nulled; the click listener set in bind stays on the back view.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.ui_imvTitle = null;
    target.ui_imvServPicture = null;
  }
}
