/*
 * Holds one entry of a weekly recipe listing: a date string, integer class_type and edit values,
 * and the RecipeWeeks items for it. It only stores and returns these values through getters and
 * setters, with no checks.
 */
package com.lorverio.core.model.recipe;

import java.util.List;

public class RecipWeeksList {
    private String date;
    private int class_type;
    private int edit;
    private List<RecipeWeeks> recipes;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getClass_type() {
        return class_type;
    }

    public void setClass_type(int class_type) {
        this.class_type = class_type;
    }

    public int getEdit() {
        return edit;
    }

    public void setEdit(int edit) {
        this.edit = edit;
    }

    public List<RecipeWeeks> getRecipes() {
        return recipes;
    }

    public void setRecipes(List<RecipeWeeks> recipes) {
        this.recipes = recipes;
    }
}
