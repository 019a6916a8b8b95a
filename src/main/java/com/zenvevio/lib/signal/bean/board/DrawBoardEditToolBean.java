/*
 * Parses one whiteboard edit message, given as a JSON array, into a new bean. create reads the
 * move offsets at indexes 0 and 1, the action name at index 3 and a content array at index 6. An
 * edit_regular action fills the graph id, a type and that type's arguments, and any other action
 * turns the content into a list of ids to delete.
 */
package com.zenvevio.lib.signal.bean.board;

import com.zenvevio.lib.signal.annotation.ActionShape;
import com.zenvevio.lib.signal.factory.BaseSocketBoardFactory;

import org.json.JSONArray;
import org.json.JSONException;

public class DrawBoardEditToolBean extends BaseSocketBoardFactory {

    public float moveX;
    public float moveY;
    public int type;

    public float scaleX;
    public float scaleY;

    public String[] deleteIds;
    public String graphID;
    public String text;

    public int changeIndex;

    public float dx;
    public float dy;

    @Override
    public BaseSocketBoardFactory create( JSONArray jsonArray) throws JSONException {
        DrawBoardEditToolBean bean = null;
        // An array with fewer than seven elements yields null, so callers must check the result;
        // elements 2, 4 and 5 are never read.
        if( jsonArray.length() >= 7) {
            // 移动
            bean = new DrawBoardEditToolBean();

            // getDouble keeps fractional offsets, so 12.7 arrives as 12.7.
            bean.moveX = (float)jsonArray.getDouble(0);
            bean.moveY = (float)jsonArray.getDouble(1);
            // 动作
            String action = jsonArray.getString(3);
            // 内容
            if(jsonArray.get(6) instanceof  JSONArray) {
                JSONArray jsonArray1 = jsonArray.getJSONArray(6);

                if( jsonArray1 != null ) {
                    if( ActionShape.EDIT_REGULAR.equals(action) ) {
                        //      0       1     2
                        // [graphid, type, scaleX]
                        bean.graphID = jsonArray1.getString( 0 );
                        bean.type = jsonArray1.getInt( 1 );

                        // Example: content ["g1", 1, 1.5, 2.0] gives type 1 with scaleX 1.5 and
                        // scaleY 2.0; a type outside 1 to 3 leaves scale, changeIndex and text at
                        // their defaults.
                        switch( bean.type ) {
                            case 1 : // 1 = 缩放 需要读取第3、4个参数
                                bean.scaleX = (float)jsonArray1.getDouble( 2 );
                                bean.scaleY = (float)jsonArray1.getDouble( 3 );
                                break;
                            case 2 : // 2 = 调整顺序 需要读取第3个参数
                                bean.changeIndex = jsonArray1.getInt( 2 );
                                break;
                            case 3 : // 3 = 文本编辑 需要读取第3个参数
                                bean.text = jsonArray1.getString( 2 );
                                break;
                        }
                    } else {
                        // Example: action edit_delete with content ["a", "b"] gives deleteIds
                        // {"a", "b"}; an empty content array gives an empty, non-null array.
                        bean.deleteIds = new String[jsonArray1.length()];
                        for( int delta = 0, length = jsonArray1.length(); delta < length; delta++) {
                            bean.deleteIds[delta] = jsonArray1.getString(delta);
                        }
                    }
                }
            }
        }

        return bean;
    }
}
