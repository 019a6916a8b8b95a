/*
 * Shared constants: two integer ids used as whiteboard keys for view and history lookups,
 * message-type and tag strings, and a slide uid checked against draftboard.
 */
package com.dorlario.analyes.bean

object DataAnalyesConstanst {
    const val MAIN_WHITEBOARD = 3001
    const val CHILD_WHITEBOARD = 3002
    const val SEND_WHITEBOARD_SHAPE = "send_whiteboard_shape"
    const val SEND_WHITEBOARD_PAGE = "send_whiteboard_page"
    const val SEND_WHITEBOARD_SHAPE_TAG = "send_whiteboard_shape_tag"
    const val SEND_WHITEBOARD_PAGE_TAG = "send_whiteboard_page_tag"
    /**
     * A slide uid equal to this value is never treated as a ZML lesson when slides load.
     */
    const val DRAFTBOARD = "draftboard"
    const val WHITEBOARD_CATCH_UP_DATA = "whiteboard catch up data"
    const val WHITEBOARD_DATA = "whiteboard data"
}
