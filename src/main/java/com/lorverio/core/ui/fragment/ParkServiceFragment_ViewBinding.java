/*
 * Looks up every view of a ParkServiceFragment's layout by resource id, stores each one in the
 * matching fragment field, and wires eight of them to the fragment's single onClick handler.
 * unbind undoes all of this. The constructor binds everything at once, so the layout must already
 * be inflated and must contain every listed id with the expected view class. The fragment and the
 * eight clickable views are kept in fields so that unbind can null the fragment's view fields,
 * remove the listeners and then drop the fragment. After that, a second unbind throws.
 */
package com.lorverio.core.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.core.banner.DotView;
import com.lorverio.core.banner.SliderBanner;

/**
 * Typed to T so that a subclass of ParkServiceFragment can use this binding; only fields declared
 * on ParkServiceFragment are touched.
 */
public class ParkServiceFragment_ViewBinding<T extends ParkServiceFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as the sign that the bindings
   * were already cleared.
   */
  protected T target;

  /**
   * Holds the clickable feed view so unbind can remove its listener later; the other seven *Click
   * fields do the same for their own views.
   */
  private View feedClick;

  private View newcontrolClick;

  private View emailClick;

  private View notifysClick;

  private View convenClick;

  private View agentClick;

  private View frgmentAttendenceClick;

  private View waitDoCheckrollClick;

  /**
   * Binds each id in the order listed. Each findRequired call fails with an exception that names
   * the quoted field when its id is missing from source, so a layout that drops an id breaks here
   * rather than later with a null field.
   */
  public ParkServiceFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view: the view is first found untyped, then cast to the field's
    // class, then saved in its *Click field and given a listener.
    View view;
    // findRequiredViewAsType does the lookup and the class check together; a view of another class
    // under this id makes the cast fail, with the quoted description in the message.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.feed, "field 'feed' and method 'onClick'");
    target.feed = finder.castView(view, R.id.feed, "field 'feed'", TextView.class);
    feedClick = view;
    // The anonymous listener captures target, so the view keeps the fragment reachable until
    // unbind clears the listener. DebouncingOnClickListener filters out rapid repeat clicks before
    // doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight clickable views call the same target.onClick, so the fragment has to tell them
        // apart by the id of the view it receives.
        target.onClick(p0);
      }
    });
    target.parkservice = finder.findRequiredViewAsType(source, R.id.parkservice, "field 'parkservice'", ScrollView.class);
    target.ll = finder.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.newcontrol, "field 'newcontrol' and method 'onClick'");
    target.newcontrol = finder.castView(view, R.id.newcontrol, "field 'newcontrol'", TextView.class);
    newcontrolClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.email, "field 'email' and method 'onClick'");
    target.email = finder.castView(view, R.id.email, "field 'email'", TextView.class);
    emailClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.notifys, "field 'notifys' and method 'onClick'");
    target.notifys = finder.castView(view, R.id.notifys, "field 'notifys'", TextView.class);
    notifysClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.conven, "field 'conven' and method 'onClick'");
    // conven and agent are RelativeLayout containers made clickable as a whole, unlike the
    // TextView entries above.
    target.conven = finder.castView(view, R.id.conven, "field 'conven'", RelativeLayout.class);
    convenClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.agent, "field 'agent' and method 'onClick'");
    target.agent = finder.castView(view, R.id.agent, "field 'agent'", RelativeLayout.class);
    agentClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The views from here until frgment_attendence are display-only: they are bound into fields
    // but get no listener.
    target.showHide = finder.findRequiredViewAsType(source, R.id.show_hide, "field 'showHide'", LinearLayout.class);
    target.imageEmail = finder.findRequiredViewAsType(source, R.id.image_email, "field 'imageEmail'", ImageView.class);
    target.imageNotifys = finder.findRequiredViewAsType(source, R.id.image_notifys, "field 'imageNotifys'", ImageView.class);
    target.imageFeed = finder.findRequiredViewAsType(source, R.id.image_feed, "field 'imageFeed'", ImageView.class);
    target.imageNewcontrol = finder.findRequiredViewAsType(source, R.id.image_newcontrol, "field 'imageNewcontrol'", ImageView.class);
    target.rlXinxiang = finder.findRequiredViewAsType(source, R.id.rl_xinxiang, "field 'rlXinxiang'", RelativeLayout.class);
    target.rlNewControl = finder.findRequiredViewAsType(source, R.id.rl_new_control, "field 'rlNewControl'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.frgment_attendence, "field 'frgmentAttendence' and method 'onClick'");
    target.frgmentAttendence = finder.castView(view, R.id.frgment_attendence, "field 'frgmentAttendence'", LinearLayout.class);
    frgmentAttendenceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fragmentAttendenceTeacher = finder.findRequiredViewAsType(source, R.id.fragment_attendence_teacher, "field 'fragmentAttendenceTeacher'", LinearLayout.class);
    target.waitDoTv = finder.findRequiredViewAsType(source, R.id.wait_do_tv, "field 'waitDoTv'", TextView.class);
    target.onDuty = finder.findRequiredViewAsType(source, R.id.on_duty, "field 'onDuty'", TextView.class);
    target.offDuty = finder.findRequiredViewAsType(source, R.id.off_duty, "field 'offDuty'", TextView.class);
    target.tvCheckContent = finder.findRequiredViewAsType(source, R.id.tv_check_content, "field 'tvCheckContent'", TextView.class);
    target.checkStudentTv = finder.findRequiredViewAsType(source, R.id.check_student_tv, "field 'checkStudentTv'", LinearLayout.class);
    target.checkStudent = finder.findRequiredViewAsType(source, R.id.check_student, "field 'checkStudent'", LinearLayout.class);
    target.tvNumbersOfPeople = finder.findRequiredViewAsType(source, R.id.tv_numbers_of_people, "field 'tvNumbersOfPeople'", TextView.class);
    target.tvGoKindergarten = finder.findRequiredViewAsType(source, R.id.tv_go_kindergarten, "field 'tvGoKindergarten'", TextView.class);
    target.tvLeaveNums = finder.findRequiredViewAsType(source, R.id.tv_leave_nums, "field 'tvLeaveNums'", TextView.class);
    target.tvCheck = finder.findRequiredViewAsType(source, R.id.tv_check, "field 'tvCheck'", TextView.class);
    target.tvLeave = finder.findRequiredViewAsType(source, R.id.tv_leave, "field 'tvLeave'", TextView.class);
    target.tvNoCheck = finder.findRequiredViewAsType(source, R.id.tv_no_check, "field 'tvNoCheck'", TextView.class);
    target.showmore = finder.findRequiredViewAsType(source, R.id.showmore, "field 'showmore'", LinearLayout.class);
    target.toolbarLayout = finder.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.appBar = finder.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    // Two banner sets are bound: this pager, indicator and SliderBanner, and a second set with the
    // Parent suffix further down. Each set uses its own ids and fields.
    target.sliderBannerPager = finder.findRequiredViewAsType(source, R.id.slider_banner_pager, "field 'sliderBannerPager'", ViewPager.class);
    target.sliderBannerIndicator = finder.findRequiredViewAsType(source, R.id.slider_banner_indicator, "field 'sliderBannerIndicator'", DotView.class);
    target.sliderBanner = finder.findRequiredViewAsType(source, R.id.slider_banner, "field 'sliderBanner'", SliderBanner.class);
    target.llayoutBanner = finder.findRequiredViewAsType(source, R.id.llayout_banner, "field 'llayoutBanner'", LinearLayout.class);
    target.waitDoSignTv = finder.findRequiredViewAsType(source, R.id.wait_do_sign_tv, "field 'waitDoSignTv'", TextView.class);
    target.waitDoSign = finder.findRequiredViewAsType(source, R.id.wait_do_sign, "field 'waitDoSign'", RelativeLayout.class);
    target.waitDoLeaveTv = finder.findRequiredViewAsType(source, R.id.wait_do_leave_tv, "field 'waitDoLeaveTv'", TextView.class);
    target.waitDoLeave = finder.findRequiredViewAsType(source, R.id.wait_do_leave, "field 'waitDoLeave'", RelativeLayout.class);
    target.waitDoNoticeTv = finder.findRequiredViewAsType(source, R.id.wait_do_notice_tv, "field 'waitDoNoticeTv'", TextView.class);
    target.waitDoNotice = finder.findRequiredViewAsType(source, R.id.wait_do_notice, "field 'waitDoNotice'", RelativeLayout.class);
    target.sliderBannerParent = finder.findRequiredViewAsType(source, R.id.slider_banner_parent, "field 'sliderBannerParent'", SliderBanner.class);
    target.llayoutBannerParent = finder.findRequiredViewAsType(source, R.id.llayout_banner_parent, "field 'llayoutBannerParent'", LinearLayout.class);
    target.ondutyTv = finder.findRequiredViewAsType(source, R.id.onduty_tv, "field 'ondutyTv'", TextView.class);
    target.leaveTv = finder.findRequiredViewAsType(source, R.id.leave_tv, "field 'leaveTv'", TextView.class);
    target.absenceTv = finder.findRequiredViewAsType(source, R.id.absence_tv, "field 'absenceTv'", TextView.class);
    target.sendNotice = finder.findRequiredViewAsType(source, R.id.send_notice, "field 'sendNotice'", TextView.class);
    target.waitDoParentTv = finder.findRequiredViewAsType(source, R.id.wait_do_parent_tv, "field 'waitDoParentTv'", TextView.class);
    target.waitDoParent = finder.findRequiredViewAsType(source, R.id.wait_do_parent, "field 'waitDoParent'", RelativeLayout.class);
    target.imageParent = finder.findRequiredViewAsType(source, R.id.image_parent, "field 'imageParent'", ImageView.class);
    // lineWait uses findRequiredView without a class, so the field takes any View type and no cast
    // can fail.
    target.lineWait = finder.findRequiredView(source, R.id.line_wait, "field 'lineWait'");
    // wait_do_checkroll is the last clickable view and the only wait_do_* row with a listener; the
    // sign, leave, notice and parent rows are only bound.
    view = finder.findRequiredView(source, R.id.wait_do_checkroll, "field 'waitDoCheckroll' and method 'onClick'");
    target.waitDoCheckroll = finder.castView(view, R.id.wait_do_checkroll, "field 'waitDoCheckroll'", RelativeLayout.class);
    waitDoCheckrollClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sliderBannerPagerParent = finder.findRequiredViewAsType(source, R.id.slider_banner_pager_parent, "field 'sliderBannerPagerParent'", ViewPager.class);
    target.sliderBannerIndicatorParent = finder.findRequiredViewAsType(source, R.id.slider_banner_indicator_parent, "field 'sliderBannerIndicatorParent'", DotView.class);
    target.recyclerRecipe = finder.findRequiredViewAsType(source, R.id.recycler_recipe, "field 'recyclerRecipe'", RecyclerView.class);
    target.tvTodayRecipe = finder.findRequiredViewAsType(source, R.id.tv_today_recipe, "field 'tvTodayRecipe'", TextView.class);
    // The two RadioButtons and their RadioGroup are bound without any checked-change listener
    // here.
    target.mItem1 = finder.findRequiredViewAsType(source, R.id.item1, "field 'mItem1'", RadioButton.class);
    target.mItem2 = finder.findRequiredViewAsType(source, R.id.item2, "field 'mItem2'", RadioButton.class);
    target.mGroup = finder.findRequiredViewAsType(source, R.id.group, "field 'mGroup'", RadioGroup.class);
  }

  /**
   * Runs at most once per binding. Afterwards every bound field on the fragment is null, so
   * fragment code that reads those fields later gets null.
   */
  @Override
  public void unbind() {
    // Read into a local so the fragment's fields can be cleared through it, while this.target
    // stays set until the very end.
    T target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every bound field lets the view hierarchy be garbage-collected even while the
    // fragment instance stays alive.
    target.mRecyclerView = null;
    target.feed = null;
    target.parkservice = null;
    target.ll = null;
    target.newcontrol = null;
    target.email = null;
    target.notifys = null;
    target.conven = null;
    target.agent = null;
    target.showHide = null;
    target.imageEmail = null;
    target.imageNotifys = null;
    target.imageFeed = null;
    target.imageNewcontrol = null;
    target.rlXinxiang = null;
    target.rlNewControl = null;
    target.frgmentAttendence = null;
    target.fragmentAttendenceTeacher = null;
    target.waitDoTv = null;
    target.onDuty = null;
    target.offDuty = null;
    target.tvCheckContent = null;
    target.checkStudentTv = null;
    target.checkStudent = null;
    target.tvNumbersOfPeople = null;
    target.tvGoKindergarten = null;
    target.tvLeaveNums = null;
    target.tvCheck = null;
    target.tvLeave = null;
    target.tvNoCheck = null;
    target.showmore = null;
    target.toolbarLayout = null;
    target.appBar = null;
    target.sliderBannerPager = null;
    target.sliderBannerIndicator = null;
    target.sliderBanner = null;
    target.llayoutBanner = null;
    target.waitDoSignTv = null;
    target.waitDoSign = null;
    target.waitDoLeaveTv = null;
    target.waitDoLeave = null;
    target.waitDoNoticeTv = null;
    target.waitDoNotice = null;
    target.sliderBannerParent = null;
    target.llayoutBannerParent = null;
    target.ondutyTv = null;
    target.leaveTv = null;
    target.absenceTv = null;
    target.sendNotice = null;
    target.waitDoParentTv = null;
    target.waitDoParent = null;
    target.imageParent = null;
    target.lineWait = null;
    target.waitDoCheckroll = null;
    target.sliderBannerPagerParent = null;
    target.sliderBannerIndicatorParent = null;
    target.recyclerRecipe = null;
    target.tvTodayRecipe = null;
    target.mItem1 = null;
    target.mItem2 = null;
    target.mGroup = null;

    // Listeners are removed through the saved views, because the target's fields were just nulled.
    // Otherwise each listener would keep its captured target reachable through its view.
    feedClick.setOnClickListener(null);
    feedClick = null;
    newcontrolClick.setOnClickListener(null);
    newcontrolClick = null;
    emailClick.setOnClickListener(null);
    emailClick = null;
    notifysClick.setOnClickListener(null);
    notifysClick = null;
    convenClick.setOnClickListener(null);
    convenClick = null;
    agentClick.setOnClickListener(null);
    agentClick = null;
    frgmentAttendenceClick.setOnClickListener(null);
    frgmentAttendenceClick = null;
    waitDoCheckrollClick.setOnClickListener(null);
    waitDoCheckrollClick = null;

    // Cleared last; this is what makes any later unbind call throw.
    this.target = null;
  }
}
