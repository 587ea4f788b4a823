/*
 * Binds two card views from a MyAccountFragment layout to the fragment's fields and sends their
 * clicks to its intentLoanDocs and intentBookingDocs methods. The constructor wires everything up
 * and unbind undoes it, so each instance is meant to be bound once and unbound once.
 */
package com.jaldatra.nebula.CustomerBooking.UI.Fragmetns;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldatra.nebula.R;

public class MyAccountFragment_ViewBinding implements Unbinder {
  private MyAccountFragment target;

  /**
   * Keeps the loan-docs card so unbind can remove its listener after the fragment field has been
   * cleared.
   */
  private View view2131296542;

  private View view2131296541;

  @UiThread
  public MyAccountFragment_ViewBinding(final MyAccountFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, so the layout must contain both
    // cards.
    view = Utils.findRequiredView(source, R.id.cardUploadLoanDocs, "field 'cardUploadLoanDocs' and method 'intentLoanDocs'");
    target.cardUploadLoanDocs = Utils.castView(view, R.id.cardUploadLoanDocs, "field 'cardUploadLoanDocs'", CardView.class);
    view2131296542 = view;
    // Butter Knife's debouncing listener ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.intentLoanDocs();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardUploadBooking, "field 'cardUploadBooking' and method 'intentBookingDocs'");
    target.cardUploadBooking = Utils.castView(view, R.id.cardUploadBooking, "field 'cardUploadBooking'", CardView.class);
    view2131296541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.intentBookingDocs();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAccountFragment target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardUploadLoanDocs = null;
    target.cardUploadBooking = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // the fragment.
    view2131296542.setOnClickListener(null);
    view2131296542 = null;
    view2131296541.setOnClickListener(null);
    view2131296541 = null;
  }
}
