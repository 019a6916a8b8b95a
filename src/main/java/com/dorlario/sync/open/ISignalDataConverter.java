/*
 * Converts a value of type F into type T; a Factory supplies one converter for outgoing data and
 * one for incoming data.
 */
package com.dorlario.sync.open;

/**
 * 数据转换, 用于向JSON和ProtoBuf自定义序列化
 */
public interface ISignalDataConverter<F, T> {


    T convert(F data);

    interface Factory {

        /**
         * 自定义发送数据转换
         */
        ISignalDataConverter<?, ?> sendDataConverter();

        /**
         * 自定义接收数据转换
         */
        ISignalDataConverter<?, ?> receiveDataConverter();

    }

}
