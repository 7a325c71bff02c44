/*
 * Stand-in for the smapps ad and statistics SDK, which can't be had: the MIDlet's side of a
 * Session, called back when the session lets the app start and when it lets it end.
 */
package smapps;

public interface MidletCallback {

    void startMainApp();

    void ExisMainApp();
}
