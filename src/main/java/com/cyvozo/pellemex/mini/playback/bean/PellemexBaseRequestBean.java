package com.cyvozo.pellemex.mini.playback.bean;

import java.io.Serializable;

/**
 * Base of the playback request bodies.
 */
public class PellemexBaseRequestBean implements Serializable {
}
