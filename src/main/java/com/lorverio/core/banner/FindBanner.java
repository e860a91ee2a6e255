/*
 * Builds each slide of a slider banner from one JSON item, like Banner but with the view_banner
 * layout. Only the first comma-separated entry of pic_urls is loaded, with Picasso through
 * Upyun.getPicRealUri at LARGER size. A click opens BaseWebViewActivity with the item's url and
 * title.
 */
package com.lorverio.core.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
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

public class FindBanner extends SliderBannerController {

    private Context context;

    public FindBanner(SliderBanner sliderBanner, Context context) {
        super(sliderBanner);
        this.context = context;
    }


    @SuppressLint("InflateParams")
    @Override
    public View createView(LayoutInflater inflate, int position, JsonData itemData) {
        View view = inflate.inflate(R.layout.view_banner, null);
        final ImageView imageView = (ImageView) view.findViewById(R.id.img_ad);

        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rlayout_ad);
        imageView.setAdjustViewBounds(false);

        String beanPicUrl = itemData.optString("pic_urls");
        // split always returns at least one element, so split[0] exists. For "a.jpg,b.jpg" it is
        // "a.jpg"; for an empty string it is "", which skips the load below.
        String[] split = beanPicUrl.split(",");
        Log.e("FindBanner", split[0]);

        if (split[0].length() > 0) {
            Picasso.with(context).load(Upyun.getPicRealUri(split[0], Upyun.PicSizeType.LARGER)).tag(context).placeholder(R.mipmap.icon_default_tupian).into(imageView);

        }

        view.setTag(itemData);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BaseWebViewActivity.class);
                intent.putExtra(Constant.KEY_URL, itemData.optString("url"));
                // Unlike Banner, the item's title is sent along with its url.
                intent.putExtra(Constant.KEY_TITLE, itemData.optString("title"));
                context.startActivity(intent);
            }
        });
        return view;
    }
}
