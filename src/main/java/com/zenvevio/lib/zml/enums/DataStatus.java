package com.zenvevio.lib.zml.enums;

/**
 * 发给课件的 data 格式：initialize 时为 JSON 值，其余为文本
 */
public enum DataStatus {
    STATUS_JSON_VALUE(1),
    STATUS_TEXT_PLAIN(0);

    private final int value;

    DataStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
