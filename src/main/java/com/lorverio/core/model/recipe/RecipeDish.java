package com.lorverio.core.model.recipe;

import java.io.Serializable;
import java.util.List;

/**
 * One meal (breakfast, lunch, ...) with its dishes, as the dish list and the week recipes give
 * it. checked is not sent by the server; the menu editor uses it to mark the chosen dishes.
 */
public class RecipeDish implements Serializable {

    private String name;
    private List<DishesBean> dishes;

    public String getName() {
        return name;
    }

    public List<DishesBean> getDishes() {
        return dishes;
    }

    public static class DishesBean implements Serializable {
        private String dish_id;
        private String name;
        private boolean checked;

        public String getDish_id() {
            return dish_id;
        }

        public String getName() {
            return name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
