package com.cyvozo.pellemex.mini.socket;

/**
 * Holds only userId, without accessors; the handsUp key has no field.
 */
public class ListenerHandsUp {
    /**
     * userId : <用户id>
     * handsUp : true
     */

    private String userId;

}
