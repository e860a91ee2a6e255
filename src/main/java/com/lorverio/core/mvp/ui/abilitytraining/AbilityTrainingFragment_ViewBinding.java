/*
 * Connects the fragment's layout to its view fields and routes clicks to its single onClick(View)
 * method. The constructor looks up each view by id, assigns it to the matching field on the target
 * and, for nine clickable views, keeps the view in a private field and installs a debouncing
 * listener. unbind reverses this: it nulls every field on the target, detaches the nine listeners
 * and drops the target. It may be called only once, because a second call throws.
 */
package com.lorverio.core.mvp.ui.abilitytraining;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.core.widget.CalendarView;
import com.lorverio.core.widget.ScrollListView;

/**
 * Holds the target fragment while bound; the type parameter lets subclasses of the fragment be
 * bound through the same code.
 */
public class AbilityTrainingFragment_ViewBinding<T extends AbilityTrainingFragment> implements Unbinder {
  protected T target;

  /**
   * Each of these nine fields keeps one clickable view found in the constructor so that unbind can
   * clear its listener; by then the fragment's own fields are already null, so these are the
   * remaining handle on those views.
   */
  private View view2131624527;

  private View view2131624528;

  private View view2131624529;

  private View view2131624535;

  private View view2131624543;

  private View view2131624544;

  private View view2131624545;

  private View view2131624558;

  private View view2131624563;

