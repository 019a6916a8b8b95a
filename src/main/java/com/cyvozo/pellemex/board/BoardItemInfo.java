/*
 * Item that holds either a name and count or only a flag; each constructor sets its own fields and
 * leaves the others at default values.
 */
package com.cyvozo.pellemex.board;

public class BoardItemInfo {

    private String name;
    private int count;
    private boolean flag;

    public BoardItemInfo(String name, int ordernum) {
        this.name = name;
        this.count = ordernum;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public boolean isFlag() {
        return flag;
    }

    public BoardItemInfo(boolean flag) {
        this.flag = flag;
    }
}
