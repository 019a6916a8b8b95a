package com.dorlario.zml.zmlkit.core;

import java.util.Objects;

/**
 * One message for the ZML player. Equal action and data give equal hash codes, under which
 * ZmlController keeps the latest message and drops earlier pending ones (unless repeat).
 */
public class ZmlSendData {
    public String action;
    public Object data;
    //SystemClock.uptimeMillis() when sent
    public long time;
    public boolean repeat;
    //已处理
    public boolean dispose;

    @Override
    public int hashCode() {
        return Objects.hash(action, data);
    }
}
