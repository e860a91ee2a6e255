/*
 * Binds the views of a feed-detail screen into fields of a FeedDetailActivity and routes eight
 * clickable views to that activity's single onClick method. The constructor performs each required
 * lookup in turn, so a layout missing any id fails there. unbind nulls the 23 target fields,
 * detaches the eight listeners through views kept in private fields, and then nulls the target, so
 * a repeated call throws.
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

public class FeedDetailActivity_ViewBinding<T extends FeedDetailActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled as the last step of unbind; unbind checks whether it is null
   * to reject a second call.
   */
  protected T target;

  /**
   * These eight fields keep the clickable views so unbind can remove their listeners after the
   * target's fields are cleared. showPopView is the only one with no matching field on the target.
   */
  private View itemFeedReceiverView;

  private View itemFeedFootView;

  private View btnInputCommentView;

  private View itemFeedCommentView;

  private View itemFeedLikeView;

  private View itemFeedShieldView;

  private View itemFeedCallView;

  private View showPopView;

  /**
   * Required lookups throw, with the quoted description, when an id is missing from source. A
   * layout change that drops any of these ids therefore breaks construction, not a later use.
   */
  public FeedDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mItemFeedHead = finder.findRequiredViewAsType(source, R.id.item_feed_avatar, "field 'mItemFeedHead'", CircleImageView.class);
    target.mItemFeedName = finder.findRequiredViewAsType(source, R.id.item_feed_name, "field 'mItemFeedName'", TextView.class);
    target.mItemFeedTime = finder.findRequiredViewAsType(source, R.id.item_feed_time, "field 'mItemFeedTime'", TextView.class);
    target.mItemFeedContent = finder.findRequiredViewAsType(source, R.id.item_feed_content, "field 'mItemFeedContent'", CommentText.class);
    target.webContentTitleTv = finder.findRequiredViewAsType(source, R.id.web_content_title_tv, "field 'webContentTitleTv'", TextView.class);
    View view;
    // The item_feed_receiver id feeds the field mItemFeedSendTarget and must be an ImageView for
    // castView to succeed.
    view = finder.findRequiredView(source, R.id.item_feed_receiver, "field 'mItemFeedSendTarget' and method 'onClick'");
    target.mItemFeedSendTarget = finder.castView(view, R.id.item_feed_receiver, "field 'mItemFeedSendTarget'", ImageView.class);
    itemFeedReceiverView = view;
    // Each listener captures target and calls its onClick with the clicked view, so the activity
    // distinguishes the eight sources by that view. DebouncingOnClickListener suppresses rapid
    // repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.itemFeedGrid = finder.findRequiredViewAsType(source, R.id.item_feed_grid, "field 'itemFeedGrid'", RecyclerView.class);
    target.webContentPic = finder.findRequiredViewAsType(source, R.id.web_content_pic, "field 'webContentPic'", ImageView.class);
    target.itemFeedWebContent = finder.findRequiredViewAsType(source, R.id.item_feed_web_content, "field 'itemFeedWebContent'", LinearLayout.class);
    target.itemfeedmore = finder.findRequiredViewAsType(source, R.id.item_feed_more, "field 'itemfeedmore'", ImageView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = finder.findRequiredView(source, R.id.item_feed_foot, "field 'itemFeedFoot' and method 'onClick'");
    target.itemFeedFoot = finder.castView(view, R.id.item_feed_foot, "field 'itemFeedFoot'", TextView.class);
    itemFeedFootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The id is fist_listview as spelled here; the layout must use exactly that name.
    target.firstListView = finder.findRequiredViewAsType(source, R.id.fist_listview, "field 'firstListView'", NestFullListView.class);
    target.itemFeedLikeContent = finder.findRequiredViewAsType(source, R.id.item_feed_like_content, "field 'itemFeedLikeContent'", TextView.class);
    // line is kept as a plain View with no cast, so a view of any type with this id is accepted.
    target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.ll = finder.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.btn_input_comment, "field 'btnInputComment' and method 'onClick'");
    target.btnInputComment = finder.castView(view, R.id.btn_input_comment, "field 'btnInputComment'", TextView.class);
    btnInputCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.item_feed_comment, "field 'itemFeedComment' and method 'onClick'");
    target.itemFeedComment = finder.castView(view, R.id.item_feed_comment, "field 'itemFeedComment'", TextView.class);
    itemFeedCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.item_feed_like, "field 'itemFeedLike' and method 'onClick'");
    target.itemFeedLike = finder.castView(view, R.id.item_feed_like, "field 'itemFeedLike'", ImageView.class);
    itemFeedLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The field name shileld is used as it stands; the target class must declare it with exactly
    // that spelling.
    view = finder.findRequiredView(source, R.id.item_feed_shield, "field 'shileld' and method 'onClick'");
    target.shileld = finder.castView(view, R.id.item_feed_shield, "field 'shileld'", ImageView.class);
    itemFeedShieldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.item_feed_call, "field 'call' and method 'onClick'");
    target.call = finder.castView(view, R.id.item_feed_call, "field 'call'", ImageView.class);
    itemFeedCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.llMonitor = finder.findRequiredViewAsType(source, R.id.ll_monitor, "field 'llMonitor'", LinearLayout.class);
    // show_pop is looked up only to attach the click listener and is never assigned to a target
    // field, so this private reference is unbind's only way to detach it.
    view = finder.findRequiredView(source, R.id.show_pop, "method 'onClick'");
    showPopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Target fields are cleared before listeners are removed; the private view references stay valid
   * in between, so the order of the two groups is not otherwise constrained.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here instead of throwing a NullPointerException on the view fields that
    // the first call already nulled.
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
    target.itemFeedLike = null;
    target.shileld = null;
    target.call = null;
    target.llMonitor = null;

    // Removing each listener drops the anonymous object that holds target, so these views no
    // longer keep the activity reachable.
    itemFeedReceiverView.setOnClickListener(null);
    itemFeedReceiverView = null;
    itemFeedFootView.setOnClickListener(null);
    itemFeedFootView = null;
    btnInputCommentView.setOnClickListener(null);
    btnInputCommentView = null;
    itemFeedCommentView.setOnClickListener(null);
    itemFeedCommentView = null;
    itemFeedLikeView.setOnClickListener(null);
    itemFeedLikeView = null;
    itemFeedShieldView.setOnClickListener(null);
    itemFeedShieldView = null;
    itemFeedCallView.setOnClickListener(null);
    itemFeedCallView = null;
    showPopView.setOnClickListener(null);
    showPopView = null;

    // Nulling target last makes any later unbind fail at the check above.
    this.target = null;
  }
}
