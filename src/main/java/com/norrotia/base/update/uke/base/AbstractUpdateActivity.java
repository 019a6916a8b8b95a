/*
 * Base activity for update dialogs that, after each state save, reaches its fragment host by
 * reflection and calls noteStateNotSaved on it. The goal is that fragment commits made after
 * onSaveInstanceState are not refused as state loss. Subclasses supply the update, download and
 * permission fragments.
 */
package com.norrotia.base.update.uke.base;

import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class AbstractUpdateActivity extends AppCompatActivity {

    protected abstract Fragment getUpdateDialogFragment();
    protected abstract Fragment getDownLoadDialogFragment();
    protected abstract Fragment getPermissionDialogFragment();

    /**
     * Walks from the object's class up to, but not including, Object and returns the first
     * declared method matching the name and parameter types. Lookups that throw are swallowed so
     * the search continues upward; null means no class in the chain declares it.
     */
    private Method getDeclaredMethod(Object object, String methodName, Class<?>... parameterTypes) {

        Method method = null;

        for(Class<?> clazz = object.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
            try {
                method = clazz.getDeclaredMethod(methodName, parameterTypes);
                return method;
            } catch (Exception e) {
                //这里什么都不要做，继续在父类中查找
            }
        }

        return null;
    }

    private void invokeFragmentManagerNoteStateNotSaved() {

        // Below Honeycomb nothing is done.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }

        try {

            Class cls = getClass();
            // Starts from the direct superclass and climbs until a class simply named Activity or
            // FragmentActivity; with AppCompatActivity in the chain that is FragmentActivity.
            do{
                cls = cls.getSuperclass();
            }while (!"Activity".equals(cls.getSimpleName()) && !"FragmentActivity".equals(cls.getSimpleName()));
            Field fragmentMgrField = prepareField(cls, "mFragments");
            if (fragmentMgrField != null) {
                Object o = fragmentMgrField.get(this);
                Method noteStateNotSavedMethod = getDeclaredMethod(o, "noteStateNotSaved");
                if (noteStateNotSavedMethod != null) {
                    noteStateNotSavedMethod.invoke(o);
                }
            }

        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    /**
     * Looks up a field declared directly on cls and makes it accessible; a null class is reported
     * as NoSuchFieldException.
     */
    private Field prepareField(Class<?> cls, String filedName) throws NoSuchFieldException {

        if (cls == null)
            throw new NoSuchFieldException();

        try {
            Field field = cls.getDeclaredField(filedName);
            field.setAccessible(true);
            return field;
        } finally {
            cls.getSuperclass();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs after super so the saved-state mark set during the super call is cleared again.
        invokeFragmentManagerNoteStateNotSaved();
    }
}
