/*
 * Default component that renders a TextView showing its own name. Visibility comes from
 * config.hide, and the background colour from the config theme's "background" entry.
 */
package com.dorlario.lego.common.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorlario.lego.base.component.BaseComponent;
import com.dorlario.lego.core.ContainerConfig;
import com.dorlario.lego.core.ContainerProps;

import java.util.Map;

public class CommonComponent extends BaseComponent<CommonComponentPresenter, CommonComponentModel, CommonComponentSubscribe, CommonComponentAnalyzer, View, ContainerConfig> {

    public CommonComponent(Context context, ContainerProps props, ContainerConfig config) {
        super(context, props, config);
    }

    @Override
    public View createView(ContainerProps props, ContainerConfig config) {

        // When context.get() returns null, no view is built and the current value of the view
        // field is returned as is.
        if (context.get() != null) {
            TextView textView = new TextView(context.get());
            textView.setText(getName());
            int vis = View.VISIBLE;
            // Any nonzero value hides it; for example, hide = 1 gives GONE, while 0 keeps it
            // VISIBLE.
            if (config.hide != 0) {
                vis = View.GONE;
            }
            textView.setVisibility(vis);
            Map<String, String> theme = config.theme;
            if (theme != null) {
                String bgColor = theme.get("background");
                if (!TextUtils.isEmpty(bgColor)) {
                    // parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; an unparsable
                    // string throws IllegalArgumentException, which is not caught here.
                    textView.setBackgroundColor(Color.parseColor(bgColor));
                }
            }
            // Stored in the inherited field so that the same view is returned.
            this.view = textView;
        }

        return view;
    }
}
