/*
 * Binds the views of a RechargeActivity layout into the activity's fields and routes four buttons
 * to its single onClick method, then undoes all of it in unbind. The constructor looks up each
 * view by id through the Finder, casting it where a type is given. It keeps the four clickable
 * views in private fields so that unbind can detach their listeners. unbind may run only once,
 * because it nulls target and a second call finds it null and throws.
 */
package com.lorverio.core.mvp.ui.mypage;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorverio.core.R;

/**
 * The type parameter lets the same binding serve subclasses of RechargeActivity, since each
 * assignment only needs the fields declared there.
 */
public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind, so a null here means the bindings have
   * already been cleared.
   */
  protected T target;

  /**
   * Held only so unbind can remove this button's click listener; the same holds for the three view
   * fields below.
   */
  private View viewSeasonCard;

  private View viewMonthCard;

  private View viewThreeThousand;

  private View viewOneThousand;

  public RechargeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imgMo = finder.findRequiredViewAsType(source, R.id.img_mo, "field 'imgMo'", ImageView.class);
    // The description names both the field and the onClick method, so if this id is missing from
    // the layout, the error raised by findRequiredView points at both.
    view = finder.findRequiredView(source, R.id.btn_season_card, "field 'btnSeasonCard' and method 'onClick'");
    target.btnSeasonCard = finder.castView(view, R.id.btn_season_card, "field 'btnSeasonCard'", Button.class);
    viewSeasonCard = view;
    // All four buttons call the same target.onClick, so that method must tell them apart by the
    // clicked view. The debouncing listener drops a second click that arrives before it re-enables
    // on the main thread, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.i = finder.findRequiredViewAsType(source, R.id.i_, "field 'i'", ImageView.class);
    target.v = finder.findRequiredView(source, R.id.v_, "field 'v'");
    target.imgM = finder.findRequiredViewAsType(source, R.id.img_m, "field 'imgM'", ImageView.class);
    target.tv = finder.findRequiredViewAsType(source, R.id.tv_, "field 'tv'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_month_card, "field 'btnMonthCard' and method 'onClick'");
    target.btnMonthCard = finder.castView(view, R.id.btn_month_card, "field 'btnMonthCard'", Button.class);
    viewMonthCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.i1 = finder.findRequiredViewAsType(source, R.id.i_1, "field 'i1'", ImageView.class);
    target.v1 = finder.findRequiredView(source, R.id.v_1, "field 'v1'");
    target.img1 = finder.findRequiredViewAsType(source, R.id.img_1, "field 'img1'", ImageView.class);
    target.tv1 = finder.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_buy_three_thousand, "field 'btnBuyThreeThousand' and method 'onClick'");
    target.btnBuyThreeThousand = finder.castView(view, R.id.btn_buy_three_thousand, "field 'btnBuyThreeThousand'", Button.class);
    viewThreeThousand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.i2 = finder.findRequiredViewAsType(source, R.id.i_2, "field 'i2'", ImageView.class);
    target.v2 = finder.findRequiredView(source, R.id.v_2, "field 'v2'");
    target.img2 = finder.findRequiredViewAsType(source, R.id.img_2, "field 'img2'", ImageView.class);
    target.tv2 = finder.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_buy_one_thousand, "field 'btnBuyOneThousand' and method 'onClick'");
    target.btnBuyOneThousand = finder.castView(view, R.id.btn_buy_one_thousand, "field 'btnBuyOneThousand'", Button.class);
    viewOneThousand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is read and checked first, so a second unbind fails before any field is
    // touched.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.imgMo = null;
    target.btnSeasonCard = null;
    target.i = null;
    target.v = null;
    target.imgM = null;
    target.tv = null;
    target.btnMonthCard = null;
    target.i1 = null;
    target.v1 = null;
    target.img1 = null;
    target.tv1 = null;
    target.btnBuyThreeThousand = null;
    target.i2 = null;
    target.v2 = null;
    target.img2 = null;
    target.tv2 = null;
    target.btnBuyOneThousand = null;

    // Clearing the listeners drops the anonymous classes that capture target, so the views stop
    // referring to the activity.
    viewSeasonCard.setOnClickListener(null);
    viewSeasonCard = null;
    viewMonthCard.setOnClickListener(null);
    viewMonthCard = null;
    viewThreeThousand.setOnClickListener(null);
    viewThreeThousand = null;
    viewOneThousand.setOnClickListener(null);
    viewOneThousand = null;

    // Nulled last so the check at the top of unbind rejects any later call.
    this.target = null;
  }
}
