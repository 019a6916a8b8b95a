package com.norrotia.base.basecomponents;

import com.norrotia.base.bases.UBaseDialogFragment;

/**
 * Root of the app's dialog fragments; show() commits allowing state loss (UBaseDialogFragment).
 */
public class RootBaseDialogFragment extends UBaseDialogFragment {
}
