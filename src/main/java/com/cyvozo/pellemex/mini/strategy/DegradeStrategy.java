/*
 * Chain of responsibility that decides how an animation or view is shown based on device load.
 * execute works out a device level and lets the first node whose level reaches the target's level
 * handle it, passing the target down the chain otherwise. Subclasses supply handle, and the
 * fallback nodes override computeLevel with a fixed 4. The base computeLevel also reports its
 * inputs as an analytics event.
 */
package com.cyvozo.pellemex.mini.strategy;

import android.text.TextUtils;

import com.opensource.svgaplayer.SVGAVideoEntity;
import com.norrotia.base.graysync.GrayManager;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.DeviceUtils;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.HashMap;

/**
 * 策略模式--设备等级降级策略模式,实现该接口即可实现自己的不同的降级策略
 *<p>
 * 通过分析当前设备的性能，对业务方请求的动画或控件进行不同的降级处理
 */
public abstract class DegradeStrategy {

    /**
     * Next node, set by DegradeConfig when it builds the chain; null ends the chain.
     */
    private DegradeStrategy next;

    public void setNext(DegradeStrategy nextChain) {
        this.next = nextChain;
    }


    /**
     * 计算当前设备的性能等级分
     */
    protected DegradeLevel computeLevel(DegradeTarget degradeTarget) {
        //根据CPU、MEM使用率和配置的等级阈值计算当前设备的等级，并上报
        float cpuRate = DeviceUtils.getCpuRate();
        // memRate is multiplied by 100 before it is compared with the integer thresholds; cpuRate
        // is used as returned.
        float memRate = 100 * DeviceUtils.getMemRate(ActivityTracker.getContext());
        String cpuLevel = DegradeConfig.getCpuLevel();
        String memLevel = DegradeConfig.getMemLevel();
        // 4 is the level used when either threshold string is empty or any entry fails to parse.
        int cupLevel = 4;
        int memLevel_ = 4;
        if (!TextUtils.isEmpty(cpuLevel) && !TextUtils.isEmpty(memLevel)) {
            try {
                String[] cpuLevels = cpuLevel.split(",");
                String[] memLevels = memLevel.split(",");

                // Each threshold that is met raises the level by one, starting from 1. With "30,60"
                // and cpuRate 50 the level is 2.
                int cpuCount = 1;
                for (int i = 0; i < cpuLevels.length; i++) {
                    //CPU使用率低于cpuLevels[i]时等级再加一
                    if (cpuRate < Integer.parseInt(cpuLevels[i])) {

                        cpuCount++;
                    }
                }

                // Memory counts the thresholds the rate exceeds: with "50,80", a memRate of 85
                // gives 3 and a memRate of 40 gives 1.
                int memCount = 1;
                for (int i = 0; i < memLevels.length; i++) {
                    //MEM使用率高于memLevels[i]时等级再加一
                    if (memRate > Integer.parseInt(memLevels[i])) {
                        memCount++;
                    }
                }
                // Assigned only after both loops finish, so a parse error leaves both at 4. The
                // device level is the smaller count, e.g. CPU 3 and memory 2 gives 2.
                cupLevel = cpuCount;
                memLevel_ = memCount;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //获取机型分
        DegradeLevel degradeLevel = new DegradeLevel(Math.min(cupLevel, memLevel_));
        //上报数据
        HashMap<String,Object> map = new HashMap<>(8);
        map.put("cpuRate",cpuRate);
        map.put("memRate",memRate);
        map.put("cupLevel",cupLevel);
        map.put("memLevel",memLevel_);
        map.put("typeDes",degradeTarget.getDegradeState() == null ? "" : degradeTarget.getDegradeState().getDescription());
        // downgradeExe is true when this node will pass the target on, e.g. device level 1 against
        // target level 2.
        map.put("downgradeExe",degradeLevel.getLevel()<degradeTarget.getLevel().getLevel());
        AgentConstant.onEventForLesson("class_downgrade_strategy", map);
        return degradeLevel;
    }

    public final HandlerResult execute(DegradeTarget degradeTarget){
        // When gray rule 1006 is off, the first node handles every target without computing or
        // reporting a level.
        if(GrayManager.getInstance().checkRule("1006")) {
            //如果当前的机型分大于或者等于当前的任务的级分，则由当前节点处理

            HandlerResult result = null;
            if (computeLevel(degradeTarget).getLevel() >= degradeTarget.getLevel().getLevel()) {
                //执行当前的降级处理
                result = handle(degradeTarget);
            } else {
                //交给下一个节点处理
                if (next != null) {
                    // If no node accepts the target before the chain ends, result stays null.
                    result = next.execute(degradeTarget);
                }
            }
            return result;
        }else{
            return handle(degradeTarget);
        }
    }

    /**
     * 真正执行降级的地方，外部具体实现
     */
    protected abstract HandlerResult handle(DegradeTarget degradeTarget);

    public interface DegradeCallback{
        /**
         * 成功
         */
        void onComplete(SVGAVideoEntity videoItem);

        /**
         * 失败
         */
        void onError();
    }
}
