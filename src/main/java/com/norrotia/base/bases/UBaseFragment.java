package com.norrotia.base.bases;

import androidx.fragment.app.Fragment;

/**
 * Base fragment of the framework; UBaseLazyFragment adds the visibility callbacks.
 */
public class UBaseFragment extends Fragment {
}
