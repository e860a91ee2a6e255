/*
 * Binds MsgDetailActivity's feed-detail views from the source by id, storing twenty-one views in
 * target fields. Two of them, the receiver image and the show_pop image, also forward clicks to
 * the target's onClick through debouncing listeners. unbind reverses this in a fixed order: it
 * nulls the target fields, detaches both listeners, then clears the target. Calling unbind again
 * throws.
 */
package com.lorverio.core.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorverio.core.R;
import com.lorverio.core.chat.view.CommentText;
import com.lorverio.core.widget.CircleImageView;
import com.lorverio.core.widget.NestFullListView;

public class MsgDetailActivity_ViewBinding<T extends MsgDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target's field so unbind can still reach the view to remove its listener
   * after the field is nulled.
   */
  private View viewItemFeedSendTarget;

  private View viewShowPop;

  /**
   * All lookups are required, so any id missing from the layout fails construction with the quoted
   * field description. The receiver field reads the id item_feed_receiver and firstListView reads
   * fist_listview, so layout changes must follow these ids, not the field names.
   */
  public MsgDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mItemFeedHead = finder.findRequiredViewAsType(source, R.id.item_feed_avatar, "field 'mItemFeedHead'", CircleImageView.class);
    target.mItemFeedName = finder.findRequiredViewAsType(source, R.id.item_feed_name, "field 'mItemFeedName'", TextView.class);
    target.mItemFeedTime = finder.findRequiredViewAsType(source, R.id.item_feed_time, "field 'mItemFeedTime'", TextView.class);
    target.mItemFeedContent = finder.findRequiredViewAsType(source, R.id.item_feed_content, "field 'mItemFeedContent'", CommentText.class);
    target.webContentTitleTv = finder.findRequiredViewAsType(source, R.id.web_content_title_tv, "field 'webContentTitleTv'", TextView.class);
    View view;
    // The view is fetched untyped first so the same instance can be cast into the field,
    // remembered for unbind and given a click listener.
    view = finder.findRequiredView(source, R.id.item_feed_receiver, "field 'mItemFeedSendTarget' and method 'onClick'");
    target.mItemFeedSendTarget = finder.castView(view, R.id.item_feed_receiver, "field 'mItemFeedSendTarget'", ImageView.class);
    viewItemFeedSendTarget = view;
    // Both clickable views share target.onClick, which receives the clicked view and must
    // distinguish the two by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.itemFeedGrid = finder.findRequiredViewAsType(source, R.id.item_feed_grid, "field 'itemFeedGrid'", RecyclerView.class);
    target.webContentPic = finder.findRequiredViewAsType(source, R.id.web_content_pic, "field 'webContentPic'", ImageView.class);
    target.itemFeedWebContent = finder.findRequiredViewAsType(source, R.id.item_feed_web_content, "field 'itemFeedWebContent'", LinearLayout.class);
    target.itemfeedmore = finder.findRequiredViewAsType(source, R.id.item_feed_more, "field 'itemfeedmore'", ImageView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.itemFeedFoot = finder.findRequiredViewAsType(source, R.id.item_feed_foot, "field 'itemFeedFoot'", TextView.class);
    target.firstListView = finder.findRequiredViewAsType(source, R.id.fist_listview, "field 'firstListView'", NestFullListView.class);
    target.itemFeedLikeContent = finder.findRequiredViewAsType(source, R.id.item_feed_like_content, "field 'itemFeedLikeContent'", TextView.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.ll = finder.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.btnInputComment = finder.findRequiredViewAsType(source, R.id.btn_input_comment, "field 'btnInputComment'", TextView.class);
    target.itemFeedComment = finder.findRequiredViewAsType(source, R.id.item_feed_comment, "field 'itemFeedComment'", TextView.class);
    view = finder.findRequiredView(source, R.id.show_pop, "field 'showPop' and method 'onClick'");
    target.showPop = finder.castView(view, R.id.show_pop, "field 'showPop'", ImageView.class);
    viewShowPop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.itemFeedLike = finder.findRequiredViewAsType(source, R.id.item_feed_like, "field 'itemFeedLike'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since this.target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mItemFeedHead = null;
    target.mItemFeedName = null;
    target.mItemFeedTime = null;
    target.mItemFeedContent = null;
    target.webContentTitleTv = null;
    target.mItemFeedSendTarget = null;
    target.itemFeedGrid = null;
    target.webContentPic = null;
    target.itemFeedWebContent = null;
    target.itemfeedmore = null;
    target.title = null;
    target.itemFeedFoot = null;
    target.firstListView = null;
    target.itemFeedLikeContent = null;
    target.line = null;
    target.ll = null;
    target.btnInputComment = null;
    target.itemFeedComment = null;
    target.showPop = null;
    target.itemFeedLike = null;

    // Removing the listeners breaks the views' references to the target held through the anonymous
    // listeners.
    viewItemFeedSendTarget.setOnClickListener(null);
    viewItemFeedSendTarget = null;
    viewShowPop.setOnClickListener(null);
    viewShowPop = null;

    this.target = null;
  }
}
