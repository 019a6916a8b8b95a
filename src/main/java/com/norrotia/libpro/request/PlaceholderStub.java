package com.norrotia.libpro.request;

/**
 * Empty placeholder class
 */
public class PlaceholderStub {
}
