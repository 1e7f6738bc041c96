/*
 * Shows the level select menu. The player plays an intro run, and after a delay the level buttons,
 * how-to button and settings button slide in. Unlocked levels come from the saved "cleared_level"
 * value, read once when the screen is created. Level buttons open a GameScreen, settings opens
 * SettingScreen, and the how-to button slides an instructions panel in, which a tap slides back
 * out. All actors live on one stage that also handles input.
 */
package com.solletor.droidrunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.solletor.actor.Background;
import com.solletor.actor.Player;
import com.solletor.actor.SpeedLine;

import java.util.ArrayList;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class MenuScreen extends ScreenAdapter {

    public static float SPEED;

    /**
     * Read once during construction, so progress saved while this screen is alive shows only in a
     * new MenuScreen.
     */
    private int CLEARED_LEVEL = Assets.savedData.getInteger("cleared_level", 0);

    // Referance to the game
    private DroidRunner game;

    // Camera
    protected OrthographicCamera camera;

    // Stage
    private Stage stage;

    // Actors, buttons
    private ArrayList<ImageButton> btnLevels;
    private ImageButton btnHowTo;
    private ImageButton btnSettings;
    private ImageButton btnInstructions;

    // Player
    private Player player;

    public MenuScreen(DroidRunner game) {
        // Writes the speed shared with GameScreen, whose constructor later replaces it with 100.
        GameScreen.SPEED = 200;
        this.game = game;
        MenuScreen.SPEED = 100f;
        camera = new OrthographicCamera(DroidRunner.WIDTH, DroidRunner.HEIGHT);

        stage = new Stage(new StretchViewport(DroidRunner.WIDTH, DroidRunner.HEIGHT, camera));

        initBackground();
        initPlayer();
        initSpeedLines();
        initInputProcessor();
        initbtnLevels();
        initBtnHowTo();
        initBtnSettings();
        initHowTo();
    }

    private void initBackground() {
        for (int i = 0; i < 2; i++) {
            // Always uses background image 14 and the slow x velocity -10, whatever the level.
            Background b = new Background(Assets.background.get(14), i);
            b.setXVelocity(-10);
            stage.addActor(b);
        }
    }

    private void initPlayer() {
        player = new Player();
        player.setPosition(100, 150, Align.center);
        stage.addActor(player);
        player.setOrigin(player.getWidth() / 2, player.getHeight() / 2);
        // Jumps 150 left, runs back in over 3 seconds, then spins once in 0.3 seconds. The origin
        // set above makes the spin turn about the player's centre.
        player.addAction(sequence(moveBy(-150, 0), moveBy(150, 0, 3f), rotateBy(-360, 0.3f)));
    }

    private void initSpeedLines() {
        for (int i = 0; i < 2; i++) {
            SpeedLine s = new SpeedLine(Assets.speed.get(0));
            s.setX(i * SpeedLine.WIDTH);
            stage.addActor(s);
        }
        for (int i = 0; i < 2; i++) {
            SpeedLine s = new SpeedLine(Assets.speed.get(0));
            s.setX(i * SpeedLine.WIDTH);
            // setPosition replaces the setX above, top-aligning this pair at y 300.
            s.setPosition(i * SpeedLine.WIDTH, DroidRunner.HEIGHT, Align.top);
            stage.addActor(s);
        }
    }

    private void initInputProcessor() {
        // The stage is the only input processor, replacing whatever GameScreen installed.
        Gdx.input.setInputProcessor(stage);
    }

    private void initbtnLevels() {
        btnLevels = new ArrayList<>();
        // One playable button for each cleared level plus the next one. For example, a
        // CLEARED_LEVEL of 3 makes buttons for levels 1 to 4.
        for (int i = 0; i < CLEARED_LEVEL + 1; i++) {
            // Copied into a final variable because the anonymous listener captures it. Index i
            // starts at 0, and level numbers start at 1.
            final int level = i + 1;
            btnLevels.add(new ImageButton(new TextureRegionDrawable(Assets.btnLevels.get(i).get(0)), new TextureRegionDrawable(Assets.btnLevels.get(i).get(1))));
            btnLevels.get(i).addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    Assets.clickSound.play(Assets.soundVolume);
                    game.setScreen(new GameScreen(game, level));
                }
            });
        }

        // Fills the remaining places with locked buttons using image 14, which only play the click
        // sound. With a CLEARED_LEVEL of 3, 10 are added for a total of 14.
        for (int i = 0; i < 13 - CLEARED_LEVEL; i++) {
            btnLevels.add(new ImageButton(new TextureRegionDrawable(Assets.btnLevels.get(14).get(0)), new TextureRegionDrawable(Assets.btnLevels.get(14).get(1))));
            // The index CLEARED_LEVEL + i + 1 is the button just added, since the list then has
            // that size minus one.
            btnLevels.get(CLEARED_LEVEL + i + 1).addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    Assets.clickSound.play(Assets.soundVolume);
                }
            });
        }

        // Three columns at x 192, 288 and 384. Rows start at y 247.5 and go down in steps of 60,
        // and the last row holds only two buttons.
        btnLevels.get(0).setPosition(192f, 247.5f);
        btnLevels.get(1).setPosition(288f, 247.5f);
        btnLevels.get(2).setPosition(384f, 247.5f);
        btnLevels.get(3).setPosition(192f, 187.5f);
        btnLevels.get(4).setPosition(288f, 187.5f);
        btnLevels.get(5).setPosition(384f, 187.5f);
        btnLevels.get(6).setPosition(192f, 127.5f);
        btnLevels.get(7).setPosition(288f, 127.5f);
        btnLevels.get(8).setPosition(384f, 127.5f);
        btnLevels.get(9).setPosition(192f, 67.5f);
        btnLevels.get(10).setPosition(288f, 67.5f);
        btnLevels.get(11).setPosition(384f, 67.5f);
        btnLevels.get(12).setPosition(192f, 7.5f);
        btnLevels.get(13).setPosition(288f, 7.5f);

        for (int i = 0; i < 14; i++) {
            stage.addActor(btnLevels.get(i));
            // Each button jumps 300 up, waits 3.3 seconds, which matches the player's 3-second run
            // plus 0.3-second spin, then drops back into place over 0.3 seconds.
            btnLevels.get(i).addAction(sequence(moveBy(0, 300), delay(3.3f), moveBy(0, -300, 0.3f)));
        }
    }

    private void initBtnHowTo() {
        btnHowTo = new ImageButton(new TextureRegionDrawable(Assets.btnhowto.get(0)), new TextureRegionDrawable(Assets.btnhowto.get(1)));
        btnHowTo.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                showHowTo();
                Assets.clickSound.play(Assets.soundVolume);
            }
        });
        btnHowTo.setPosition(96, 247.5f);
        stage.addActor(btnHowTo);
        // Hidden 700 below, then slides up after 3.8 seconds, half a second after the level
        // buttons.
        btnHowTo.addAction(sequence(moveBy(0,-700), delay(3.8f), moveBy(0, 700, 0.3f)));
    }

    private void initBtnSettings() {
        btnSettings = new ImageButton(new TextureRegionDrawable(Assets.btnsettings.get(0)), new TextureRegionDrawable(Assets.btnsettings.get(1)));
        btnSettings.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Plays the click after the screen switch, since setScreen does not end this
                // listener.
                game.setScreen(new SettingScreen(game));
                Assets.clickSound.play(Assets.soundVolume);
            }
        });
        btnSettings.setPosition(14.4f, 247.5f);
        stage.addActor(btnSettings);
        btnSettings.addAction(sequence(moveBy(0,-700), delay(3.8f), moveBy(0, 700, 0.3f)));
    }

    private void initHowTo() {
        btnInstructions = new ImageButton(new TextureRegionDrawable(Assets.btnInstructions));
        btnInstructions.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hideHowTo();
                Assets.clickSound.play(Assets.soundVolume);
            }
        });
        btnInstructions.setPosition(12, 7.5f);
        stage.addActor(btnInstructions);
        // The panel starts 800 to the right of its spot. showHowTo and hideHowTo move it by ±800.
        btnInstructions.addAction(moveBy(800,0));
    }

    private void showHowTo() {
        // Ignores taps while a slide is still running, so a fast double tap cannot stack two
        // moves.
        if (btnInstructions.getActions().size < 1) {
            btnInstructions.addAction(moveBy(-800,0, 0.5f));
        }
    }

    private void hideHowTo() {
        if (btnInstructions.getActions().size < 1) {
            btnInstructions.addAction(moveBy(800,0, 0.5f));
        }
    }

    @Override
    public void render(float delta) {

        // Uses the stage's own time step. Only the stage's actors and actions move on this screen.
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        camera.setToOrtho(false, width, height);

        Assets.batch.setProjectionMatrix(camera.combined);

        stage.getViewport().update(width, height, true);
    }

    @Override
    public void dispose() {
        stage.dispose();
    }
}
