/*
 * Holds one day's menu for an organisation: index, organisation id and name, date, weekday label,
 * the list of RecipeDish meals, and an edit value. It is Serializable with a fixed
 * serialVersionUID, and toString prints every field.
 */
package com.lorverio.core.model.recipe;

import java.io.Serializable;
import java.util.List;

public class RecipeDayMenu implements Serializable {
    private static final long serialVersionUID = -814167801851835372L;

    private String index;
    private String org_id;
    private String date;
    private String org_name;
    private String week_day;// 周一
    /**
     * Has package access, unlike the other fields, so code in this package can read or replace it
     * without the getter.
     */
    List<RecipeDish> meals;
    private int edit;
    @Override
    public String toString() {
        return "RecipeDayMenu{" +
                "index='" + index + '\'' +
                ", org_id='" + org_id + '\'' +
                ", date='" + date + '\'' +
                ", org_name='" + org_name + '\'' +
                ", week_day='" + week_day + '\'' +
                ", meals=" + meals +
                ", edit=" + edit +
                '}';
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getOrg_id() {
        return org_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getOrg_name() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public String getWeek_day() {
        return week_day;
    }

    public void setWeek_day(String week_day) {
        this.week_day = week_day;
    }

    public List<RecipeDish> getMeals() {
        return meals;
    }

    public void setMeals(List<RecipeDish> meals) {
        this.meals = meals;
    }

    public int getEdit() {
        return edit;
    }

    public void setEdit(int edit) {
        this.edit = edit;
    }

}
