/*
 * Wraps a model with checked, edit and download flags, and equality depends only on the wrapped
 * model.
 */
package com.zenvevio.download.model;

public class ModelWrapper<T> {
    public T model;
    public boolean isChecked;
    public boolean isEdit;
    public boolean isDownLoad;

    public ModelWrapper(){

    }

    @Override
    public boolean equals(Object obj) {
        // A null model is never equal to anything, not even to the same wrapper.
        if (obj != null && obj instanceof ModelWrapper) {
            if(model != null &&model.equals(((ModelWrapper) obj).model)){
                return true;
            }
        }
        return false;
    }

    public ModelWrapper(T o){
        model=o;
    }
}
