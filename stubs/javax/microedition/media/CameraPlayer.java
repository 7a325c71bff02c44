/*
 * Stand-in for a phone's camera (a device): a Player with a VideoControl whose snapshot is a
 * picture file, the one named by the system property camera.picture, else camera.jpg from
 * stubs/. It shows no viewfinder. As on a phone, one player at a time holds the camera, from
 * prefetch until deallocate or close; prefetch in another player meanwhile is refused.
 */
package javax.microedition.media;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.control.VideoControl;

final class CameraPlayer implements Player, VideoControl {

    private static CameraPlayer holder;
    private int state = UNREALIZED;
    private Canvas canvas;

    /**
     * imageType is ignored here; JSR-135 encodes the snapshot in the type asked for.
     */
    public byte[] getSnapshot(String imageType) throws MediaException {
        String file = System.getProperty("camera.picture");
        try {
            InputStream in = file != null ? new FileInputStream(file)
                    : CameraPlayer.class.getResourceAsStream("/camera.jpg");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new MediaException("camera: " + e.getMessage());
        }
    }

    public Object initDisplayMode(int mode, Object arg) {
        canvas = (Canvas) arg;
        return null;
    }

    public void setDisplayFullScreen(boolean fullScreen) {
    }

    public int getDisplayWidth() {
        return canvas.getWidth();
    }

    public int getDisplayHeight() {
        return canvas.getHeight();
    }

    public void setVisible(boolean visible) {
    }

    public Control getControl(String type) {
        return type.endsWith("VideoControl") ? this : null;
    }

    public Control[] getControls() {
        return new Control[]{this};
    }

    /**
     * There is no closed-state check here; JSR-135 throws IllegalStateException after close.
     */
    public void realize() {
        state = REALIZED;
    }

    public void prefetch() throws MediaException {
        if (holder != null && holder != this) {
            throw new MediaException("camera in use");
        }
        holder = this;
        state = PREFETCHED;
    }

    public void start() {
        state = STARTED;
    }

    public void stop() {
        state = PREFETCHED;
    }

    public void deallocate() {
        release();
        state = REALIZED;
    }

    public void close() {
        release();
        state = CLOSED;
    }

    private void release() {
        if (holder == this) {
            holder = null;
        }
    }

    public int getState() {
        return state;
    }

    public long setMediaTime(long now) {
        return 0;
    }

    public long getMediaTime() {
        return TIME_UNKNOWN;
    }

    public long getDuration() {
        return TIME_UNKNOWN;
    }

    public String getContentType() {
        return "image/jpeg";
    }

    public void setLoopCount(int count) {
    }

    public void addPlayerListener(PlayerListener listener) {
    }

    public void removePlayerListener(PlayerListener listener) {
    }
}
