/*
 * Callback a canvas implements so helpers can request a full repaint.
 */
package com.sm.mainapp;

public interface Refreshable {

	void refresh();
}
