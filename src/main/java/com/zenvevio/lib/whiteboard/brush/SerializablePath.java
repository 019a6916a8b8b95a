package com.zenvevio.lib.whiteboard.brush;

import android.graphics.Path;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 贝塞尔曲线的path的拓展类，
 * 主要用来添加点扩展一下path支持放大缩小等操作
 *
 */
public class SerializablePath extends Path implements Serializable{

    private static final long serialVersionUID = 1L;

    private ArrayList<float[]> pathPoints;

    public SerializablePath(){
        pathPoints = new ArrayList<>();
    }

    /**
     * Create a new path identical to the specified source path.
     *
     * @param src The path that is copied into the newly created path.
     */
    public SerializablePath(SerializablePath src) {
        super(src);
        // The point list is shared with src, not copied, so points added to either path show up in
        // both.
        pathPoints = src.pathPoints;
    }

    public void addPathPoints(float[] points) {
        pathPoints.add(points);
    }

    /**
     * 使用二阶贝塞尔曲线重新加载一遍点集合。需要在使用之前，调用addPathPoints添加点集合
     * 在回放的时候根据点集合生成path能够有更流畅的效果。
     */
    public void loadPathPointsAsQuadTo(){
        // The first entry only supplies the moveTo start and is removed from the list. An empty
        // list throws, and calling this again uses up another point. Each later entry needs at
        // least 4 floats: control x, y, then end x, y.
        float[] points = pathPoints.remove(0);
        moveTo(points[0], points[1]);
        for (float[] point : pathPoints) {
            quadTo(point[0], point[1], point[2], point[3]);
        }
    }

}
