/*
 * Wraps one home-page list entry as a type code, an untyped payload and a position. It implements
 * the MultiItemEntity interface from the BaseRecyclerViewAdapterHelper library, so getItemType
 * hands the stored type code to the adapter to pick a layout. ITEM_TYPE lists the available codes,
 * and each constant pairs its type with an unpaid layout index.
 */
package com.norrotia.course.homepage.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 *  首页数据
 */

public class HomeDataBean implements MultiItemEntity {
    /**
     * Type values run from 1 to 15. For example, TeachingAuxiliary has type 9 and unPaidIndex 20.
     */
    public enum ITEM_TYPE {
        Banner(1,0),
        AdAlbum(2,1),
        HomeWork(3,2),
        FreeCourse(4,3),
        FreeCourseUser(5,4),
        CenterBanner(6,5),
        MarketingCourse(7,6),
        JingpinCource(8,7),
        TeachingAuxiliary(9,20),
        SimulatePaper(10,30),
        ParentClass(11,40),
        HighQualityCourse(12,50),
        Comment(13,60),
        /**
         * Uses the one-argument constructor, so its unPaidIndex stays at 0, the same value Banner
         * sets explicitly.
         */
        Title(14),
        Footer(15,100);

        private int type;

        /**
         * 未支付 专辑排版
         */
        private int unPaidIndex;
        ITEM_TYPE(int value) {
            this.type = value;
        }

        ITEM_TYPE(int value,int unPaidIndex) {
            this.type = value;
            this.unPaidIndex = unPaidIndex;
        }

        public int getType() {
            return type;
        }

        public int getUnPaidIndex() {
            return unPaidIndex;
        }
    }

    //数据类型
    private int type;
    //数据内容
    private  Object data;
    //recycleView 中的位置
    private Integer index;

    /**
     * The int index is boxed into the Integer field; the type is not checked against ITEM_TYPE
     * values.
     */
    public HomeDataBean(int type,Object data,int index){
        this.type = type;
        this.data = data;
        this.index = index;

    }

    public Object getData() {
        return data;
    }

    public Integer getIndex() {
        return index;
    }

    /**
     * Accepts null, in which case getIndex returns null and unboxing it would throw.
     */
    public void setIndex(Integer index) {
        this.index = index;
    }

    @Override
    public int getItemType() {
        // Returns the raw type code given to the constructor.
        return type;
    }
}
