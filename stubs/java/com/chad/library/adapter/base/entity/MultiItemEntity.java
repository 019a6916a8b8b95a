// Stand-in for BaseRecyclerViewAdapterHelper 2.x (the served 3.x has another API). Only the
// members that the app calls.
package com.chad.library.adapter.base.entity;

/**
 * An item that tells a multi-type adapter which view type it is shown with.
 */
public interface MultiItemEntity {
    int getItemType();
}
