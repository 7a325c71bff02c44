/*
 * Shows a splash image, then a menu of image buttons that responds to touch or keys. Each
 * showNotify starts a SplashTask thread. Until enableMenu sets menuActive, only the splash is
 * painted; layoutMenu builds and places the buttons, and both are static helpers taking the
 * instance. Choosing about or help sets state to STATE_ABOUT and records pendingScreenId, and
 * paint then lets the overlay paint the whole screen. Once the overlay reports that it drew
 * nothing, showPendingScreen opens an AboutCanvas and returns to STATE_MENU.
 */
package com.sm.mainapp;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import smapps.Overlay;
import smapps.OverlayListener;
import unnamed.ButtonListener;
import unnamed.ImageButton;
import unnamed.Screen;
import unnamed.Utils;

public final class MainMenuCanvas extends Canvas implements Callback, CommandListener, ButtonListener, OverlayListener
{

    private static final int STATE_MENU = 0;
    private static final int STATE_ABOUT = 6;
    static Image bgImage = Utils.loadImage("menu/bg.png");
    Image splashImage = Utils.loadImage("menu/splash.jpg");
    private String[] menuItems = {"camera", "about", "help", "exit"};
    private ImageButton[] menuButtons;
    private int buttonGap = 15;
    /**
     * Key focus: 0 is the top bar, 1 to menuButtons.length are the buttons, and 7 is the bottom
     * bar; keyPressed skips the values in between.
     */
    private int selectedIndex = 1;
    private boolean menuActive = false;
    private AboutCanvas nextScreen;
    private Thread thread;
    private Overlay overlay;
    private Command backCommand = new Command("BACK", Command.BACK, 1);
    private int state;
    private int pendingScreenId;

    public MainMenuCanvas()
    {
        setFullScreenMode(true);
        overlay = Overlay.create(AppMidlet.mMidlet, getWidth(), getHeight(), this,
                this, AppMidlet.isRFWP);
        if (AppMidlet.isAsha501)
        {
            addCommand(backCommand);
            this.setCommandListener(this);
        }
        overlay.setActive(false);
        // the Asha 501 uses the BACK command instead of the exit button
        if (AppMidlet.isAsha501)
        {
            menuButtons = new ImageButton[menuItems.length - 1];
        }
        else
        {
            menuButtons = new ImageButton[menuItems.length];
        }
        // The splash is stretched to the canvas unless the height is exactly 400.
        if (getHeight() != 400)
        {
            splashImage = ImageSprite.scaleImage(getWidth(), getHeight(), splashImage);
        }
    }

    protected final void showNotify()
    {
        super.showNotify();
        thread = new Thread(new SplashTask(this));
        thread.start();
    }

    protected final void hideNotify()
    {
        super.hideNotify();
    }

    protected final void paint(Graphics g)
    {
        overlay.attach(this);
        if (state != STATE_ABOUT)
        {
            if (!menuActive && splashImage != null)
            {
                g.drawImage(splashImage, 0, 0, Graphics.LEFT | Graphics.TOP);
            }
            else
            {
                g.drawImage(bgImage, 0, 0, Graphics.LEFT | Graphics.TOP);

                for (int i = 0; i < menuButtons.length; i++)
                {
                    menuButtons[i].paint(g);
                }

                overlay.setFullScreen(false);
                overlay.paint(g, 0, 0);
            }
            // Without pointer events, the focused item gets a red frame. For 7 it is a 46-pixel
            // bar at the bottom, for 0 a bar at the top, and otherwise a frame 2 pixels larger
            // than the button.
            if (!hasPointerEvents() && menuActive)
            {
                if (selectedIndex == 7)
                {
                    g.setColor(255, 0, 0);
                    g.drawRect(0, getHeight() - 48, getWidth() - 2, 46);
                    return;
                }
                if (selectedIndex == 0)
                {
                    g.setColor(255, 0, 0);
                    g.drawRect(0, 1, getWidth() - 2, 46);
                    return;
                }
                g.setColor(255, 0, 0);
                // Focus values are one-based for buttons, so value i frames menuButtons[i - 1].
                g.drawRect(menuButtons[selectedIndex - 1].getX() - 2,
                        menuButtons[selectedIndex - 1].getY() - 2,
                        menuButtons[selectedIndex - 1].getWidth() + 4,
                        menuButtons[selectedIndex - 1].getHeight() + 4);
            }
        }
        else
        {
            overlay.setFullScreen(true);
            boolean handled = overlay.paintFullScreen(g);
            if (!handled)
            {
                showPendingScreen();
            }
        }
    }

