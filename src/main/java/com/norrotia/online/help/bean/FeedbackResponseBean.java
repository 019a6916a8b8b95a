/*
 * A response type with no fields, so an instance carries no data of its own.
 */
package com.norrotia.online.help.bean;

public class FeedbackResponseBean {
}
