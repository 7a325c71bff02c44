/*
 * Stand-in for the client of the ad-status server, which can't be had: it asks no server and
 * answers no status (null), so the app starts without ads.
 */
package unnamed;

public final class StatusClient {

    private static final StatusClient instance = new StatusClient();

    public static StatusClient getInstance() {
        return instance;
    }

    public String getStatus() {
        return null;
    }
}
