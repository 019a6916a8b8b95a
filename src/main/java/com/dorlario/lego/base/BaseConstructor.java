/*
 * Stores the container props and calls the subclass hook initConstructor from the constructor,
 * before any subclass field initializers have run.
 */
package com.dorlario.lego.base;

import com.dorlario.lego.core.ContainerProps;

/***
 * 构造方法提供构造参数 如 config
 */
public abstract class BaseConstructor {

    protected ContainerProps props ;


    public BaseConstructor(ContainerProps props) {
        this.props = props;
        initConstructor(props);
    }

    protected  abstract void  initConstructor(ContainerProps props);

}
