/*
 * Holds today's recipe as a three-level tree: recipe, then meals, then dishes. Each level is a
 * plain getter over a field that stays null when the answer lacks it, so a reader must check each
 * level for null before walking down to the dish names.
 */
package com.lorverio.core.mvp.model;

import java.util.List;

/**
 * Today's recipe of the class (/recipe/list_today): the meals with their dishes.
 */
public class ToDayRecipe {

    private RecipeBean recipe;

    public RecipeBean getRecipe() {
        return recipe;
    }

    public static class RecipeBean {
        private List<MealsBean> meals;

        public List<MealsBean> getMeals() {
            return meals;
        }

        public static class MealsBean {
            private String name;
            private List<DishesBean> dishes;

            public String getName() {
                return name;
            }

            public List<DishesBean> getDishes() {
                return dishes;
            }

            public static class DishesBean {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
