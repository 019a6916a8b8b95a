package com.zenvevio.lib.signal.bean.zml;

/**
 * Data of the courseware answer (BaseBean&lt;ZmlBean&gt;); only the envelope's code is read.
 */
public class ZmlBean {
}
