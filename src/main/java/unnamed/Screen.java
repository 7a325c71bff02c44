package unnamed;

/** The size of the full-screen canvas, set by the canvas that lays itself out. */
public final class Screen {

    public static int width;
    public static int height;
}
