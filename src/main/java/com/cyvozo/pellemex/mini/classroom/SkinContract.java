/*
 * Pairs a skin view that can show a toast with a presenter, bound to it through GenericMarker,
 * that receives skin lists to show.
 */
package com.cyvozo.pellemex.mini.classroom;

import com.cyvozo.pellemex.mini.DestroyAware;
import com.cyvozo.pellemex.mini.GenericMarker;
import com.cyvozo.pellemex.mini.bean.SkinBean;

import java.util.List;

public interface SkinContract {

    interface SkinView extends DestroyAware {
        void showToast(String message);
    }

    interface SkinPresenter extends GenericMarker<SkinView> {
        void showSkins(List<SkinBean> skins);
    }

}
