/*
 * AspectJ around-closure that replays a click on SelfCheckEntryView through its static handleClick
 * method.
 */
package com.cyvozo.pellemex.mini.self_check.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SelfCheckEntryViewClickCall extends AroundClosure {
   public SelfCheckEntryViewClickCall(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      // The run arguments are ignored. The state order must be the target view, then the clicked
      // View, then the join point.
      SelfCheckEntryView.handleClick((SelfCheckEntryView)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
