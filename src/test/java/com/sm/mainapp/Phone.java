package com.sm.mainapp;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Test helper: runs AppMidlet in MicroEmulator's Headless, as the start command does in the
 * window, with the record stores and the file system under target/home.
 */
final class Phone {

    static final File HOME = new File(System.getProperty("user.home"), ".microemulator");
    static final File PHOTOS = new File(HOME, "filesystem/photos");

    /** Empties the phone: no saved settings, an empty photos folder. */
    static void wipe() throws Exception {
        if (HOME.exists()) {
            try (Stream<Path> files = Files.walk(HOME.toPath())) {
                // Reverse order deletes the files in a folder before the folder itself, as
                // File.delete fails on a folder that is not empty.
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        // Saving needs the photos folder to exist, so it is made again after the wipe.
        PHOTOS.mkdirs();
        System.setProperty("fileconn.dir.photos", "file:///photos/");
    }

    /** Starts AppMidlet with the shipped JAD, its IOF set to iof, and waits for the menu. */
    static MainMenuCanvas start(String iof) throws Exception {
        return start(iof, "org/microemu/device/resizable/device.xml");
    }

    /** The same on the device that the descriptor on the class path describes. */
    static MainMenuCanvas start(String iof, String device) throws Exception {
        // The dot does not match a line end, so only the rest of the IOF line is replaced; a JAD
        // without IOF stays as it is.
        String jad = new String(Files.readAllBytes(Paths.get("src/main/jad/app.jad")), "UTF-8")
                .replaceAll("IOF: .*", "IOF: " + iof);
        File file = File.createTempFile("app", ".jad");
        file.deleteOnExit();
        Files.write(file.toPath(), jad.getBytes("UTF-8"));
        // The field is static, so it would otherwise still hold the MIDlet of an earlier start.
        AppMidlet.mMidlet = null;
        // The 240x400 resizable screen matches the size of screen().
        Headless.main(new String[]{"--rms", "file", "--appclassloader", "system",
            "--impl", "org.microemu.cldc.file.FileSystem", "--resizableDevice", "240", "400", "--device", device,
            "com.sm.mainapp.AppMidlet", "--propertiesjad", file.getPath()});
        // This returns once the menu is current, which may be while the splash is still up.
        return await(MainMenuCanvas.class);
    }

    /** Waits for the menu, its splash over. */
    static MainMenuCanvas menu() throws Exception {
        MainMenuCanvas menu = await(MainMenuCanvas.class);
        await(() -> menu.splashImage == null);
        return menu;
    }

    static Displayable current() {
        return AppMidlet.mDisplay.getCurrent();
    }

    /** Waits until the screen shown is a T. */
    static <T> T await(Class<T> type) throws Exception {
        await(() -> type.isInstance(current()));
        return type.cast(current());
    }

    /** Waits up to 10 s for the condition; one that throws counts as not yet. */
    static void await(Callable<Boolean> condition) throws Exception {
        // Polls every 50 ms, about 200 tries in the 10 s.
        for (long end = System.currentTimeMillis() + 10000; ; Thread.sleep(50)) {
            try {
                if (condition.call()) {
                    return;
                }
            } catch (Exception e) {
                // not yet
            }
            // The deadline is checked after the try, so one last try past it still counts.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting; screen: " + current());
            }
        }
    }

    /** A blank 240x400 picture for a canvas to paint itself on. */
    static Image screen() {
        return Image.createImage(240, 400);
    }

    static int pixel(Image image, int x, int y) {
        int[] argb = new int[1];
        image.getRGB(argb, 0, 1, x, y, 1, 1);
        // Drops the alpha so that colours compare as RGB, the same as colour() gives.
        return argb[0] & 0xffffff;
    }

    /** The colour of an image of the art, such as "menu/bg.png". */
    static int colour(String art) {
        // The top-left pixel of the art stands for its whole colour.
        return pixel(unnamed.Utils.loadImage(art), 0, 0);
    }
}