  /**
   * Each lookup is a required one, so a layout lacking any of these ids fails here rather than
   * leaving a null field; the description string names the field and, for clickable views, the
   * method, so the failure message points at the binding.
   */
  public AbilityTrainingFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Plain fields use findRequiredViewAsType, which finds and casts in one call because nothing
    // else needs the raw view.
    target.img1 = finder.findRequiredViewAsType(source, R.id.img_1, "field 'img1'", ImageView.class);
    // Clickable views take two steps instead: findRequiredView returns the raw View so it can be
    // cast into the field and also kept for the listener, with the local variable view reused for
    // each.
    view = finder.findRequiredView(source, R.id.rl_go_map, "field 'rlGoMap' and method 'onClick'");
    target.rlGoMap = finder.castView(view, R.id.rl_go_map, "field 'rlGoMap'", RelativeLayout.class);
    view2131624527 = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap reaches onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view passes itself as p0 to the same onClick(View), so the fragment
        // tells them apart by the view's id.
        target.onClick(p0);
      }
    });
    target.img2 = finder.findRequiredViewAsType(source, R.id.img_2, "field 'img2'", ImageView.class);
    view = finder.findRequiredView(source, R.id.rl_history_record, "field 'rlHistoryRecord' and method 'onClick'");
    target.rlHistoryRecord = finder.castView(view, R.id.rl_history_record, "field 'rlHistoryRecord'", RelativeLayout.class);
    view2131624528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img3 = finder.findRequiredViewAsType(source, R.id.img_3, "field 'img3'", ImageView.class);
    view = finder.findRequiredView(source, R.id.rl_my_page, "field 'rlMyPage' and method 'onClick'");
    target.rlMyPage = finder.castView(view, R.id.rl_my_page, "field 'rlMyPage'", RelativeLayout.class);
    view2131624529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here the non-clickable pieces, such as the month switcher, calendar and result lists,
    // are bound by type only; each id must resolve to the stated widget class or the cast fails.
    target.llayoutButton = finder.findRequiredViewAsType(source, R.id.llayout_button, "field 'llayoutButton'", LinearLayout.class);
    target.imgLeftBack = finder.findRequiredViewAsType(source, R.id.img_left_back, "field 'imgLeftBack'", ImageView.class);
    target.imgRightBack = finder.findRequiredViewAsType(source, R.id.img_right_back, "field 'imgRightBack'", ImageView.class);
    target.tvMonth = finder.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.rlayoutSwitchMonth = finder.findRequiredViewAsType(source, R.id.rlayout_switch_month, "field 'rlayoutSwitchMonth'", RelativeLayout.class);
    // calendarview and the ScrollListView fields use the app's own widget classes, so the cast
    // checks against those types rather than the platform ones.
    target.calendarview = finder.findRequiredViewAsType(source, R.id.calendarview, "field 'calendarview'", CalendarView.class);
    // btnAttendance is clickable, while btnMonthTheme and the other month-theme buttons below are
    // bound as plain fields with no listener, so this binding sends no clicks from them to
    // onClick.
    view = finder.findRequiredView(source, R.id.btn_attendance, "field 'btnAttendance' and method 'onClick'");
    target.btnAttendance = finder.castView(view, R.id.btn_attendance, "field 'btnAttendance'", Button.class);
    view2131624535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.llayoutDate = finder.findRequiredViewAsType(source, R.id.llayout_date, "field 'llayoutDate'", LinearLayout.class);
    target.tv = finder.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.tvMonthTheme = finder.findRequiredViewAsType(source, R.id.tv_month_theme, "field 'tvMonthTheme'", TextView.class);
    target.btnMonthTheme = finder.findRequiredViewAsType(source, R.id.btn_month_theme, "field 'btnMonthTheme'", Button.class);
    target.listResult = finder.findRequiredViewAsType(source, R.id.list_result, "field 'listResult'", ScrollListView.class);
    target.img = finder.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tvComment = finder.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    // The three picture images each get their own listener instance but all land in the same
    // onClick; the separate stored fields let unbind detach each one.
    view = finder.findRequiredView(source, R.id.img_pic_one, "field 'imgPicOne' and method 'onClick'");
    target.imgPicOne = finder.castView(view, R.id.img_pic_one, "field 'imgPicOne'", ImageView.class);
    view2131624543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_pic_two, "field 'imgPicTwo' and method 'onClick'");
    target.imgPicTwo = finder.castView(view, R.id.img_pic_two, "field 'imgPicTwo'", ImageView.class);
    view2131624544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_pic_three, "field 'imgPicThree' and method 'onClick'");
    target.imgPicThree = finder.castView(view, R.id.img_pic_three, "field 'imgPicThree'", ImageView.class);
    view2131624545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llayoutImg = finder.findRequiredViewAsType(source, R.id.llayout_img, "field 'llayoutImg'", LinearLayout.class);
    target.llayoutMonth = finder.findRequiredViewAsType(source, R.id.llayout_month, "field 'llayoutMonth'", LinearLayout.class);
    target.cardviewMonth = finder.findRequiredViewAsType(source, R.id.cardview_month, "field 'cardviewMonth'", CardView.class);
    target.tvTheme1 = finder.findRequiredViewAsType(source, R.id.tv_theme_1, "field 'tvTheme1'", TextView.class);
    target.tvMonthThemeResultOne = finder.findRequiredViewAsType(source, R.id.tv_month_theme_result_one, "field 'tvMonthThemeResultOne'", TextView.class);
    target.btnMonthThemeOne = finder.findRequiredViewAsType(source, R.id.btn_month_theme_one, "field 'btnMonthThemeOne'", Button.class);
    target.listPurposeEveryDay = finder.findRequiredViewAsType(source, R.id.list_purpose_everyDay, "field 'listPurposeEveryDay'", ScrollListView.class);
    target.cardviewMonthOne = finder.findRequiredViewAsType(source, R.id.cardview_month_one, "field 'cardviewMonthOne'", CardView.class);
    target.tvTheme = finder.findRequiredViewAsType(source, R.id.tv_theme, "field 'tvTheme'", TextView.class);
    target.tvMonthThemeResult = finder.findRequiredViewAsType(source, R.id.tv_month_theme_result, "field 'tvMonthThemeResult'", TextView.class);
    target.btnMonthThemeResult = finder.findRequiredViewAsType(source, R.id.btn_month_theme_result, "field 'btnMonthThemeResult'", Button.class);
    target.tvDay = finder.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.listEvaluate = finder.findRequiredViewAsType(source, R.id.list_evaluate, "field 'listEvaluate'", ScrollListView.class);
    target.tvSuggest = finder.findRequiredViewAsType(source, R.id.tv_suggest, "field 'tvSuggest'", TextView.class);
    // btnRead and btnStartTask are the last clickable views; the card views around them, such as
    // cardviewNoTask and cardviewStartTask, are plain fields.
    view = finder.findRequiredView(source, R.id.btn_read, "field 'btnRead' and method 'onClick'");
    target.btnRead = finder.castView(view, R.id.btn_read, "field 'btnRead'", Button.class);
    view2131624558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llayoutHistorySuggest = finder.findRequiredViewAsType(source, R.id.llayout_history_suggest, "field 'llayoutHistorySuggest'", LinearLayout.class);
    target.llayoutMonthResult = finder.findRequiredViewAsType(source, R.id.llayout_month_result, "field 'llayoutMonthResult'", LinearLayout.class);
    target.cardviewNoTask = finder.findRequiredViewAsType(source, R.id.cardview_no_task, "field 'cardviewNoTask'", CardView.class);
    target.tvThisMonthTheme = finder.findRequiredViewAsType(source, R.id.tv_this_month_theme, "field 'tvThisMonthTheme'", TextView.class);
    target.listPurpose = finder.findRequiredViewAsType(source, R.id.list_purpose, "field 'listPurpose'", ScrollListView.class);
    view = finder.findRequiredView(source, R.id.btn_start_task, "field 'btnStartTask' and method 'onClick'");
    target.btnStartTask = finder.castView(view, R.id.btn_start_task, "field 'btnStartTask'", Button.class);
    view2131624563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the final lookup; if any earlier lookup throws, the constructor never returns, so
    // fields already assigned on the target stay set and there is no Unbinder to clear them.
    target.cardviewStartTask = finder.findRequiredViewAsType(source, R.id.cardview_start_task, "field 'cardviewStartTask'", CardView.class);
  }

  /**
   * Clears in three phases: the target's fields, then the stored listeners, then the target
   * reference itself, which also serves as the flag for whether unbinding already happened.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; calling it twice throws IllegalStateException
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling each field drops the fragment's references to views from the old layout, so they can
    // be collected once that hierarchy is gone; the fragment must not use these fields after
    // unbind.
    target.img1 = null;
    target.rlGoMap = null;
    target.img2 = null;
    target.rlHistoryRecord = null;
    target.img3 = null;
    target.rlMyPage = null;
    target.llayoutButton = null;
    target.imgLeftBack = null;
    target.imgRightBack = null;
    target.tvMonth = null;
    target.rlayoutSwitchMonth = null;
    target.calendarview = null;
    target.btnAttendance = null;
    target.tvDate = null;
    target.llayoutDate = null;
    target.tv = null;
    target.tvMonthTheme = null;
    target.btnMonthTheme = null;
    target.listResult = null;
    target.img = null;
    target.tvComment = null;
    target.imgPicOne = null;
    target.imgPicTwo = null;
    target.imgPicThree = null;
    target.llayoutImg = null;
    target.llayoutMonth = null;
    target.cardviewMonth = null;
    target.tvTheme1 = null;
    target.tvMonthThemeResultOne = null;
    target.btnMonthThemeOne = null;
    target.listPurposeEveryDay = null;
    target.cardviewMonthOne = null;
    target.tvTheme = null;
    target.tvMonthThemeResult = null;
    target.btnMonthThemeResult = null;
    target.tvDay = null;
    target.listEvaluate = null;
    target.tvSuggest = null;
    target.btnRead = null;
    target.llayoutHistorySuggest = null;
    target.llayoutMonthResult = null;
    target.cardviewNoTask = null;
    target.tvThisMonthTheme = null;
    target.listPurpose = null;
    target.btnStartTask = null;
    target.cardviewStartTask = null;

    // Removing each listener breaks the link from the view back to the anonymous listener, which
    // captures target; the stored view fields exist for this step because the target's own fields
    // are already null.
    view2131624527.setOnClickListener(null);
    view2131624527 = null;
    view2131624528.setOnClickListener(null);
    view2131624528 = null;
    view2131624529.setOnClickListener(null);
    view2131624529 = null;
    view2131624535.setOnClickListener(null);
    view2131624535 = null;
    view2131624543.setOnClickListener(null);
    view2131624543 = null;
    view2131624544.setOnClickListener(null);
    view2131624544 = null;
    view2131624545.setOnClickListener(null);
    view2131624545 = null;
    view2131624558.setOnClickListener(null);
    view2131624558 = null;
    view2131624563.setOnClickListener(null);
    view2131624563 = null;

    // Set last so the guard at the top catches the next call.
    this.target = null;
  }
}
