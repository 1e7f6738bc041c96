/*
 * Checks MenuScreen once its intro has run. It tests which level buttons open a game for a stored
 * cleared_level, and how the how-to panel slides in and out. Each level tap that should open a
 * game is made on a fresh menu, because the tap replaces the screen.
 */
package com.solletor.droidrunner;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

public class MenuScreenTest extends GameHarness {

    /** Long enough for the intro run and every button to slide into place. */
    static final float INTRO = 4.2f;

    static List<ImageButton> levelButtons(Screen menu) {
        return field(menu, "btnLevels");
    }

    @Test
    public void clearedLevelsAndTheNextOpenTheirGameAndTheOthersOnlyClick() {
        saved().putInteger("cleared_level", 2).flush();
        start();
        Screen menu = game.getScreen();
        play(INTRO);

        // With two levels cleared, the buttons at indices 3 to 13 (levels 4 to 14) only play the
        // click sound at volume 1 and keep the menu: 11 taps in all.
        for (int i = 3; i < 14; i++) {
            tap(levelButtons(menu).get(i));
        }
        assertSame(menu, game.getScreen());
        verify(Assets.clickSound, times(11)).play(1);

        // Levels 1 and 2 are cleared and level 3 is next, so each of them opens a GameScreen with
        // its own level number.
        for (int level = 1; level <= 3; level++) {
            game.setScreen(new MenuScreen(game));
            play(INTRO);
            tap(levelButtons(game.getScreen()).get(level - 1));
            assertTrue(game.getScreen() instanceof GameScreen);
            assertEquals(level, (int) field(game.getScreen(), "LEVEL"));
        }
    }

    @Test
    public void howToSlidesThePanelInAndATapOnItSlidesItOut() {
        start();
        play(INTRO);
        Actor panel = field(game.getScreen(), "btnInstructions");

        // A second tap while the panel still slides must not move it twice.
        tap(field(game.getScreen(), "btnHowTo"));
        tap(field(game.getScreen(), "btnHowTo"));
        play(0.6f);
        // The panel rests at x 12 when shown and at 812 when slid out, each after 0.6 s.
        assertEquals(12, panel.getX(), 0.01);

        tap(panel);
        play(0.6f);
        assertEquals(812, panel.getX(), 0.01);
    }
}
