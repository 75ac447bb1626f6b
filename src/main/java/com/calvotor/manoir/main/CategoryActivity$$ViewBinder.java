/*
 * Wires CategoryActivity to its layout. bind looks up each required view by id from source through
 * the Finder, casts it into the matching activity field and attaches click listeners; unbind
 * clears those fields again. Twelve of the bound text views, plus txv_accommodation, forward
 * clicks to doAction with the clicked view, and imv_back forwards to onBack. Every lookup is a
 * required one, so bind can only run once every one of these ids is present in the view hierarchy.
 */
package com.calvotor.manoir.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvotor.manoir.R;

/**
 * Parameterized on T, so one binder serves CategoryActivity and any subclass. It writes the ui_
 * fields directly, so those fields cannot be private.
 */
public class CategoryActivity$$ViewBinder<T extends CategoryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder and target are final because the anonymous listeners below capture them. When binding
   * from an activity, source is that activity and lookups start from it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws rather than returning null when the id is absent; the quoted
    // description names the field in that error message.
    view = finder.findRequiredView(source, R.id.txv_welcome, "field 'ui_txvWelcome'");
    target.ui_txvWelcome = finder.castView(view, R.id.txv_welcome, "field 'ui_txvWelcome'");
    view = finder.findRequiredView(source, R.id.imv_logo_picture, "field 'ui_imvServPicture'");
    target.ui_imvServPicture = finder.castView(view, R.id.imv_logo_picture, "field 'ui_imvServPicture'");
    // One lookup feeds both the field and the listener, which is why the description names the
    // field and the doAction method together.
    view = finder.findRequiredView(source, R.id.txv_emergency, "field 'ui_txvEmergency' and method 'doAction'");
    target.ui_txvEmergency = finder.castView(view, R.id.txv_emergency, "field 'ui_txvEmergency'");
    // DebouncingOnClickListener drops rapid repeat clicks across all debouncing listeners, so a
    // double tap on a tile starts one screen, not two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.doAction(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txv_miscel, "field 'ui_txvMiscel' and method 'doAction'");
    target.ui_txvMiscel = finder.castView(view, R.id.txv_miscel, "field 'ui_txvMiscel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.doAction(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txv_local_contact, "field 'ui_txvLContact' and method 'doAction'");
    target.ui_txvLContact = finder.castView(view, R.id.txv_local_contact, "field 'ui_txvLContact'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.doAction(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txv_owner, "field 'ui_txvOwner' and method 'doAction'");
    target.ui_txvOwner = finder.castView(view, R.id.txv_owner, "field 'ui_txvOwner'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.doAction(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txv_food, "field 'ui_txvFood' and method 'doAction'");
    target.ui_txvFood = finder.castView(view, R.id.txv_food, "field 'ui_txvFood'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.doAction(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txv_transport, "field 'ui_txvTransport' and method 'doAction'");
    target.ui_txvTransport = finder.castView(view, R.id.txv_transport, "field 'ui_txvTransport'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.doAction(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txv_services, "field 'ui_txvServices' and method 'doAction'");
    target.ui_txvServices = finder.castView(view, R.id.txv_services, "field 'ui_txvServices'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.doAction(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txv_attractions, "field 'ui_txvAttractions' and method 'doAction'");
    target.ui_txvAttractions = finder.castView(view, R.id.txv_attractions, "field 'ui_txvAttractions'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.doAction(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txv_entertainment, "field 'ui_txvEntertainment' and method 'doAction'");
    target.ui_txvEntertainment = finder.castView(view, R.id.txv_entertainment, "field 'ui_txvEntertainment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.doAction(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txv_resto_bar, "field 'ui_txvResto' and method 'doAction'");
    target.ui_txvResto = finder.castView(view, R.id.txv_resto_bar, "field 'ui_txvResto'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.doAction(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txv_comfort, "field 'ui_txvComfort' and method 'doAction'");
    target.ui_txvComfort = finder.castView(view, R.id.txv_comfort, "field 'ui_txvComfort'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.doAction(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txv_booking, "field 'ui_txvBooking' and method 'doAction'");
    target.ui_txvBooking = finder.castView(view, R.id.txv_booking, "field 'ui_txvBooking'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.doAction(p0);
        }
      });
    // imv_back and txv_accommodation only get listeners. No activity field holds them, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.imv_back, "method 'onBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBack();
        }
      });
    view = finder.findRequiredView(source, R.id.txv_accommodation, "method 'doAction'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.doAction(p0);
        }
      });
  }

  /**
   * Nulls the fourteen view fields so the activity stops referencing them. The listeners set in
   * bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.ui_txvWelcome = null;
    target.ui_imvServPicture = null;
    target.ui_txvEmergency = null;
    target.ui_txvMiscel = null;
    target.ui_txvLContact = null;
    target.ui_txvOwner = null;
    target.ui_txvFood = null;
    target.ui_txvTransport = null;
    target.ui_txvServices = null;
    target.ui_txvAttractions = null;
    target.ui_txvEntertainment = null;
    target.ui_txvResto = null;
    target.ui_txvComfort = null;
    target.ui_txvBooking = null;
  }
}
