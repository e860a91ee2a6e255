/*
 * Contract for page-dot indicators: dot count, current index and selection.
 */
package com.lorverio.core.banner;

public interface PagerIndicator {
    void setNum(int num, int currentIndex);
    void setSelected(int index);
    int getCurrentIndex();
    int getTotal();
}
