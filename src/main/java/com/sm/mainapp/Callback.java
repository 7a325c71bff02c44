/*
 * Empty interface; AppMidlet holds a public field of this type.
 */
package com.sm.mainapp;

public interface Callback {
}
