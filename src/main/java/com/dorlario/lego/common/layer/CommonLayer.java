/*
 * Builds the on-screen view for a layer-level container: a flexbox layout whose attributes come
 * from the base class, whose visibility follows the config's hide flag and whose background may
 * come from the config theme. The presenter, model, subscriber and analyzer named in its generic
 * parameters tie it to the other CommonLayer classes.
 */
package com.dorlario.lego.common.layer;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.dorlario.flexbox.FlexboxLayout;
import com.dorlario.flexbox.FlexboxTools;
import com.dorlario.lego.base.layer.BaseLayer;
import com.dorlario.lego.core.ContainerConfig;
import com.dorlario.lego.core.ContainerProps;

import java.util.Map;

public class CommonLayer extends BaseLayer<CommonLayerPresenter, CommonLayerModel, CommonLayerSubscribe, CommonLayerAnalyzer, FlexboxLayout, ContainerConfig> {
    public CommonLayer(Context context, ContainerProps props, ContainerConfig config) {
        super(context, props, config);
    }

    @Override
    public FlexboxLayout createView(ContainerProps props, ContainerConfig config) {
        // When the context reference yields null, no view is built and the view field is returned
        // unchanged.
        if (context.get() != null) {
            view = FlexboxTools.createFlexboxLayout(context.get(), getFlexboxAttrs());
            // A hide of 0 shows the layer; any other value, such as 1, makes it GONE so it takes
            // no layout space.
            view.setVisibility(config.hide == 0 ? View.VISIBLE : View.GONE);
            Map<String, String> theme = config.theme;
            if (theme != null) {
                String background = theme.get("background");
                // An absent or empty background entry leaves the default background; a non-empty
                // value goes to Color.parseColor, which throws IllegalArgumentException on text it
                // cannot read.
                if (!TextUtils.isEmpty(background)) {
                    view.setBackgroundColor(Color.parseColor(background));
                }
            }
        }
        return view;
    }
}
