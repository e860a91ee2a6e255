/*
 * Subclasses FeedFragment without overriding anything, so it behaves exactly like the base feed
 * fragment.
 */
package com.lorverio.core.ui.fragment;

public class FragmentFeedBlocked extends FeedFragment {
}
