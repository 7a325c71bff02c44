package unnamed;

/** The MIDlet's JAD properties, as AppMidlet.readAppProperties reads them. */
public final class AppConfig {

    public static String iof;
    public static String smid;
    public static String stats;
    public static int smidId;
}
