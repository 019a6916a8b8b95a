/*
 * Subclasses WhiteBoardEventBean without adding or overriding any member.
 */
package com.dorlario.analyes.whiteboard.bean

import com.dorlario.analyes.whiteboard.WhiteBoardEventBean

class WhiteBoardPBEventBean : WhiteBoardEventBean() {

}
