/*
 * DialogFragment base whose only changed behaviour is show(); the other overrides just call super.
 * show() clears two private DialogFragment flags by reflection. It then adds the fragment through
 * its own transaction instead of calling super.show(). The transaction is committed with state
 * loss allowed.
 */
package com.norrotia.base.bases;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.Field;

public class UBaseDialogFragment extends DialogFragment {


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void setStyle(int style, int theme) {
        super.setStyle(style, theme);
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Sets DialogFragment's private show-state fields on this fragment via reflection
        try {
            // The fields are looked up on DialogFragment itself, not getClass(), because
            // getDeclaredField only finds fields declared by that exact class, and subclasses do
            // not declare them.
            Class<?> cls = Class.forName("androidx.fragment.app.DialogFragment");
            Field dismissedField = cls.getDeclaredField("mDismissed");
            dismissedField.setAccessible(true);
            dismissedField.set(this, false);
            Field shownByMeField = cls.getDeclaredField("mShownByMe");
            shownByMeField.setAccessible(true);
            shownByMeField.set(this, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Commits without state check so showing after onSaveInstanceState does not throw
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Added with a tag but no container id, so the fragment gets no view parent here.
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }
}
