/*
 * Stand-in for JSR-135's Manager, ahead of MicroEmulator's on the class path (whose
 * createPlayer answers null): "capture://..." gives the camera stand-in, CameraPlayer.
 */
package javax.microedition.media;

import java.io.IOException;

public final class Manager {

    /**
     * A null locator throws NullPointerException here, not IllegalArgumentException as in JSR-135.
     */
    public static Player createPlayer(String locator) throws IOException, MediaException {
        if (!locator.startsWith("capture://")) {
            throw new MediaException("no player for " + locator);
        }
        return new CameraPlayer();
    }
}
