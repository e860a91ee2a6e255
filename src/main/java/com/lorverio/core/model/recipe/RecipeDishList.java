/*
 * Wraps a list of RecipeDish meals behind a single getter and setter.
 */
package com.lorverio.core.model.recipe;

import java.util.List;

public class RecipeDishList {
    private List<RecipeDish> meals;

    public List<RecipeDish> getMeals() {
        return meals;
    }

    public void setMeals(List<RecipeDish> meals) {
        this.meals = meals;
    }
}
