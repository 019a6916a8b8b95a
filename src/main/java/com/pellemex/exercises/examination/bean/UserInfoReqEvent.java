package com.pellemex.exercises.examination.bean;

/**
 * 请求用户信息
 */
public class UserInfoReqEvent {}
