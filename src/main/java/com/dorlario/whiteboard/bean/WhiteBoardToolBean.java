/*
 * Holds the current whiteboard tool choice as independent enum fields: a main category, a
 * sub-type, stroke, text and eraser sizes, and a color. Each field is set on its own, so any mix
 * of set and null fields is possible, and clear() returns every field to null. The enums only name
 * choices and carry no values of their own.
 */
package com.dorlario.whiteboard.bean;

/**
 * <p> ClassName    : WhiteBoardToolBean </p>
 * <p> PackageName  : com.dorlario.whiteboard.bean </p>
 * <p> Description  : 白板工具的点击监听</p>
 */
public class WhiteBoardToolBean {
    //大分类
    public enum Tpye{
        PEN,LINE,CIRCLE,RECT,TRIANGLE,TEXT,ERASER,RECT_ERASER
    }

    //子类型
    public enum SubTpye{
        //直线
        LINE,
        //箭头
        ARROW,
        //空心圆形
        CIRCLE_EMPTY,
        //实心圆形
        CIRCLE_SINCERE,
        //空心矩形
        RECT_EMPTY,
        //实心矩形
        RECT_SINCERE,
        //直角三角形
        RIGHT_TRIANGLE,
        //等腰三角形
        ISOSCELES_TRIANGLE
    }
    //大小
    public enum Size{
        SMALL,MIDDLE,BIG
    }
    //字体大小
    public enum TextSize{
        SMALL,MIDDLE,BIG
    }
    //橡皮大小
    public enum EraserSize {
        SMALL,MIDDLE,BIG
    }

    /**
     * 颜色
     * #b71c1c 红色
     * #e65100 橙色
     * #01579b 蓝色
     * #004d40 绿色
     * #212121 黑颜色
     * #fafafa 白颜色
     */
    public enum Color{
        /**
         * These constants hold no color values; the hex codes listed above are not stored anywhere
         * in this class.
         */
        RED,ORANGE,BLUE,GREEN,BLACK,WHITE
    }
    /**
     * Every selection field starts as null and stays null until its setter is called.
     */
    private Tpye tpye;
    private Size size;
    private SubTpye subTpye;
    private EraserSize eraserSize;
    private Color color;

    private TextSize textSize;

    public Tpye getTpye() {
        return tpye;
    }

    public void setTpye(Tpye tpye) {
        this.tpye = tpye;
    }

    public Size getSize() {
        return size;
    }

    public void setSize(Size size) {
        this.size = size;
    }

    public SubTpye getSubTpye() {
        return subTpye;
    }

    public void setSubTpye(SubTpye subTpye) {
        this.subTpye = subTpye;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public TextSize getTextSize() {
        return textSize;
    }

    public void setTextSize(TextSize textSize) {
        this.textSize = textSize;
    }

    public EraserSize getEraserSize() {
        return eraserSize;
    }

    public void setEraserSize(EraserSize eraserSize) {
        this.eraserSize = eraserSize;
    }

    /**
     * Resets every selection, color included, so each getter returns null until it is set again.
     */
    public void clear(){
        tpye =null;
        subTpye=null;
        size =null;
        textSize=null;
        eraserSize=null;
        color=null;
    }
}
