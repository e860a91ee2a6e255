/*
 * Helps list adapters reuse row views by storing one holder in each row's tag, so recycled rows
 * get their holder back instead of a new one. The get method inflates a row from a layout id when
 * nothing is recycled, and getViewHolder wraps an existing view. The setters look up a child by id
 * and fill it with text, a resource image, a remote image with an optional size, or a click
 * listener. Each setter returns this, so calls can be chained on one row.
 */
package com.lorverio.core.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * ViewHolder辅助类，提供一般的设置方法
 */
public class CustomViewHolder extends CoreViewHolder {

    protected CustomViewHolder(View view) {
        super(view);
    }

    /**
     * 返回一个ViewHolder实例，来辅助 convertView
     *
     * @param convertView
     * @return
     */
    public static CoreViewHolder getViewHolder(View convertView) {
        // The tag doubles as the holder's storage: a view seen before already carries its holder,
        // and only a view seen for the first time gets a new one.
        CoreViewHolder baseViewHolder = (CoreViewHolder) convertView.getTag();
        if (baseViewHolder == null) {
            baseViewHolder = new CustomViewHolder(convertView);
            convertView.setTag(baseViewHolder);
        }
        return baseViewHolder;
    }

    /**
     * 获取ViewHolder，convertView为空时按布局id创建
     *
     * @param context       上下文
     * @param convertView   convertView
     * @param parent        parent
     * @param layoutResId   布局id
     * @return
     */
    public static CustomViewHolder get(Context context, View convertView, ViewGroup parent, int layoutResId) {
        CustomViewHolder baseViewHolder;
        // A null convertView means there is no recycled row. Inflating against parent with
        // attachToRoot false gives the row the parent's layout params without adding it, leaving
        // that step to the list.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
            baseViewHolder = new CustomViewHolder(convertView);
            convertView.setTag(baseViewHolder);
        } else {
            // Assumes the recycled view was created by this method, so its tag already holds a
            // CustomViewHolder.
            baseViewHolder = (CustomViewHolder) convertView.getTag();
        }
        return baseViewHolder;
    }

    @Override
    public View getConvertView() {
        return view;
    }

    /**
     * 给TextView 设置数据
     *
     * @param resId
     * @param textContent
     * @return
     */
    public CustomViewHolder setText(int resId, String textContent) {
        // The cast requires the id to name a TextView or a subclass of it; getView comes from the
        // base holder.
        TextView textView = (TextView) getView(resId);
        textView.setText(textContent);
        return this;
    }

    /**
     * 给ImageView 设置数据
     *
     * @param resId
     * @param imageResId
     * @return
     */
    public CustomViewHolder setImageResource(int resId, int imageResId) {
        ImageView imageView = (ImageView) getView(resId);
        imageView.setImageResource(imageResId);

        return this;
    }

    /**
     * 给ImageView 设置数据
     *
     * @param resId
     * @param imageUri
     * @param options
     * @return
     */
    public CustomViewHolder setImage(int resId, String imageUri, DisplayImageOptions options) {
        ImageView imageView = (ImageView) getView(resId);
        // The shared Universal Image Loader instance loads the URI and sets the image on the view
        // asynchronously, using the given display options.
        ImageLoader.getInstance().displayImage(imageUri, imageView, options);
        return this;
    }

    /**
     * 给ImageView 设置宽高并加载图片
     *
     * @param resId
     * @param imageUri
     * @param options
     * @param width
     * @param height
     * @return
     */
    public CustomViewHolder setImage(int resId, String imageUri, DisplayImageOptions options, int width, int height) {
        ImageView imageView = (ImageView) getView(resId);
        // RelativeLayout params suit an ImageView whose parent is a RelativeLayout. Width and
        // height are pixels or the MATCH_PARENT or WRAP_CONTENT constants, and these params
        // replace any margins or rules the view had.
        RelativeLayout.LayoutParams imgParam = new RelativeLayout.LayoutParams(width, height);
        imageView.setLayoutParams(imgParam);
        ImageLoader.getInstance().displayImage(imageUri, imageView, options);
        return this;
    }

    /**
     * 给convertView 设置监听事件
     *
     * @param onClickListener
     * @return
     */
    public CustomViewHolder setOnConvertViewClickListener(View.OnClickListener onClickListener) {
        // Listens on the whole row rather than on one child.
        view.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * 给指定View 设置监听事件
     *
     * @param viewId
     * @param onClickListener
     * @return
     */
    public CustomViewHolder setOnClickListener(int viewId, View.OnClickListener onClickListener) {
        getView(viewId).setOnClickListener(onClickListener);
        return this;
    }
    /**
     * 给指定View 设置监听事件和Tag
     *
     * @param viewId
     * @param index
     * @param onClickListener
     * @return
     */
    public CustomViewHolder setOnClickListener(int viewId, int index, View.OnClickListener onClickListener) {
        // Storing the index as the child's tag lets one shared listener read which item was
        // clicked through getTag. This replaces any tag that child already had.
        getView(viewId).setTag(Integer.valueOf(index));
        getView(viewId).setOnClickListener(onClickListener);
        return this;
    }
}
