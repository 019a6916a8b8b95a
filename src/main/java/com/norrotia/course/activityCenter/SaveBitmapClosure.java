/*
 * Holds the fragment, view and join point that LotteryDialogFragment.b packs into its state array.
 * When the aspect proceeds, it calls saveBitmapToGallery with them and returns null.
 */
package com.norrotia.course.activityCenter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SaveBitmapClosure extends AroundClosure {
    public SaveBitmapClosure(Object[] state) {
        super(state);

    }

    @Override
    public Object run(Object[] args) {
        LotteryDialogFragment.saveBitmapToGallery((LotteryDialogFragment) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }

}
