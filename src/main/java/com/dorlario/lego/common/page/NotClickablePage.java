/*
 * Builds a page-level flexbox view the same way as CommonPage and reuses CommonPage's presenter,
 * model, subscriber and analyzer types. It sets no click listener and no clickable or focusable
 * flags, so a tap on it sends no page-click event.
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

import java.util.Map;

public class NotClickablePage extends BasePage<CommonPagePresenter, CommonPageModel, CommonPageSubscribe, CommonPageAnalyzer, FlexboxLayout, ContainerConfig> {
    public NotClickablePage(Context context, ContainerProps props, ContainerConfig config) {
        super(context, props, config);
    }

    @Override
    public FlexboxLayout createView(ContainerProps props, ContainerConfig config) {
        // Without a context, nothing is built and the current view field is returned.
        if (context.get() != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width(), height());
            params.topMargin = topMargin();
            params.bottomMargin = bottomMargin();
            params.leftMargin = leftMargin();
            params.rightMargin = rightMargin();
            view = FlexboxTools.createFlexboxLayout(context.get(), getFlexboxAttrs());
            view.setLayoutParams(params);
            // A hide of 0 shows the page; 2 or any other non-zero value sets GONE.
            view.setVisibility(config.hide == 0 ? View.VISIBLE : View.GONE);
            Map<String, String> theme = config.theme;
            if (theme != null) {
                String background = theme.get("background");
                // The background is set only for a non-empty theme entry; Color.parseColor accepts
                // forms such as #RRGGBB and throws on unreadable text.
                if (!TextUtils.isEmpty(background)) {
                    view.setBackgroundColor(Color.parseColor(background));
                }
            }
        }
        return view;
    }
}
