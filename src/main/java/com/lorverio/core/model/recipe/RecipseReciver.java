package com.lorverio.core.model.recipe;

import java.io.Serializable;

/**
 * A class that a week recipe can be sent to, with whether the user picked it.
 */
public class RecipseReciver implements Serializable {

    private int id;
    private String name;
    private boolean checked;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }
}
