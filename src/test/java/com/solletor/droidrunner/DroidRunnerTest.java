/*
 * Checks the game's start-up through the harness. After create, every public static field of
 * Assets must hold a value, and any list among them must hold no null entries. The menu screen
 * must open with its music playing, unless the stored music setting is off.
 */
package com.solletor.droidrunner;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

public class DroidRunnerTest extends GameHarness {

    @Test
    public void createLoadsEveryAssetAndOpensTheMenuWithItsMusic() throws Exception {
        start();

        for (Field field : Assets.class.getFields()) {
            Object value = field.get(null);
            assertNotNull(field.getName(), value);
            if (value instanceof List) {
                for (Object element : (List<?>) value) {
                    assertNotNull(field.getName(), element);
                    // Lists nested inside lists are checked one level down, so an inner null also
                    // fails, under the name of the outer field.
                    assertFalse(field.getName(), element instanceof List && ((List<?>) element).contains(null));
                }
            }
        }
        assertEquals(15, Assets.btnLevels.size());
        assertTrue(game.getScreen() instanceof MenuScreen);
        verify(Assets.menuMusic).play();
    }

    @Test
    public void savedMusicOffKeepsTheMenuQuiet() {
        // The setting is flushed before start, so that the game finds it when it is created.
        saved().putBoolean("music_on", false).flush();
        start();

        assertFalse(Assets.isMusic);
        verify(Assets.menuMusic, never()).play();
    }
}
