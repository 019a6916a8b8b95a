/*
 * Supplies a card pager with its page count, page scale and the card view at a given position.
 */
package com.norrotia.course.homepage.adapter;

import androidx.cardview.widget.CardView;

public interface CardPagerSource
{
    int VISIBLE_COUNT = 8;

    int getCount();
    float getPageScale();
    CardView getCardView(int currentPosition);
}
