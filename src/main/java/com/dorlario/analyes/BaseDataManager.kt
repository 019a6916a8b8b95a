/*
 * Base class for managers that bind to a DataDiapatch, holding the dispatcher reference until
 * destory clears it.
 */
package com.dorlario.analyes

public abstract class BaseDataManager {


    /**
     * 分发处理器
     */
    @JvmField
    protected var dispatch: DataDiapatch? = null


    public fun attachDispatch(dispatch: DataDiapatch): BaseDataManager {
        this.dispatch = dispatch
        // Registering hands this manager to the dispatcher, which stores it by its runtime type.
        this.dispatch?.regist(this)
        return this
    }

    /**
     * 获取 数据分开处理马器
     */
    public fun getDispatch(): DataDiapatch? {
        return dispatch
    }

    /**
     * 资源回收
     */
    open fun destory() {
        this.dispatch = null
    }

}
