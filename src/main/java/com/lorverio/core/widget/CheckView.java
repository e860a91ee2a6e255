/*
 * Shows three icons as a single-choice picker and reports taps to a listener. The constructor
 * inflates the layout and wires one shared click handler to all three icons. A tap swaps in the
 * coloured image for the tapped icon and grey ones for the others, then passes the position taken
 * from an Integer tag and the tapped view's id to the listener. setChecked applies the same icon
 * states from a status code without calling back, while setUnChecked and setGoChecked detach and
 * reattach the click handler.
 */
package com.lorverio.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorverio.core.R;

public class CheckView extends FrameLayout {

    private ImageView ivChuqin;

    private ImageView ivShijia;

    private ImageView ivBingjia;

    private OnCheckChangedListener mListener;

    /**
     * Position reported with every check; changes only when an Integer tag is set, and defaults to
     * 0.
     */
    private int pos;

    public CheckView(Context context) {
        this(context, null);
    }

    public CheckView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_check_view, this, true);
        ivChuqin = (ImageView) this.findViewById(R.id.check_view_chuqin);
        ivShijia = (ImageView) this.findViewById(R.id.check_view_shijia);
        ivBingjia = (ImageView) this.findViewById(R.id.check_view_bingjia);
        ivChuqin.setOnClickListener(mOnClickListener);
        ivShijia.setOnClickListener(mOnClickListener);
        ivBingjia.setOnClickListener(mOnClickListener);
    }

    /**
     * Without handlers the icons ignore taps until setGoChecked reattaches them.
     */
    public void setUnChecked() {
        ivChuqin.setOnClickListener(null);
        ivShijia.setOnClickListener(null);
        ivBingjia.setOnClickListener(null);
    }

    public void setGoChecked() {
        ivChuqin.setOnClickListener(mOnClickListener);
        ivShijia.setOnClickListener(mOnClickListener);
        ivBingjia.setOnClickListener(mOnClickListener);
    }

    /**
     * Codes: 0 all grey, 1 ivChuqin coloured, 2 ivBingjia coloured, 3 ivShijia coloured; other
     * values leave the icons as they are, and no listener is called.
     */
    public void setChecked(int which) {
        switch (which) {
            case 0:
                ivChuqin.setImageResource(R.mipmap.icon_attend_chuqin_gray);
                ivShijia.setImageResource(R.mipmap.icon_attend_shijia_gray);
                ivBingjia.setImageResource(R.mipmap.icon_attend_bingjia_gray);
                break;
            case 1:
                ivChuqin.setImageResource(R.mipmap.icon_attend_chuqin);
                ivShijia.setImageResource(R.mipmap.icon_attend_shijia_gray);
                ivBingjia.setImageResource(R.mipmap.icon_attend_bingjia_gray);
                break;
            case 2:
                ivChuqin.setImageResource(R.mipmap.icon_attend_chuqin_gray);
                ivShijia.setImageResource(R.mipmap.icon_attend_shijia_gray);
                ivBingjia.setImageResource(R.mipmap.icon_attend_bingjia);
                break;
            case 3:
                ivChuqin.setImageResource(R.mipmap.icon_attend_chuqin_gray);
                ivShijia.setImageResource(R.mipmap.icon_attend_shijia);
                ivBingjia.setImageResource(R.mipmap.icon_attend_bingjia_gray);
                break;
        }
    }

    @Override
    public void setTag(Object tag) {
        // Integer tags double as the position passed to the listener; other tags are stored but
        // leave pos unchanged.
        if (tag instanceof Integer) {
            pos = (Integer) tag;
        }
        super.setTag(tag);
    }

    /**
     * Without a listener a tap changes nothing, not even the icons; with one, the listener
     * receives the layout view id rather than the 0 to 3 code used by setChecked.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                int id = v.getId();
                switch (id) {
                    case R.id.check_view_chuqin:
                        ivChuqin.setImageResource(R.mipmap.icon_attend_chuqin);
                        ivShijia.setImageResource(R.mipmap.icon_attend_shijia_gray);
                        ivBingjia.setImageResource(R.mipmap.icon_attend_bingjia_gray);
                        break;
                    case R.id.check_view_shijia:
                        ivChuqin.setImageResource(R.mipmap.icon_attend_chuqin_gray);
                        ivShijia.setImageResource(R.mipmap.icon_attend_shijia);
                        ivBingjia.setImageResource(R.mipmap.icon_attend_bingjia_gray);
                        break;
                    case R.id.check_view_bingjia:
                        ivChuqin.setImageResource(R.mipmap.icon_attend_chuqin_gray);
                        ivShijia.setImageResource(R.mipmap.icon_attend_shijia_gray);
                        ivBingjia.setImageResource(R.mipmap.icon_attend_bingjia);
                        break;
                }
                if (mListener != null) {
                    mListener.onChecked(pos, id);
                }
            }
        }
    };

    public void setOnCheckChangedListener(OnCheckChangedListener l) {
        mListener = l;
    }

    /**
     * tag is the position from setTag and which is the id of the tapped icon view.
     */
    public interface OnCheckChangedListener {
        public void onChecked(int tag, int which);
    }

}
