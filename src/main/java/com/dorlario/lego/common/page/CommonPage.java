/*
 * Builds the view for a page-level container and turns taps on it into events. createView sizes a
 * flexbox layout with FrameLayout parameters taken from inherited width, height and margin
 * methods, applies the hide flag and an optional theme background, and makes the page clickable
 * and focusable. Each click sends a LegoEvent through the inherited sendEvent.
 */
package com.dorlario.lego.common.page;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.dorlario.flexbox.FlexboxLayout;
import com.dorlario.flexbox.FlexboxTools;
import com.dorlario.lego.base.page.BasePage;
import com.dorlario.lego.core.ContainerConfig;
import com.dorlario.lego.core.ContainerProps;
import com.dorlario.lego.event.LegoEvent;

import java.util.Map;

//视图容器，页面级视图容器
public class CommonPage extends BasePage<CommonPagePresenter, CommonPageModel, CommonPageSubscribe, CommonPageAnalyzer, FlexboxLayout, ContainerConfig> {
    public CommonPage(Context context, ContainerProps props, ContainerConfig config) {
        super(context, props, config);
    }

    @Override
    public FlexboxLayout createView(ContainerProps props, ContainerConfig config) {
        if (context.get() != null) {
            // Size and margins all come from inherited methods, so changing those methods resizes
            // every page built here.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width(), height());
            params.topMargin = topMargin();
            params.bottomMargin = bottomMargin();
            params.leftMargin = leftMargin();
            params.rightMargin = rightMargin();
            view = FlexboxTools.createFlexboxLayout(context.get(), getFlexboxAttrs());
            view.setLayoutParams(params);
            // As with the layer, hide 0 shows the page and any other value hides it without
            // reserving space.
            view.setVisibility(config.hide == 0 ? View.VISIBLE : View.GONE);
            // A clickable view consumes the touches that land on it instead of letting them reach
            // views underneath.
            view.setClickable(true);
            view.setFocusable(true);
            Map<String, String> theme = config.theme;
            if (theme != null) {
                String background = theme.get("background");
                if (!TextUtils.isEmpty(background)) {
                    view.setBackgroundColor(Color.parseColor(background));
                }
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fresh event is built for every click, carrying only the page-click action
                    // string.
                    LegoEvent event = new LegoEvent();
                    event.setAction("action_event_click_page");
                    sendEvent(event);
                }
            });
        }
        return view;
    }
}
