/*
 * Drives GameScreen one frame at a time through the harness. Each test opens a level and lets the
 * player run in. It then moves goodies or apples onto the player to cause scoring, death or the
 * level goal, and reads the screen's private fields by reflection. The end buttons are tapped by
 * world position once SLIDE has let them move into place: 312,150 restarts or goes on, and 168,150
 * goes to the menu. GameScreen.SPEED is static, so the tests compare it with its value taken just
 * before.
 */
package com.solletor.droidrunner;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.solletor.actor.Apple;
import com.solletor.actor.Goodie;
import com.solletor.actor.Player;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

public class GameScreenTest extends GameHarness {

    /** Long enough for the end buttons to slide in at the starting speed. */
    static final float SLIDE = 2.1f;
    /**
     * The player runs in from beyond the left edge; this brings it on screen before any goodie or
     * apple can reach it.
     */
    static final float ARRIVE = 1.2f;

    /**
     * The game is started before the screen is built, so the assets the screen uses are already
     * loaded.
     */
    private Screen level(int level) {
        start();
        return open(new GameScreen(game, level));
    }

    private Screen open(Screen screen) {
        game.setScreen(screen);
        play(ARRIVE);
        return screen;
    }

    private Player player() {
        return field(game.getScreen(), "player");
    }

    private Goodie goodie(int index) {
        return GameHarness.<List<Goodie>>field(game.getScreen(), "goodies").get(index);
    }

    private String label() {
        return GameHarness.<Label>field(game.getScreen(), "gameOverLabel").getText().toString();
    }

    /** Puts the actor over the player, so that the next frame finds them overlapping. */
    private void meet(Actor actor) {
        actor.setPosition(player().getX(), player().getY());
        game.render();
    }

    private void die() {
        // Any apple ends the game, so the first one in the list is used.
        meet(GameHarness.<List<Apple>>field(game.getScreen(), "apples").get(0));
    }

    private void assertLane(float y) {
        play(1);
        // The lane centre is checked one second after the press, within 4 world units.
        assertEquals(y, player().getY(Align.center), 4);
    }

    private void assertLevelOnScreen(int level) {
        assertTrue(game.getScreen() instanceof GameScreen);
        assertEquals(level, (int) field(game.getScreen(), "LEVEL"));
    }

    @Test
    public void moveButtonsAndArrowKeysChangeLanesNoFurtherThanTopAndBottom() {
        Screen screen = level(1);

        tap(field(screen, "btnUp"));
        input().keyDown(Input.Keys.UP);
        assertLane(250);
        input().keyDown(Input.Keys.DOWN);
        assertLane(150);
        // The lane centres are 250, 150 and 50. From 150, two down presses stop at 50, so the
        // extra press at the bottom is ignored.
        tap(field(screen, "btnDown"));
        input().keyDown(Input.Keys.DOWN);
        assertLane(50);
        input().keyDown(Input.Keys.UP);
        assertLane(150);
    }

    @Test
    public void aGoodieScoresItsPointValueOnceAndTheSpeedAppleRaisesValueAndSpeed() {
        Screen screen = level(1);

        meet(goodie(0));
        play(0.1f);
        // The label shows the score over the goal: 1/15 after one goodie worth 1.
        assertEquals("1/15", GameHarness.<Label>field(screen, "scoreLabel").getText().toString());

        float speed = GameScreen.SPEED;
        meet(field(screen, "enhancer"));
        // The frame that meets the enhancer first adds one frame of acceleration, then multiplies
        // by 1.5. For a speed s the expected value is (s + ACCELERATION/60) × 1.5.
        assertEquals((speed + GameScreen.ACCELERATION * FRAME) * 1.5f, GameScreen.SPEED, 0.01);
        meet(goodie(1));
        // The second goodie scores the raised point value of 2 on top of the first point, giving
        // 3.
        assertEquals(3, (int) field(screen, "score"));
    }

