package com.dorlario.container.event

class Event {
    /**
     * Ids default to -1, meaning not assigned; type defaults to 1.
     */
    var eventId: Int = -1
    var type: Int = 1
    // 0 组件事件，1链路事件 2网络事件
    //网络事件 ：网络请求事件，比如：开始请求真实网络请求uri、打印网络请求信息、请求成功 请求失败等
    var layerId: Int = -1
        //0：未知， 所有link链路：（ 1-100 ，比如 100 是文案link ） 表示Id
        //link运行所依附的layerid
    var componentId: Int = -1
        //末端组件 --linkcontainer  表示Id
    var pageId: Int = -1
        //末端页面 --zmuiwindow    表示Id
}
