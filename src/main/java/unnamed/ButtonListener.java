/*
 * ImageButton calls repaintRegion with its bounds, then handleButton with its id.
 */
package unnamed;

public interface ButtonListener {

    void handleButton(int id);

    void repaintRegion(int x, int y, int w, int h);
}
