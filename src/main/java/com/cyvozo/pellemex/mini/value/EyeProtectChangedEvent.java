package com.cyvozo.pellemex.mini.value;

/**
 * 课堂内切换了护眼模式
 */
public class EyeProtectChangedEvent {
}