    @Test
    public void anAppleEndsTheGameAndTheEndButtonsRestartOrGoHome() {
        Screen screen = level(2);
        die();
        assertFalse(player().isAlive());
        assertEquals("Game over!", label());
        play(SLIDE);
        // After death, the up and down buttons slide out past the right edge of the 480-wide
        // world.
        assertTrue(GameHarness.<Actor>field(screen, "btnUp").getX() > DroidRunner.WIDTH);
        assertTrue(GameHarness.<Actor>field(screen, "btnDown").getX() > DroidRunner.WIDTH);

        tapAt(312, 150);
        // Restart builds a new GameScreen for the same level instead of reusing the old one.
        assertNotSame(screen, game.getScreen());
        assertLevelOnScreen(2);

        // The restarted level needs its own run-in before an apple can be placed on the player.
        play(ARRIVE);
        die();
        play(SLIDE);
        tapAt(168, 150);
        assertTrue(game.getScreen() instanceof MenuScreen);
    }

    @Test
    public void reachingTheGoalSavesTheLevelAndNextOpensTheFollowingOne() {
        Screen screen = level(1);
        set(screen, "score", 14);
        // With 14 points, one more goodie reaches the goal of 15, and level 1 is stored as
        // cleared.
        meet(goodie(0));
        assertEquals(1, saved().getInteger("cleared_level", 0));
        assertEquals("Level cleared!", label());

        play(SLIDE);
        tapAt(312, 150);
        assertLevelOnScreen(2);

        game.setScreen(new MenuScreen(game));
        play(MenuScreenTest.INTRO);
        // On a new menu, the button at index 1 (level 2) now opens its game, because level 1 is
        // cleared.
        tap(MenuScreenTest.levelButtons(game.getScreen()).get(1));
        assertLevelOnScreen(2);
    }

    @Test
    public void theLastLevelOffersRestartAndClearingAnEarlierLevelKeepsTheProgress() {
        Screen screen = level(14);
        set(screen, "score", 99);
        // A score of 99 lets one goodie pass the goal. After this clear, the button at 312,150
        // reopens level 14 and does not move on to another level.
        meet(goodie(0));
        play(SLIDE);
        tapAt(312, 150);
        assertNotSame(screen, game.getScreen());
        assertLevelOnScreen(14);

        // A point value of 2 takes the score from 14 past the goal of 15 without meeting it.
        open(new GameScreen(game, 1));
        set(game.getScreen(), "score", 14);
        set(game.getScreen(), "scoreAmmount", 2);
        meet(goodie(0));
        assertEquals("Level cleared!", label());
        // cleared_level stays at 14, so clearing the lower level 1 does not lower the stored
        // progress.
        assertEquals(14, saved().getInteger("cleared_level", 0));
    }

    @Test
    public void speedRisesWhileAliveAndFallsToZeroAfterDeath() {
        level(2);
        float speed = GameScreen.SPEED;
        game.render();
        // One frame raises SPEED by ACCELERATION times the fixed 1/60 s frame.
        assertEquals(speed + GameScreen.ACCELERATION * FRAME, GameScreen.SPEED, 0.0001);

        die();
        // Three seconds after death, the speed has fallen to exactly 0 and the player is in the
        // DEAD state.
        play(3);
        assertEquals(0, GameScreen.SPEED, 0);
        assertEquals(Player.State.DEAD, player().getState());
    }

    @Test
    public void aTakenGoodieIsCollectibleAgainOnceItWraps() {
        level(1);
        Goodie goodie = goodie(0);
        meet(goodie);
        assertEquals(Goodie.State.TAKEN, goodie.getState());

        // Placing the goodie one unit beyond its own width past the left edge makes the next frame
        // wrap it and mark it NOTTAKEN again.
        goodie.setX(-Goodie.WIDTH - 1);
        game.render();
        assertEquals(Goodie.State.NOTTAKEN, goodie.getState());
    }
}