    protected final void keyPressed(int keyCode)
    {
        super.keyPressed(keyCode);
        if (menuActive)
        {
            // Key -1 moves focus back and -2 forward, wrapping between 0 and 7 in both directions.
            if (keyCode == -1)
            {
                selectedIndex--;
                if (selectedIndex < 0)
                {
                    selectedIndex = 7;
                }
            }
            if (keyCode == -2)
            {
                selectedIndex++;
                if (selectedIndex > 7)
                {
                    selectedIndex = 0;
                }
            }
            // past the last button (three on an Asha 501) lies the bottom bar
            if (selectedIndex > menuButtons.length && selectedIndex < 7)
            {
                // With four buttons, moving forward from 4 gives 5 and jumps to 7; moving back
                // from 7 gives 6 and lands on 4.
                selectedIndex = keyCode == -2 ? 7 : menuButtons.length;
            }
            if (keyCode == -5)
            {
                // Key -5 acts only on a button; the bars at 0 and 7 do nothing here.
                if (selectedIndex < 7 && selectedIndex > 0)
                {
                    handleButton(selectedIndex - 1);
                }
            }
        }
        repaint();
    }

    protected final void pointerPressed(int x, int y)
    {
        for (int i = 0; i < menuButtons.length && menuActive; i++)
        {
            menuButtons[i].handlePress(x, y);
        }
        overlay.pointerPressed(x, y);
    }

    public final void handleButton(int index)
    {
        switch (index)
        {
            // Index 0 opens the camera and 3 stops the MIDlet. 1 and 2 only record which
            // AboutCanvas to open, which happens on a later paint.
            case 0:
                AppMidlet.mMidlet.callCameraCanvas();
                break;
            case 1:
                state = STATE_ABOUT;
                pendingScreenId = 1;
                break;
            case 2:
                state = STATE_ABOUT;
                pendingScreenId = 2;
                break;
            case 3:
                AppMidlet.mMidlet.midpStop();
                break;
        }
        repaint();
    }

    public final void repaintRegion(int x, int y, int width, int height)
    {
        repaint(x, y, width, height);
    }

    /**
     * On devices that get the BACK command, it acts as the exit button.
     */
    public final void commandAction(Command c, Displayable d)
    {
        if (c == backCommand)
        {
            handleButton(3);
        }
    }

    public final void showPendingScreen()
    {
        if (pendingScreenId == 1)
        {
            nextScreen = new AboutCanvas((short) 1);
            AppMidlet.mDisplay.setCurrent(nextScreen);
        }
        else if (pendingScreenId == 2)
        {
            nextScreen = new AboutCanvas((short) 2);
            AppMidlet.mDisplay.setCurrent(nextScreen);
        }
        // The id is cleared, so later full-screen passes open nothing until a new choice is made.
        pendingScreenId = -1;
        state = STATE_MENU;
    }

    public final void repaintScreen()
    {
        repaint();
    }

    /**
     * Also copies the canvas size into Screen. Spacing is computed for three buttons and two gaps,
     * and each button sits 30 pixels above its slot. For a 240x400 canvas with 80x60 buttons,
     * startY is 95 and y is 65, 140, 215, 290; x is 80 for buttons 0 and 3, 40 for 1 and 140 for
     * 2.
     */
    static void layoutMenu(MainMenuCanvas instance)
    {
        Screen.height = instance.getHeight();
        Screen.width = instance.getWidth();
        for (int i = 0; i < instance.menuButtons.length; i++)
        {
            instance.menuButtons[i] = new ImageButton(Utils.loadImage("menu/" + instance.menuItems[i] + ".png"), 10, 10, i, instance);
            int totalButtonHeight = instance.menuButtons[0].getHeight() * 3 + (instance.buttonGap * 2);
            int startY = (instance.getHeight() - totalButtonHeight) / 2;
            int buttonY = (startY + instance.menuButtons[0].getHeight() * i) + instance.buttonGap * i;
            int buttonX = 0;
            if (i == 1)
            {
                buttonX = (Screen.width - instance.menuButtons[0].getWidth()) / 4;
            }
            else if (i == 2)
            {
                buttonX = Screen.width - (instance.menuButtons[0].getWidth() + instance.menuButtons[0].getWidth() / 4);
            }
            else
            {
                buttonX = (Screen.width - instance.menuButtons[0].getWidth()) / 2;
            }
            instance.menuButtons[i].setPosition(buttonX, buttonY - 30);
        }
    }

    /**
     * Sets menuActive to true whatever open is, and always returns true.
     */
    static boolean enableMenu(MainMenuCanvas instance, boolean open)
    {
        instance.menuActive = true;
        return true;
    }
}
