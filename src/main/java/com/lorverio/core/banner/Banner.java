/*
 * Builds each slide of a slider banner from one JSON item. It inflates view_ad and loads the
 * item's pic_urls into the image with Picasso, through Upyun.getPicRealUri at LARGER size.
 * Clicking anywhere on the slide opens BaseWebViewActivity with the item's url.
 * SliderBannerController calls createView for each page and passes the item already picked for
 * that position.
 */
package com.lorverio.core.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseWebViewActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.utils.JsonData;
import com.squareup.picasso.Picasso;

public class Banner extends SliderBannerController {

    private Context context;
    /**
     * Static, so one listener is shared by every Banner instance and stays set until it is
     * replaced.
     */
    public static SetOnclick setOnclick;

    public static void setSetOnclick(SetOnclick setOnclick) {
        Banner.setOnclick = setOnclick;
    }

    public Banner(SliderBanner sliderBanner, Context context) {
        super(sliderBanner);
        this.context = context;
    }


    @SuppressLint("InflateParams")
    @Override
    public View createView(LayoutInflater inflate, int position, JsonData itemData) {
        // The layout is inflated with a null parent, so its root layout params are not applied;
        // BannerAdapter.instantiateItem adds the view to the pager afterwards.
        View view = inflate.inflate(R.layout.view_ad, null);
        final ImageView imageView = (ImageView) view.findViewById(R.id.img_ad);
        ImageView deleteView = (ImageView) view.findViewById(R.id.delete_ad);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rlayout_ad);
        imageView.setAdjustViewBounds(false);
        String beanPicUrl = itemData.optString("pic_urls");
        // Nothing is loaded when pic_urls is empty. The whole string is passed on as one address,
        // not split at commas as FindBanner does.
        if (beanPicUrl != null && beanPicUrl.length() > 0) {
            // Tagging the request with the context groups it with that screen's other Picasso
            // loads, so they can be paused or cancelled together.
            Picasso.with(context).load(Upyun.getPicRealUri(beanPicUrl, Upyun.PicSizeType.LARGER)).tag(context).placeholder(R.mipmap.icon_default_tupian).into(imageView);
        }

        // The item is stored on the view, so code that holds only the view can read its data.
        view.setTag(itemData);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BaseWebViewActivity.class);
                // The url is read when the slide is clicked, not when it is built, and no title is
                // passed.
                intent.putExtra(Constant.KEY_URL, itemData.optString("url"));
                context.startActivity(intent);
            }
        });
        return view;
    }

    public interface SetOnclick {
        void onOnclick();
    }
}
