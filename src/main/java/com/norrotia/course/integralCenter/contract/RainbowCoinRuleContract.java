/*
 * Declares the rainbow coin rule contract: the model loads the rule and the coin data as two
 * separate requests, and the view gets a RainbowCoinRuleBean and a RainbowCoinBean through two
 * independent callbacks.
 */
package com.norrotia.course.integralCenter.contract;

import android.content.Context;

import com.norrotia.base.mvpbase.BaseView;
import com.norrotia.course.integralCenter.model.RainbowCoinBean;
import com.norrotia.course.integralCenter.model.RainbowCoinRuleBean;

public interface RainbowCoinRuleContract {
    interface View2 extends BaseView {
        void onRuleLoaded(RainbowCoinRuleBean rainbowCoinRuleBean);

        void onCoinLoaded(RainbowCoinBean rainbowCoinBean);
    }

    interface Model {
        void loadRule(Context context);

        void loadCoin(Context context);
    }
}
