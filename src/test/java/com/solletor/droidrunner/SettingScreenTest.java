/*
 * Walks to the settings screen from the menu and taps each of the sound, music and vibration
 * buttons twice. Each tap must store the new value under its preference key and mirror it in
 * Assets. Sound volume and vibration strength switch between 0 and 1. Music switches off and on,
 * stopping the menu music and then playing it again.
 */
package com.solletor.droidrunner;

import com.badlogic.gdx.Screen;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

public class SettingScreenTest extends GameHarness {

    @Test
    public void eachToggleStoresAndReloadsItsSettingAndBackReturnsToTheMenu() {
        start();
        play(MenuScreenTest.INTRO);
        tap(field(game.getScreen(), "btnSettings"));
        Screen settings = game.getScreen();
        assertTrue(settings instanceof SettingScreen);

        tap(field(settings, "btnSound"));
        assertEquals(0, saved().getInteger("sound_volume", -1));
        assertEquals(0, Assets.soundVolume);
        tap(field(settings, "btnSound"));
        assertEquals(1, saved().getInteger("sound_volume", -1));
        assertEquals(1, Assets.soundVolume);

        tap(field(settings, "btnMusic"));
        assertFalse(saved().getBoolean("music_on", true));
        assertFalse(Assets.isMusic);
        verify(Assets.menuMusic).stop();
        tap(field(settings, "btnMusic"));
        assertTrue(saved().getBoolean("music_on", false));
        assertTrue(Assets.isMusic);
        // Two plays in all: one when the menu opened at start, and one when music was turned back
        // on.
        verify(Assets.menuMusic, times(2)).play();

        tap(field(settings, "btnVibration"));
        assertEquals(0, saved().getInteger("vibrate_strength", -1));
        assertEquals(0, Assets.vibrateStrength);
        tap(field(settings, "btnVibration"));
        assertEquals(1, saved().getInteger("vibrate_strength", -1));
        assertEquals(1, Assets.vibrateStrength);

        // A tap at world point 50,250 leads back to the menu.
        tapAt(50, 250);
        assertTrue(game.getScreen() instanceof MenuScreen);
    }
}
