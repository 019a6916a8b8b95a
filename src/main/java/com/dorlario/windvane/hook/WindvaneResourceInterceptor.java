package com.dorlario.windvane.hook;

/**
 * 拦截业务加载的资源请求，返回对应的本地资源路径
 */
public abstract class WindvaneResourceInterceptor {

    /**
     * Path getters are called only after isIntercept returns true for the same url. A null path or
     * a missing file leaves the request alone.
     */
    public WindvaneResourceInterceptor() {
    }

    /**
     * 当前的URL是否需要拦截
     *
     * @param url 资源地址
     * @return true 为拦截
     */
    public abstract boolean isIntercept(String url);

    /**
     * 返回PNG格式文件本地路径
     */
    public abstract String getImgPath(String url);

    /**
     * 返回CSS格式文件本地路径
     */
    public abstract String getCssPath(String url);

    /**
     * 返回JS格式文件本地路径
     */
    public abstract String getJsPath(String url);

    /**
     * 返回字体文件的本地路径
     *
     * @param url 资源路径
     */
    public abstract String getFontPath(String url);

    /**
     * 返回自定义资源的本地路径
     *
     * @param url      资源路径
     */
    public abstract String getCustomPath(String url);
}
