/*
 * Declares a response bean whose payload type, as given to PelleMexBaseResponseBean, is a String.
 */
package com.norrotia.course.userorder.bean;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

public class ClassNoteRespBean extends PelleMexBaseResponseBean<String>{
}
