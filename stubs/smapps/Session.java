/*
 * Stand-in for the smapps ad and statistics SDK, which can't be had: a session that shows no
 * ad and sends no statistics, and hands the app straight back to its MidletCallback.
 */
package smapps;

import javax.microedition.midlet.MIDlet;

public class Session {

    private MidletCallback callback;

    public Session(MIDlet midlet, int smid, String stats, MidletCallback callback) {
        this.callback = callback;
    }

    public void start() {
        callback.startMainApp();
    }

    public void end() {
        callback.ExisMainApp();
    }
}
