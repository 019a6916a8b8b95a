/*
 * Binds BaseDataBean's payload type to ChannelGrayBean.
 */
package com.norrotia.channelgraysdk.datas;

public class ChannelGrayResponse extends BaseDataBean<ChannelGrayBean> {
}
