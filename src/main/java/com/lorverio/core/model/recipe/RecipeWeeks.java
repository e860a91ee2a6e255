package com.lorverio.core.model.recipe;

import java.util.List;

/**
 * The recipe of one day of a week (/recipe/list). week_day is "1" for Monday to "7" for Sunday;
 * edit above 0 means the day may still be changed.
 */
public class RecipeWeeks {

    private String week_day;
    private String date;
    private int edit;
    private List<RecipeDish> meals;

    public String getWeek_day() {
        return week_day;
    }

    public String getDate() {
        return date;
    }

    public int getEdit() {
        return edit;
    }

    public List<RecipeDish> getMeals() {
        return meals;
    }
}
