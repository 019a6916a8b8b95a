/*
 * Reports a load failure and the current and total page numbers.
 */
package com.zenvevio.lib.zml;

/**
 * ZmlBrowseFragment 的翻页与加载回调
 */
public interface ZmlBrowseCallBack {

    void loadZmlError();

    void getCurrentPage(int currentPage);

    void getTotalPage(int totalPage);
}
