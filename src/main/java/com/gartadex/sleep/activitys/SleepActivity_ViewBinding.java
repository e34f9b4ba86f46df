/*
 * Connects SleepActivity to its layout by looking up seven views by id into the activity's fields
 * and attaching click listeners to five views, all of which forward to the activity's single
 * onViewClicked method. The two-argument constructor does the work and must run before the
 * activity reads any bound field. unbind reverses it by nulling the fields and detaching the
 * listeners, and it can be called only once.
 */
package com.gartadex.sleep.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.gartadex.sleep.R;

public class SleepActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here is how a second unbind call is detected.
   */
  private SleepActivity target;

  /**
   * Each view that gets a listener is kept in one of these fields, whether or not the activity
   * also stores it, so unbind can detach the listener later.
   */
  private View view2131296290;

  private View view2131296672;

  private View view2131296731;

  private View view2131296781;

  private View view2131296782;

  public SleepActivity_ViewBinding(SleepActivity target) {
    // Uses the window's decor view as the root for lookups, so the activity's content view must
    // already be in place or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public SleepActivity_ViewBinding(final SleepActivity target, View source) {
    this.target = target;

    View view;
    target.startRestTv = Utils.findRequiredViewAsType(source, R.id.start_rest_tv, "field 'startRestTv'", TextView.class);
    // rest_click is looked up once as a plain View and then cast for the field, so the stored
    // field and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.rest_click, "field 'restClick' and method 'onViewClicked'");
    target.restClick = Utils.castView(view, R.id.rest_click, "field 'restClick'", ImageView.class);
    view2131296731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same onViewClicked and passes the clicked view, whose id
        // identifies the source.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_tv, "field 'exitTv' and method 'onViewClicked'");
    target.exitTv = Utils.castView(view, R.id.exit_tv, "field 'exitTv'", TextView.class);
    view2131296672 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.radiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radiogroup'", RadioGroup.class);
    target.lottieLayerName = Utils.findRequiredViewAsType(source, R.id.lottie_layer_name, "field 'lottieLayerName'", LottieAnimationView.class);
    // back_click, rest_rb and sleep_rb are bound only for clicks and get no activity field.
    view = Utils.findRequiredView(source, R.id.back_click, "method 'onViewClicked'");
    view2131296290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rest_rb, "method 'onViewClicked'");
    view2131296782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sleep_rb, "method 'onViewClicked'");
    view2131296781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SleepActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startRestTv = null;
    target.restClick = null;
    target.exitTv = null;
    target.timeTv = null;
    target.titleTv = null;
    target.radiogroup = null;
    target.lottieLayerName = null;

    // Detaching the listeners drops the anonymous listeners, each of which holds a reference to
    // the activity.
    view2131296731.setOnClickListener(null);
    view2131296731 = null;
    view2131296672.setOnClickListener(null);
    view2131296672 = null;
    view2131296290.setOnClickListener(null);
    view2131296290 = null;
    view2131296782.setOnClickListener(null);
    view2131296782 = null;
    view2131296781.setOnClickListener(null);
    view2131296781 = null;
  }
}
