/*
 * Shows a live camera viewfinder and turns a snapshot into the image the editor draws. The
 * constructor starts a capture player that renders directly onto this canvas. The capture command
 * stores a snapshot in the static snapshot field, stops the player and shows a new EditorCanvas.
 * The back command stops the player and returns to the main menu. startPlayer and stopPlayer are
 * paired through the player field, where null means stopped, so the camera can be started again
 * later.
 */
package com.sm.mainapp;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

public final class CameraCanvas extends Canvas implements CommandListener {

    private Command captureCommand = new Command("capture", Command.SCREEN, 0);
    private Command backCommand = new Command("back", Command.CANCEL, 1);
    private Player player;
    private VideoControl videoControl;
    private byte[] snapshotData;
    /**
     * Static so EditorCanvas can draw it without a reference to this canvas; it stays null until a
     * capture succeeds.
     */
    static Image snapshot;
    /** Creates a new instance of CameraCanvas */
    public CameraCanvas() {
        addCommand(captureCommand);
        addCommand(backCommand);
        setCommandListener(this);
        startPlayer();
        
    }

    protected final void showNotify() {
        super.showNotify();
    }

    /**
     * Left empty because direct video mode draws the viewfinder onto the canvas itself.
     */
    protected final void paint(Graphics g) {
    }

    public void commandAction(Command c, Displayable d) {
        // Commands are matched by label, so these strings must equal the labels given to the
        // Command objects above.
        if (c.getLabel().equals("capture")) {
            System.out.println("Hello");
            if (player != null && videoControl != null) {
                try {
                    
                    // A null encoding requests the default snapshot format, whose bytes
                    // Image.createImage then decodes.
                    this.snapshotData = videoControl.getSnapshot(null);
                    snapshot = Image.createImage(this.snapshotData, 0, this.snapshotData.length);
                    if(AppMidlet.isAsha501){
                        
                     // On Asha 501 devices, the photo is rescaled using the video control's
                     // display height and width.
                     snapshot = ImageSprite.scaleImage(videoControl.getDisplayHeight(), videoControl.getDisplayWidth(), snapshot);
                }
                   
                    stopPlayer();
                    // A fresh editor is built here, separate from the one AppMidlet caches in
                    // callMainCanvas.
                    AppMidlet.mDisplay.setCurrent(new EditorCanvas());
                } catch (MediaException me) {
                    System.err.println("MediaException " + me.getMessage());
                    me.printStackTrace();
                } catch (SecurityException se) {
                    System.err.println("SecurityException " + se.getMessage());
                } catch (NullPointerException ne) {
                    System.err.println("NullPointerException " + ne.getMessage());
                }
            }
        }
        if (c.getLabel().equals("back")) {
            stopPlayer();
            AppMidlet.mMidlet.callMainMenu();
        }
    }

    public void startPlayer() {
        if (player != null) {
            return; // started by the constructor
        }
        // Failures to create or start the player are ignored, which can leave player or
        // videoControl null. The capture handler checks both before using them.
        try {
            player = Manager.createPlayer("capture://image");
            player.realize();
            player.prefetch();
            videoControl = (VideoControl) player.getControl("VideoControl");
            // setDisplayFullScreen has its own catch, so a failure there still lets the video
            // become visible and the player start.
            videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, this);
            try {
                videoControl.setDisplayFullScreen(true);
                System.out.println("HH:" +  videoControl.getDisplayHeight());
                System.out.println("HH:" + videoControl.getDisplayWidth());
            } catch (MediaException me) {
                me.printStackTrace();
            }
            videoControl.setVisible(true);
            player.start();
            
        } catch (IOException ioe) {
        } catch (MediaException me) {
        }
    }

    private void stopPlayer() {
        if (player != null) {
            try {
                player.stop();                
            } catch (MediaException me) {
                me.printStackTrace();
            }
            player.close();
            // Clearing the field lets startPlayer build a new player next time.
            player = null;
        }
    }
}
