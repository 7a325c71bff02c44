/*
 * Stand-in for the smapps ad and statistics SDK, which can't be had: what a canvas that shows
 * an ad overlay is to the overlay. The stand-in overlay calls nothing on it.
 */
package smapps;

public interface OverlayListener {
}
