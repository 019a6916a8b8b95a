/*
 * Binds each MenuItem2 to a UserCenterItemView row, setting its title, icon and subtitle, and
 * shows the row's badge only when the item is enabled.
 */
package com.norrotia.course.usercenter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrotia.course.R;
import com.norrotia.course.usercenter.data.MenuItem2;
import com.norrotia.course.usercenter.widget.UserCenterItemView;

import java.util.List;

public class UserCenterAdapter extends BaseQuickAdapter<MenuItem2, BaseViewHolder> {

    public UserCenterAdapter(@Nullable List<MenuItem2> data) {
        super(R.layout.item_user_center, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuItem2 item) {
        // The cast requires the root view of item_user_center to be a UserCenterItemView. Any
        // other root type throws a ClassCastException during binding.
        UserCenterItemView itemView = (UserCenterItemView) helper.itemView;
        itemView.setItemName(item.getTitle());
        itemView.setItemImg(item.getIconRes());
        itemView.setBadgeNameStr(item.getSubtitle());
        // The badge's visibility is set in both branches. A recycled row therefore never keeps the
        // badge state of the item it showed before.
        if (item.isEnabled()) {
            itemView.showBadge();
        } else {
            itemView.hideBadge();
        }
    }
}
