/*
 * Looks up the views of a feed-creation screen and stores them in fields of a FeedCreateActivity,
 * and wires ten of them to that activity's single onClick method. The constructor does every
 * lookup and listener setup in one pass. unbind then nulls the 22 target fields, detaches the ten
 * listeners through views this class kept privately, and finally drops the target. Construction
 * and unbind must pair one to one: a second unbind throws because target is already null.
 */
package com.lorverio.core.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.core.widget.ExpressionLayout;
import com.lorverio.core.widget.FlowTagsLayout;
import com.lorverio.core.widget.LimitEditTextView;
import com.lorverio.library.widget.flowtags.TagFlowLayout;

public class FeedCreateActivity_ViewBinding<T extends FeedCreateActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled as the last step of unbind; unbind checks whether it is null
   * to refuse a repeated call.
   */
  protected T target;

  /**
   * Each clickable view is also kept here, apart from the target's typed fields, so unbind can
   * still remove its listener after those target fields are set to null. Each of the ten fields
   * pairs with one setOnClickListener call in the constructor.
   */
  private View recordEdittextView;

  private View btnRecordEmojView;

  private View btnAddTagView;

  private View btnRecordPicView;

  private View btnRecordVideoView;

  private View btnRecordTimeView;

  private View notifyLayView;

  private View fireNotifyLayView;

  private View layoutSelectView;

  private View imageViewSyncView;

  /**
   * Every lookup uses Finder's required variants, so a layout missing any of these ids fails here,
   * with the quoted field description in the error, rather than leaving a null field. Finder
   * searches source, and the results go into target.
   */
  public FeedCreateActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTagLayout = finder.findRequiredViewAsType(source, R.id.flow_tags, "field 'mTagLayout'", TagFlowLayout.class);
    View view;
    // A clickable view is found once as a plain View and then cast to the field's type, so one
    // instance serves both the field and the listener. The description names both the field and
    // onClick, so a failure points to either use.
    view = finder.findRequiredView(source, R.id.record_edittext, "field 'mEditText' and method 'onClick'");
    target.mEditText = finder.castView(view, R.id.record_edittext, "field 'mEditText'", LimitEditTextView.class);
    recordEdittextView = view;
    // Every listener forwards to the same target.onClick, so the activity must tell the views
    // apart by the view passed in, for example by its id. DebouncingOnClickListener suppresses
    // rapid repeat clicks before they reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mSyncTv = finder.findRequiredViewAsType(source, R.id.sync_tv, "field 'mSyncTv'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.btn_record_emoj, "field 'btnRecordEmoj' and method 'onClick'");
    target.btnRecordEmoj = finder.castView(view, R.id.btn_record_emoj, "field 'btnRecordEmoj'", ImageView.class);
    btnRecordEmojView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add_tag, "field 'btnAddTag' and method 'onClick'");
    target.btnAddTag = finder.castView(view, R.id.btn_add_tag, "field 'btnAddTag'", ImageView.class);
    btnAddTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_record_pic, "field 'btnRecordPic' and method 'onClick'");
    target.btnRecordPic = finder.castView(view, R.id.btn_record_pic, "field 'btnRecordPic'", ImageView.class);
    btnRecordPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_record_video, "field 'btnRecordVideo' and method 'onClick'");
    target.btnRecordVideo = finder.castView(view, R.id.btn_record_video, "field 'btnRecordVideo'", ImageView.class);
    btnRecordVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The field mTime is bound to the btn_record_time id and cast to TextView, so the view with
    // that id must be a TextView or a subclass of one, or castView fails.
    view = finder.findRequiredView(source, R.id.btn_record_time, "field 'mTime' and method 'onClick'");
    target.mTime = finder.castView(view, R.id.btn_record_time, "field 'mTime'", TextView.class);
    btnRecordTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and the cast
    // in one step because no raw View has to be kept.
    target.mHorizontalLinear = finder.findRequiredViewAsType(source, R.id.horizontal_linear, "field 'mHorizontalLinear'", LinearLayout.class);
    target.mSelectLeft = finder.findRequiredViewAsType(source, R.id.text_select_left, "field 'mSelectLeft'", TextView.class);
    target.mSelectRight = finder.findRequiredViewAsType(source, R.id.text_select_right, "field 'mSelectRight'", TextView.class);
    view = finder.findRequiredView(source, R.id.notify_lay, "field 'mNotifyLay' and method 'onClick'");
    target.mNotifyLay = finder.castView(view, R.id.notify_lay, "field 'mNotifyLay'", TextView.class);
    notifyLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.fire_notify_lay, "field 'mNotifyLayFire' and method 'onClick'");
    target.mNotifyLayFire = finder.castView(view, R.id.fire_notify_lay, "field 'mNotifyLayFire'", TextView.class);
    fireNotifyLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mNotifyInfo = finder.findRequiredViewAsType(source, R.id.notify_info, "field 'mNotifyInfo'", TextView.class);
    target.mLayoutExpression = finder.findRequiredViewAsType(source, R.id.layout_expression, "field 'mLayoutExpression'", ExpressionLayout.class);
    view = finder.findRequiredView(source, R.id.layout_select, "field 'mLayoutSelect' and method 'onClick'");
    target.mLayoutSelect = finder.castView(view, R.id.layout_select, "field 'mLayoutSelect'", RelativeLayout.class);
    layoutSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The ids flow_tags and flow_tags_layout are different views, held in mTagLayout and mFlowTags
    // with different widget types.
    target.mFlowTags = finder.findRequiredViewAsType(source, R.id.flow_tags_layout, "field 'mFlowTags'", FlowTagsLayout.class);
    target.mSelectTime = finder.findRequiredViewAsType(source, R.id.layout_selects, "field 'mSelectTime'", RelativeLayout.class);
    // line is stored as a plain View with no cast, so a view of any type with this id is accepted.
    target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.mLayoutSync = finder.findRequiredViewAsType(source, R.id.layout_sync, "field 'mLayoutSync'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.imageView_sync, "field 'mImageViewSync' and method 'onClick'");
    target.mImageViewSync = finder.castView(view, R.id.imageView_sync, "field 'mImageViewSync'", ImageView.class);
    imageViewSyncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Reverses the constructor. The target's view fields are cleared first, and the listeners are
   * then removed through the private copies, which still hold the views at that point.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A repeated call fails here with a clear message, instead of a NullPointerException on the
    // private view fields that were nulled by the earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mTagLayout = null;
    target.mEditText = null;
    target.mSyncTv = null;
    target.btnRecordEmoj = null;
    target.btnAddTag = null;
    target.btnRecordPic = null;
    target.btnRecordVideo = null;
    target.mTime = null;
    target.mHorizontalLinear = null;
    target.mSelectLeft = null;
    target.mSelectRight = null;
    target.mNotifyLay = null;
    target.mNotifyLayFire = null;
    target.mNotifyInfo = null;
    target.mLayoutExpression = null;
    target.mLayoutSelect = null;
    target.mFlowTags = null;
    target.mSelectTime = null;
    target.line = null;
    target.mLayoutSync = null;
    target.mImageViewSync = null;

    // Each anonymous listener captures target, so clearing it stops these views from keeping the
    // activity reachable.
    recordEdittextView.setOnClickListener(null);
    recordEdittextView = null;
    btnRecordEmojView.setOnClickListener(null);
    btnRecordEmojView = null;
    btnAddTagView.setOnClickListener(null);
    btnAddTagView = null;
    btnRecordPicView.setOnClickListener(null);
    btnRecordPicView = null;
    btnRecordVideoView.setOnClickListener(null);
    btnRecordVideoView = null;
    btnRecordTimeView.setOnClickListener(null);
    btnRecordTimeView = null;
    notifyLayView.setOnClickListener(null);
    notifyLayView = null;
    fireNotifyLayView.setOnClickListener(null);
    fireNotifyLayView = null;
    layoutSelectView.setOnClickListener(null);
    layoutSelectView = null;
    imageViewSyncView.setOnClickListener(null);
    imageViewSyncView = null;

    // Nulling target last is what makes any later unbind call fail at the check above.
    this.target = null;
  }
}
