package com.dorlario.flexbox;

/**
 * The item attributes of a flexbox child that {@link FlexboxTools#setFlexItemAttributes} sets.
 */
public interface FlexItem {

    void setWidth(int width);

    void setHeight(int height);

    void setOrder(int order);

    void setFlexGrow(float flexGrow);

    void setFlexShrink(float flexShrink);

    void setFlexBasisPercent(float flexBasisPercent);

    void setAlignSelf(int alignSelf);
}
