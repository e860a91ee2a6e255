package com.lorverio.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorverio.core.model.recipe.MyWeekDate;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog listing the current week and the weeks after it. Tapping a week goes to the
 * InterfaceRecipeWeekPicker, whose onItemClick can read the MyWeekDate with
 * parent.getItemAtPosition(position).
 */
public class DialogRecipeWeekPicker extends Dialog {

    private static final int WEEKS = 8;
    private static final int DAYS = 6;

    public interface InterfaceRecipeWeekPicker extends AdapterView.OnItemClickListener {
    }

    private InterfaceRecipeWeekPicker mInterfaceRecipeWeekPicker;

    public DialogRecipeWeekPicker(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<MyWeekDate>(context, android.R.layout.simple_list_item_1,
                getDialogData(WEEKS, DAYS)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                MyWeekDate week = getItem(position);
                view.setText(position == 0 ? week.getDate() + "(本周)" : week.getDate());
                return view;
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (mInterfaceRecipeWeekPicker != null) {
                mInterfaceRecipeWeekPicker.onItemClick(parent, view, position, id);
            }
        });
        setContentView(listView);
    }

    public void setmInterfaceRecipeWeekPicker(InterfaceRecipeWeekPicker listener) {
        mInterfaceRecipeWeekPicker = listener;
    }

    /**
     * The current week followed by the next weeks - 1 weeks, each spanning days + 1 days from its
     * Monday. Index 0 is always the current week; the "(本周)" label is left to whoever shows it.
     */
    public static List<MyWeekDate> getDialogData(int weeks, int days) {
        List<MyWeekDate> all = MyWeekDate.getDefaultDates(weeks, days);
        // getDefaultDates puts weeks - 1 past weeks before the current one.
        List<MyWeekDate> result = new ArrayList<>(all.subList(weeks - 1, all.size()));
        for (MyWeekDate week : result) {
            week.setCurrentWeek(false);
        }
        return result;
    }
}
