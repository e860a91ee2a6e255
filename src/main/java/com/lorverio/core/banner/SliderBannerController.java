/*
 * Drives a SliderBanner from a JSON array. The constructor attaches a private adapter. play stores
 * the data, refreshes the pager, sets the dot count and can start auto-play. The adapter maps each
 * pager position back to an item with modulo, so subclasses only supply createView for one item.
 */
package com.lorverio.core.banner;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import com.lorverio.core.utils.JsonData;

public abstract class SliderBannerController {

    private DotView mDotView;
    private InnerAdapter mBannerAdapter = new InnerAdapter();

    private SliderBanner mSliderBanner;

    public SliderBannerController(SliderBanner sliderBanner) {
        mSliderBanner = sliderBanner;
        mSliderBanner.setAdapter(mBannerAdapter);
    }

    public void play(JsonData dataList, Boolean autoPlay) {
        mBannerAdapter.setData(dataList);
        mBannerAdapter.notifyDataSetChanged();
        // The current dot comes from the pager position folded by modulo; for example, position 7
        // with 3 items gives dot 1.
        mSliderBanner.setDotNum(dataList.length(), mBannerAdapter.getPositionForIndicator(mSliderBanner.getCurrentItem()));
        if (autoPlay) {
            mSliderBanner.beginPlay();
        }

    }

    public abstract View createView(LayoutInflater inflate, int position, JsonData itemData);

    private class InnerAdapter extends BannerAdapter {

        private JsonData mDataList;

        public void setData(JsonData dataList) {
            this.mDataList = dataList;
        }

        public JsonData getItem(int position) {
            return mDataList == null ? null : mDataList.optJson(getPositionForIndicator(position));
        }

        @Override
        public int getPositionForIndicator(int position) {
            return mDataList == null || mDataList.length() == 0 ? 0 : position % mDataList.length();
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(LayoutInflater inflater, int position) {
            JsonData itemData = getItem(position);
            int index = mDataList != null && mDataList.length() > 0 ? position % mDataList.length() : 0;
            return createView(inflater, index, itemData);
        }

        @Override
        public int getCount() {
            // Once data is set, the adapter reports Integer.MAX_VALUE pages, so the pager can keep
            // scrolling forward; a null list gives no pages.
            return mDataList == null ? 0 : Integer.MAX_VALUE;
        }
    }

}
