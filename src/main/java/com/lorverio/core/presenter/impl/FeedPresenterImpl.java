/*
 * Implements the feed presenter contract; its getFeedList body is empty and does nothing.
 */
package com.lorverio.core.presenter.impl;

import com.lorverio.core.presenter.FeedPresenter;

public class FeedPresenterImpl implements FeedPresenter {


    @Override
    public void getFeedList() {

    }
}
