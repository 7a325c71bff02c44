/*
 * Entry MIDlet that stores itself and its Display in static fields for the canvases to use. At
 * construction it decides whether a Session is started. Properties are copied into AppConfig. A
 * flag stored under "CheckADD", and if needed a status fetched from StatusClient, then set isRFWP.
 * When isRFWP matches "Yes" (case ignored), a session starts at once. Otherwise the main menu is
 * shown first, and a session starts only if the fetched status matches. Each call* method builds
 * its canvas on first use and then switches the display to it.
 */
package com.sm.mainapp;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import smapps.MidletCallback;
import smapps.Session;
import unnamed.AppConfig;
import unnamed.RecordStorage;
import unnamed.StatusClient;

public class AppMidlet extends MIDlet implements
        MidletCallback {

    private Session session;
    private String prefsKey = "CheckADD";
    private boolean activated = false;
    public static String pasString = "Yes";
    public static AppMidlet mMidlet;
    public static Display mDisplay;
    private MainMenuCanvas mainMenu;
    private EditorCanvas mainCanvas;
    private CameraCanvas cameraCanvas;
    /**
     * Passed to Overlay.create and compared with pasString; after construction it holds the stored
     * or forced flag.
     */
    public static String isRFWP = "";
    public static boolean isAsha501 = true;
    public static String getPlateform = null;

    public Callback mCallBack;
    public static final int UP = 1;
    public static final int DOWN = 2;
    public static final int BOTH = 3;

    public AppMidlet() {
        AppMidlet.mMidlet = this;
        AppMidlet.mDisplay = Display.getDisplay(this);
        // Set before any canvas is built, because the canvas constructors read it.
        AppMidlet.isAsha501 = isNokiaAsha501();

        readAppProperties();
        String adStatus = "";

        try {
            // When the IOF property is "No", the flag is forced to pasString and stored, so the
            // load below returns it.
            if (AppConfig.iof.equalsIgnoreCase("No")) {
                isRFWP = pasString;
                RecordStorage.save(this.prefsKey, isRFWP);
            }
            // Any exception from here on is swallowed, so the constructor can finish without
            // showing a screen.
            isRFWP = RecordStorage.load(this.prefsKey);
            System.out.println("isRFWP:" + isRFWP);

            if (!isRFWP.equalsIgnoreCase(pasString)) {
                try {
                    // A failed status call leaves adStatus empty, and null is mapped to empty, so
                    // the comparison below cannot throw.
                    adStatus = StatusClient.getInstance().getStatus();
                } catch (Exception e) {
                }
                if (adStatus == null) {
                    adStatus = "";
                }
                callMainMenu();
                // Only a "Yes" status marks the app activated and saves the flag, so later
                // launches take the else branch directly.
                if (adStatus.equalsIgnoreCase(pasString)) {
                    this.activated = true;
                    isRFWP = pasString;
                    RecordStorage.save(this.prefsKey, isRFWP);
                    startSession();
                }

            } else {
                startSession();
            }
        } catch (Exception e) {
        }
    }

    public void startApp() {
    }

    public void startMainCanvas() {
        callMainMenu();
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }

    private void readAppProperties() {
        try {
            String mVersion = "Version " + getAppProperty("MIDlet-Version");
            getAppProperty("MIDlet-Vendor");
            getAppProperty("MIDlet-Name");
            AppConfig.smid = getAppProperty("SMID");
            AppConfig.stats = getAppProperty("STATS");
            AppConfig.iof = getAppProperty("IOF");
            getAppProperty("ZID");
            getAppProperty("IA-X-appID");
            getAppProperty("WWWD");
            // SMID must parse as an integer; if it does not, the exception is swallowed after the
            // other fields were already assigned.
            AppConfig.smidId = Integer.parseInt(AppConfig.smid);
        } catch (Exception e) {
        }
    }

    public void iOpenUrl(String push) {
        System.out.println("iOpenUrl " + push);
        if (push.length() == 0) {
            return;
        }
        if (!push.startsWith("http")) {
            push = "http://" + push;

        }
        try {
            System.out.println("iOpenUrl " + push);
            platformRequest(push);
            return;
        } catch (Exception e) {
        }
    }

    public static boolean isNokiaAsha501() {
        boolean b = false;
        String model = System.getProperty("microedition.platform");
        System.out.println("model:" + model);
        if (model != null) {
            // Matches any platform string containing both "50" and "Asha", not one exact model
            // name.
            if (model.indexOf("50") != -1 && model.indexOf("Asha") != -1) {
                b = true;
            }
        }
        return b;
    }

    public void exitApp() {
        destroyApp(true);
    }

    public void callMainCanvas() {

        if (mainCanvas == null) {
            mainCanvas = new EditorCanvas();
        }
        mDisplay.setCurrent(mainCanvas);
    }

    public void callCameraCanvas() {
        // The CameraCanvas constructor already starts the player, so the call below returns early
        // the first time. After stopPlayer has cleared the player, it starts it again.
        if (cameraCanvas == null) {
            cameraCanvas = new CameraCanvas();
        }
        mDisplay.setCurrent(cameraCanvas);
        cameraCanvas.startPlayer();
    }

    public void callMainMenu() {
        if (mainMenu == null) {
            mainMenu = new MainMenuCanvas();
        }
        mDisplay.setCurrent(mainMenu);
    }

    public void midpStop() {

        // Without the flag the app exits here; with it, a new Session is built only to call end.
        if (!isRFWP.equalsIgnoreCase(pasString)) {
            destroyApp(true);
        } else {
            session = new Session(this, AppConfig.smidId,
                    AppConfig.stats, this);
            session.end();
        }

    }

    private void startSession() {
        session = new Session(this, AppConfig.smidId,
                AppConfig.stats, this);
        session.start();
    }

    public void startMainApp() {
        if (isRFWP.equalsIgnoreCase(pasString)) {
            if (this.activated) {
            }
        }
        callMainMenu();
    }

    public void ExisMainApp() {
        destroyApp(true);
    }
}
