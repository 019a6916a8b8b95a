package com.cyvozo.pellemex.mini.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

/**
 * Adds no fields of its own. All of its behaviour comes from PelleMexBaseResponseBean typed with
 * Boolean.
 */
public class HomeworkState extends PelleMexBaseResponseBean<Boolean> {
}
