/*
 * Declares the presenter contract for loading the feed list: one no-argument method.
 */
package com.lorverio.core.presenter;

public interface FeedPresenter {
    void getFeedList();

}
