/*
 * Desktop start: opens a window of the game's world scaled up twice and runs DroidRunner in it.
 */
package com.solletor.droidrunner.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.solletor.droidrunner.DroidRunner;

public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Droid Runner");
        config.setWindowedMode(DroidRunner.WIDTH * 2, DroidRunner.HEIGHT * 2);
        new Lwjgl3Application(new DroidRunner(), config);
    }
}
