/*
 * Empty Fragment subclass that adds no behavior to the androidx Fragment.
 */
package com.dorlario.lego.open.fragment;

import androidx.fragment.app.Fragment;

public class LegoContainerFragment extends Fragment {
}
