package com.lorverio.core.model.recipe;

/**
 * A week of the recipe calendar (/recipe/weeks): begin and end as yyyy-MM-dd, current 1 for this
 * week. It is a MyWeekDate so that it can stand for the week being saved; its start is begin, not
 * the month and day fields of MyWeekDate, which stay 0.
 */
public class Recipe extends MyWeekDate {

    private String begin;
    private String end;
    private int current;

    public Recipe() {
        super(0, 0, 0, 0);
    }

    public String getBegin() {
        return begin;
    }

    public String getEnd() {
        return end;
    }

    public int getCurrent() {
        return current;
    }
}
