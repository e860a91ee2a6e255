/*
 * Holds a recipe overview: a today string, an untyped class_types list, and a list of Recipe
 * items.
 */
package com.lorverio.core.model.recipe;

import java.util.List;

public class RecipeList {
    private String today;
    private List<?> class_types;
    private List<Recipe> weeks;

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public List<?> getClass_types() {
        return class_types;
    }

    public void setClass_types(List<?> class_types) {
        this.class_types = class_types;
    }

    /**
     * Accessor names differ from the field: the Recipe list lives in weeks.
     */
    public List<Recipe> getRecipeList() {
        return weeks;
    }

    public void setRecipeList(List<Recipe> recipeList) {
        this.weeks = recipeList;
    }
}
