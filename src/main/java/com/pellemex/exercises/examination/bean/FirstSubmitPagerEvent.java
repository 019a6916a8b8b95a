package com.pellemex.exercises.examination.bean;

/**
 * 第一次交卷
 */
public class FirstSubmitPagerEvent {}
