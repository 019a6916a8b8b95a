/*
 * Empty class that declares no fields, constants or methods.
 */
package com.dorlario.middle.service.core;

public class ServiceConstants {
}
