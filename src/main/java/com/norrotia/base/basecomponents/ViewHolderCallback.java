/*
 * Callback for binding one item, given its holder, adapter, position and view type.
 */
package com.norrotia.base.basecomponents;

public interface ViewHolderCallback {
    void onBindItem(BaseViewHolder holder, BaseRecyclerAdapter adapter, int position, int viewType);
}
