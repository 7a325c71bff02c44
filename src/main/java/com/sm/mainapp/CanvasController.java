package com.sm.mainapp;

/**
 * Lets strip items report a chosen category and ask for partial repaints.
 */
public interface CanvasController {

	void selectCategory(int category);

	void repaintRegion(int x, int y, int w, int h);
}
