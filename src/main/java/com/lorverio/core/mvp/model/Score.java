package com.lorverio.core.mvp.model;

/**
 * The mark given to one habit item on a signed day, all as text: symbol is the item's key, mark
 * "1" to "4".
 */
public class Score {

    private String symbol;
    private String item;
    private String mark;

    public Score(String symbol, String item, String mark) {
        this.symbol = symbol;
        this.item = item;
        this.mark = mark;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getItem() {
        return item;
    }

    public String getMark() {
        return mark;
    }
}
