/*
 * Shows a bottom-anchored dialog with two wheels for picking a province and one of its cities from
 * the local region table. initData loads all top-level regions and, for each one, its child
 * regions into a map keyed by region id, then preselects the province and city whose names match
 * the current user's. After that, turning the province wheel only rebuilds the city wheel from
 * that map. The confirm button passes the selected province and city to the registered listener
 * and closes the dialog; cancel just closes it.
 */
package com.lorverio.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseApplication;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.model.system.Region;
import com.lorverio.core.model.system.RegionDao;
import com.lorverio.core.ui.adapter.RegionWheelAdapter;
import com.lorverio.library.widget.wheelview.TosAdapterView;
import com.lorverio.library.widget.wheelview.WheelView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuRegionDialog extends Dialog {
    private WheelView mWheelProvince;
    private WheelView mWheelCity;
    private List<Region> mListProvince;
    private List<Region> mListCity;
    private String[] pString;
    private String[] cString;
    private RegionWheelAdapter mAdapterProvince;
    private RegionWheelAdapter mAdapterCity;
    /**
     * Maps a province's region id to its cities, filled once in initData so changing the province
     * needs no further queries.
     */
    private Map<Integer, List<Region>> mMapCity;
    private OnRegionSelectedListener mOnRegionSelectedListener;

    public MenuRegionDialog(Context context, int theme) {
        super(context, theme);
    }

    public MenuRegionDialog(Context context) {
        super(context, R.style.Transparent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because the platform requires window features to be
        // requested first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.menu_region_selector, null);
        setContentView(mView);
        initView(mView);
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        Window mWindow = this.getWindow();
        mWindow.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        // Width is set to the full display width and gravity to the bottom; clearing the decor
        // view padding lets the content reach the screen edges.
        mParams.width = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        mParams.gravity = Gravity.BOTTOM;
        mWindow.getDecorView().setPadding(0, 0, 0, 0);
        mWindow.setAttributes(mParams);
    }

    private void initView(View mView) {
        mView.findViewById(R.id.dialog_cancel).setOnClickListener(mOnClickListener);
        mView.findViewById(R.id.dialog_sure).setOnClickListener(mOnClickListener);
        mWheelProvince = (WheelView) mView.findViewById(R.id.wheel_view_province);
        mWheelCity = (WheelView) mView.findViewById(R.id.wheel_view_city);
        initData();
        mWheelProvince.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id) {
                updateCity(position);
            }

            @Override
            public void onNothingSelected(TosAdapterView<?> parent) {

            }
        });
    }

    /**
     * city is null when the chosen province has no cities.
     */
    public interface OnRegionSelectedListener {
        void onRegionSelect(Region province, Region city);
    }

    public void setOnRegionSelectedListener(OnRegionSelectedListener mOnRegionSelectedListener) {
        this.mOnRegionSelectedListener = mOnRegionSelectedListener;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_cancel:
                    MenuRegionDialog.this.dismiss();
                    break;
                case R.id.dialog_sure:
                    if (mOnRegionSelectedListener != null) {
                        Region city = null;
                        // A province without cities leaves mListCity empty or null, so city stays
                        // null.
                        if (mListCity != null && mListCity.size() > 0)
                            city = mListCity.get(mWheelCity.getSelectedItemPosition());
                        mOnRegionSelectedListener.onRegionSelect(mListProvince.get(mWheelProvince.getSelectedItemPosition()), city);
                    }
                    MenuRegionDialog.this.dismiss();
                    break;
            }
        }
    };

    private void initData() {
        mMapCity = new HashMap<>();
        RegionDao dao = BaseApplication.getDaoSession(getContext()).getRegionDao();
        // Top-level regions are those with PARENT_ID -1; their children are found below by
        // matching PARENT_ID to the parent's region id.
        mListProvince = dao.queryRaw("WHERE PARENT_ID = -1");
        String province_name = UserManager.getInstance().getUser().getProvince_name();
        // If no province name equals the user's, provinceIndex keeps its default 0 and the first
        // province is preselected.
        for (int i = 0; i < mListProvince.size(); i++) {
            if (mListProvince.get(i).getName().equals(province_name)) {
                provinceIndex = i;
                break;
            }
        }
        pString = new String[mListProvince.size()];
        for (int i = 0; i < pString.length; i++) {
            pString[i] = mListProvince.get(i).getName();
            int p_id = mListProvince.get(i).getRegion_id();
            List<Region> listCity = dao.queryRaw("WHERE PARENT_ID = " + p_id);
            mMapCity.put(p_id, listCity);
        }
        mAdapterProvince = new RegionWheelAdapter(getContext(), pString);
        mWheelProvince.setAdapter(mAdapterProvince);
        mWheelProvince.setSelection(provinceIndex);
        // Called directly because the province wheel's selection listener is attached only after
        // initData returns in initView.
        updateCity(provinceIndex);
    }

    private int provinceIndex;
    private int cityIndex;

    private void updateCity(int position) {
        int p_id = mListProvince.get(position).getRegion_id();
        mListCity = mMapCity.get(p_id);
        // A province id missing from the map gives an empty city wheel; mListCity stays null,
        // which the confirm handler checks.
        if (mListCity == null) {
            cString = new String[]{};
            mAdapterCity = new RegionWheelAdapter(getContext(), cString);
            mWheelCity.setAdapter(mAdapterCity);
        } else {
            cString = new String[mListCity.size()];
            for (int i = 0; i < cString.length; i++) {
                cString[i] = mListCity.get(i).getName();
            }
            mAdapterCity = new RegionWheelAdapter(getContext(), cString);
            mWheelCity.setAdapter(mAdapterCity);
            String city_name = UserManager.getInstance().getUser().getCity_name();

            // Joins the city names with commas as a quick substring test for the user's city; for
            // example, names A and B give "A,B".
            String cityString = "";
            for (int i = 0; i < cString.length; i++) {
                if (i == cString.length - 1) {
                    cityString = cityString + cString[i];
                } else {
                    cityString = cityString + cString[i] + ",";
                }
            }
            if (cityString.indexOf(city_name) != -1) {
                // The substring test can pass on part of a name, so the index is reset to 0 and
                // only an exact match moves it. With "A,B" and user city B, the loop stops at i =
                // 1 and the wheel selects B, while a name found nowhere falls to the else branch
                // and selects the first city.
                cityIndex = 0;

                for (int i = 0; i < cString.length; i++) {
                    if (city_name.equals(cString[i])) {
                        cityIndex = i;
                        break;
                    }
                }
                mWheelCity.setSelection(cityIndex);
            } else {
                mWheelCity.setSelection(0);
            }
        }
    }
}
