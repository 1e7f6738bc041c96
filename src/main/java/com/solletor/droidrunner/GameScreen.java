/*
 * Runs one level of the runner game. The constructor builds a game stage (scrolling backgrounds,
 * player, goodies, apples) and a UI stage (labels, move buttons, end buttons), both on a 480×300
 * stretched world. Each frame, render changes the shared static SPEED, applies camera shake, acts
 * and draws both stages, and then tests collisions. Goodies raise the score until it reaches the
 * level's goal and the level is cleared, while touching an apple ends the game. Either outcome
 * slides the hidden end buttons into view and pushes the move buttons off screen, and those
 * buttons replace this screen with a new one.
 */
package com.solletor.droidrunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.solletor.actor.Apple;
import com.solletor.actor.Background;
import com.solletor.actor.BackgroundFill;
import com.solletor.actor.Goodie;
import com.solletor.actor.Player;
import com.solletor.actor.SpeedLine;

import java.util.ArrayList;
import java.util.HashMap;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class GameScreen extends ScreenAdapter{

    /**
     * The ammount of speed that will be added to SPEED per second
     */
    public static int ACCELERATION = 2;
    /**
     * Static, so it is shared with other screens: the GameScreen constructor resets it to 100 and
     * MenuScreen sets it to 200. It grows while the player is alive and falls to 0 after death.
     */
    public static float SPEED = 200f;

    // Variables
    private int LEVEL;

    /**
     * Points collected so far, compared with scoreGoal.get(LEVEL) after every gain.
     */
    private int score;
    /**
     * Points each goodie is worth. It starts at 1 and goes up by one for each speed apple taken.
     */
    private int scoreAmmount;

    /**
     * Per-level tables keyed by LEVEL 1 to 14 and filled in initHashMaps. A level outside that
     * range gives null, and unboxing null throws.
     */
    private HashMap<Integer, Integer> numberOfApples;
    private HashMap<Integer, Integer> numberOfGoodies;
    private HashMap<Integer, Integer> scoreGoal;

    private Label scoreLabel;
    private Label gameOverLabel;
    private Label levelLabel;

    // Camera shake
    private CameraShake cameraShake = new CameraShake();

    // Actors
    private Player player;
    /**
     * Regular goodies, whose count comes from numberOfGoodies. Each can be taken once, tracked by
     * its own state.
     */
    private ArrayList<Goodie> goodies;
    private ArrayList<Apple> apples;
    private ArrayList<Background> backgrounds;
    /**
     * Single speed apple, checked separately from goodies because it calls enhance instead of
     * updateScore.
     */
    private Goodie enhancer;

    // referance to game
    protected DroidRunner game;

    // Game logic
    protected OrthographicCamera camera;
    /**
     * gameStage renders through camera, so only it is moved by CameraShake. uiStage has its own
     * viewport and stays still.
     */
    private Stage gameStage;
    private Stage uiStage;

    // GUI
    private ImageButton btnUp;
    private ImageButton btnDown;
    /**
     * Restart, home and next start off screen and are slid in by showUIButtons.
     */
    private ImageButton btnRestart;
    private ImageButton btnHome;
    private ImageButton btnNext;

    /**
     * LEVEL must be between 1 and 14. Restart and next always build a new GameScreen, so every
     * attempt starts from SPEED 100, score 0 and a point value of 1.
     */
    public GameScreen(DroidRunner game, int LEVEL) {
        this.game = game;
        this.LEVEL = LEVEL;
        GameScreen.SPEED = 100f;
        score = 0;
        scoreAmmount = 1;

        // Create stages
        camera = new OrthographicCamera(DroidRunner.WIDTH, DroidRunner.HEIGHT);

        gameStage = new Stage(new StretchViewport(DroidRunner.WIDTH, DroidRunner.HEIGHT, camera));
        uiStage = new Stage(new StretchViewport(DroidRunner.WIDTH, DroidRunner.HEIGHT));
        // Actor creation order here is also the draw order on each stage.
        init();
    }


    /**
     * initHashMaps must run first because the goodie, apple and label setup read its tables. The
     * player must exist before the input processor and the button listeners capture it.
     */
    private void init() {

        initHashMaps();

        // Backgrounds
        initBackground();
        // Added after the backgrounds and before the player, so the fills are drawn between them.
        initBackgroundFill();

        // Player
        initPlayer();
        // Speed lines are added after the player, so they are drawn over it. Goodies and apples
        // are added after them.
        initSpeedLines();

        // InputProcessor
        initInputProcessor();


        // Goodies
        initGoodies();

        // Apples
        initApples();

        initUIStage();

        // Buttons
        initButtons();
    }

    /**
     * Fewer goodies and more apples as LEVEL rises. For example, level 1 has 10 goodies, 0 apples
     * and a goal of 15, and level 14 has 1 goodie, 8 apples and a goal of 100.
     */
    private void initHashMaps() {
        // Store the ammount of goodies and apples per level.
        numberOfGoodies = new HashMap<Integer, Integer>() {
            {
                put(1, 10);
                put(2, 9);
                put(3, 9);
                put(4, 8);
                put(5, 8);
                put(6, 7);
                put(7, 7);
                put(8, 6);
                put(9, 6);
                put(10, 5);
                put(11, 4);
                put(12, 3);
                put(13, 2);
                put(14, 1);
            }
        };
        numberOfApples = new HashMap<Integer, Integer>() {
            {
                put(1, 0);
                put(2, 1);
                put(3, 1);
                put(4, 2);
                put(5, 2);
                put(6, 3);
                put(7, 3);
                put(8, 4);
                put(9, 4);
                put(10, 5);
                put(11, 5);
                put(12, 6);
                put(13, 7);
                put(14, 8);
            }
        };

        scoreGoal = new HashMap<Integer, Integer>() {
            {
                put(1, 15);
                put(2, 25);
                put(3, 35);
                put(4, 45);
                put(5, 50);
                put(6, 55);
                put(7, 60);
                put(8, 70);
                put(9, 80);
                put(10, 90);
                put(11, 90);
                put(12, 95);
                put(13, 100);
                put(14, 100);
            }
        };
    }

    private void initBackground() {
        backgrounds = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Two copies indexed 0 and 1 share the level's image, LEVEL - 1 being its 0-based
            // index.
            backgrounds.add(new Background(Assets.background.get(LEVEL - 1), i));
            gameStage.addActor(backgrounds.get(i));
        }
    }

    private void initBackgroundFill() {
        // Background colored area
        gameStage.addActor(new BackgroundFill(Assets.backgroundFill0, 0.2f, 480 * 2, 64, 32));
        // Each texture is added twice with the same arguments, 0.2f for fill0 and 0.3f for fill1.
        gameStage.addActor(new BackgroundFill(Assets.backgroundFill0, 0.2f, 480 * 2, 64, 32));

        gameStage.addActor(new BackgroundFill(Assets.backgroundFill1, 0.3f, 480 * 2, 64, 32));
        gameStage.addActor(new BackgroundFill(Assets.backgroundFill1, 0.3f, 480 * 2, 64, 32));
    }

    /**
     * Initializes the player, and adds a the start animation
     */
    private void initPlayer() {
        player = new Player();
        player.setPosition(100, 150, Align.center);
        gameStage.addActor(player);
        // The instant moveBy shifts the player 150 left of its start at (100, 150), then the
        // player slides back over 2 seconds.
        player.addAction(sequence(moveBy(-150,0), moveBy(150, 0, 2f)));
    }

    /**
     * Initializes the repeating speedlines
     */
    private void initSpeedLines() {
        for (int i = 0; i < 2; i++) {
            SpeedLine s = new SpeedLine(Assets.speed.get(2));
            // The first pair sits at x 0 and 480, so two 480-wide tiles cover 960 across the
            // bottom.
            s.setX(i * SpeedLine.WIDTH);
            gameStage.addActor(s);
        }
        for (int i = 0; i < 2; i++) {
            SpeedLine s = new SpeedLine(Assets.speed.get(2));
            s.setX(i * SpeedLine.WIDTH);
            // setPosition overrides the setX above, top-aligning this pair at y 300 to line the
            // top edge.
            s.setPosition(i * SpeedLine.WIDTH, DroidRunner.HEIGHT, Align.top);
            gameStage.addActor(s);
        }
    }

    /**
     * Initializes the goodies.
     */
    private void initGoodies() {
        goodies = new ArrayList<>();
        // For example, level 3 creates 9 goodies.
        for (int i = 0; i < numberOfGoodies.get(LEVEL); i++) {
            goodies.add(new Goodie(Assets.goodies.get(LEVEL - 1), 480));
            gameStage.addActor(goodies.get(i));
        }
        // Initialize the speed apple
        enhancer = new Goodie(Assets.goodies.get(13), 10 * 480);
        // The speed apple uses image 13 of Assets.goodies and passes 10 * 480 where the regular
        // goodies pass 480.
        gameStage.addActor(enhancer);
    }

    /**
     * Initializes the apples.
     */
    private void initApples() {
        // The apple animation speeds up with the level: level 1 gives 1 second per frame, level 4
        // gives 0.25 seconds. The animation is held in Assets, so the change outlasts this screen.
        Assets.appleAnimation.setFrameDuration(1f / LEVEL);
        apples = new ArrayList<>();
        // Level 1 maps to 0, so no apples are created and the game cannot be lost there.
        for (int i = 0; i < numberOfApples.get(LEVEL); i++) {
            apples.add(new Apple());
            gameStage.addActor(apples.get(i));
        }
    }

    /**
     * Initializes the input processor.
     *
     * Using InputMultiplexer to allow multiple input processors.
     */
    private void initInputProcessor() {
        // using InputMultiplexer to allow multiple input processors
        InputMultiplexer inputMultiplexer = new InputMultiplexer();
        // Checked before uiStage. Its keyDown returns InputAdapter's false, so key events still
        // reach the UI stage.
        inputMultiplexer.addProcessor(new InputProcessor(player, this));
        // GUI inputProcessor added.
        inputMultiplexer.addProcessor(uiStage);

        Gdx.input.setInputProcessor(inputMultiplexer);
    }

    /**
     * Initializes the labels.
     */
    private void initUIStage() {
        // Score
        scoreLabel = new Label(score + "/" + String.valueOf(scoreGoal.get(LEVEL)), new Label.LabelStyle(Assets.font, Color.WHITE));
        // Starts as "0/goal", for example "0/15" on level 1, and is centred near the top.
        scoreLabel.setPosition(240, 277.5f, Align.center);
        uiStage.addActor(scoreLabel);

        // GameOver
        gameOverLabel = new Label("Game over!", new Label.LabelStyle(Assets.font, Color.GRAY));
        gameOverLabel.setPosition(240, 210, Align.center);
        uiStage.addActor(gameOverLabel);
        // Hidden 500 to the right until showUIButtons slides it back.
        gameOverLabel.addAction(moveBy(500, 0));

        // LEVEL
        levelLabel = new Label("Level " + LEVEL, new Label.LabelStyle(Assets.smallFont, Color.WHITE));
        levelLabel.setPosition(0, 0);
        uiStage.addActor(levelLabel);
    }

    /**
     * Initializes all the buttons.
     */
    private void initButtons() {
        // Button Up
        btnUp = new ImageButton(new TextureRegionDrawable(Assets.btnup.get(0)), new TextureRegionDrawable(Assets.btnup.get(1)));
        // Both move buttons hug the right edge, with the up button placed above the down button.
        btnUp.setPosition(DroidRunner.WIDTH - btnUp.getWidth() * 0.55f, btnUp.getHeight() * 1.6f, Align.center);
        btnUp.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Acts on press rather than release. The vibration length scales with the stored
                // vibrate strength.
                Gdx.input.vibrate(Assets.vibrateStrength * 100);
                player.moveUp();
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        // Button Down
        btnDown = new ImageButton(new TextureRegionDrawable(Assets.btndown.get(0)), new TextureRegionDrawable(Assets.btndown.get(1)));
        btnDown.setPosition(DroidRunner.WIDTH - btnDown.getWidth() * 0.55f, btnDown.getHeight() * 0.55f, Align.center);
        btnDown.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.input.vibrate(Assets.vibrateStrength * 100);
                player.moveDown();
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        // Button Restart
        btnRestart = new ImageButton(new TextureRegionDrawable(Assets.btnrestart.get(0)), new TextureRegionDrawable(Assets.btnrestart.get(1)));
        // Shares its spot (312, 150) with btnNext, which levelCleared substitutes for it.
        btnRestart.setPosition(312, 150, Align.center);
        btnRestart.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.clickSound.play(Assets.soundVolume);
                restart();
            }
        });

        // Button Home
        btnHome = new ImageButton(new TextureRegionDrawable(Assets.btnhome.get(0)), new TextureRegionDrawable(Assets.btnhome.get(1)));
        btnHome.setPosition(168, 150, Align.center);
        btnHome.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.clickSound.play(Assets.soundVolume);
                returnToMenu();
            }
        });

        // Button Next
        btnNext = new ImageButton(new TextureRegionDrawable(Assets.btnnext.get(0)), new TextureRegionDrawable(Assets.btnnext.get(1)));
        btnNext.setPosition(312, 150, Align.center);
        btnNext.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.clickSound.play(Assets.soundVolume);
                // Opens the next level. This button is only slid into view when scoreGoal holds
                // LEVEL + 1.
                game.setScreen(new GameScreen(game, LEVEL + 1));
            }
        });

        uiStage.addActor(btnDown);
        uiStage.addActor(btnUp);
        uiStage.addActor(btnRestart);
        uiStage.addActor(btnHome);
        uiStage.addActor(btnNext);

        // The durationless moveBy actions run on the first act, so next and restart wait 500 below
        // their spot and home waits 500 above it.
        btnNext.addAction(moveBy(0,-500));
        btnRestart.addAction(moveBy(0,-500));
        btnHome.addAction(moveBy(0,500));
    }

    /**
     * Checking all the actors for collison.
     *
     * Updates the score when collison is for goodies.
     * Shakes the camera and update the score.
     *
     * Kills the player when collison is with an apple.
     *
     */
    private void checkCollision() {
        // After death or a win, no goodie, apple or speed apple is processed any more.
        if (player.isAlive() && !player.hasWon()) {
            for (Goodie goodie : goodies) {
                if (goodie.getBounds().overlaps(player.getBounds())) {
                    // A goodie scores only while NOTTAKEN, so staying over it for several frames
                    // counts once.
                    if (goodie.getState() == Goodie.State.NOTTAKEN	) {
                        goodie.take();
                        updateScore(scoreAmmount);
                        Assets.scoreSound.play(Assets.soundVolume);
                        cameraShake.shake(0.05f, 4f);
                    }
                }
            }
            // Any overlap ends the game. Because of the guard above, this can repeat only while
            // player.isAlive() still returns true.
            for (Apple apple : apples) {
                if (apple.getBounds().overlaps(player.getBounds())) {
                    gameOver();
                }
            }
            // Taken once. The state check stops the speed boost from stacking on later frames.
            if (enhancer.getBounds().overlaps(player.getBounds()) && enhancer.getState() == Goodie.State.NOTTAKEN) {
                enhancer.take();
                enhance();
            }
        }
    }

    /**
     * Collecting the speed apple.
     */
    private void enhance() {
        Assets.scoreSound.play(Assets.soundVolume);
        scoreAmmount++;
        // For example, 120 becomes 180. The new point value applies to every goodie taken after
        // this.
        GameScreen.SPEED *= 1.5;
    }

    /**
     * Game over. Showing the main menu and restart buttons.
     */
    private void gameOver() {
        // Plays the game-over sequence: a long, strong camera shake, the end buttons sliding in,
        // the move buttons hidden, and the backgrounds switched to image 15.
        player.kill();
        cameraShake.shake(1f, 10f);
        showUIButtons();
        Assets.loseSound.play(Assets.soundVolume);

        moveMoveButtonsOffScreen();

        for (Background b : backgrounds) {
            b.setTextureRegion(Assets.background.get(15));
        }
    }

    private void levelCleared() {
        // Only raises the saved value, so replaying an earlier level never lowers the unlock
        // progress. flush writes it out at once.
        if (Assets.savedData.getInteger("cleared_level", 0) < LEVEL) {
            Assets.savedData.putInteger("cleared_level", LEVEL).flush();
        }

        player.win();
        gameOverLabel.setText("Level cleared!");
        // Shifts the label 35 left after its text changes to "Level cleared!".
        gameOverLabel.addAction(moveBy(-35, 0));
        // The last level has no next level, so it keeps the restart button
        if (scoreGoal.containsKey(LEVEL + 1)) {
            // Aliases the field, so showUIButtons slides btnNext into view in place of restart.
            // The real restart button stays hidden under it.
            btnRestart = btnNext;
        }
        showUIButtons();

        moveMoveButtonsOffScreen();
    }


    /**
     * Instant shift 1000 to the right, moving both buttons off screen so their listeners can no
     * longer be pressed.
     */
    private void moveMoveButtonsOffScreen() {
        btnDown.moveBy(1000, 0);
        btnUp.moveBy(1000, 0);
    }

    /**
     * Updating the score for the userinterface.
     * @param add integer to add
     */
    private void updateScore(int add) {
        // For example, at 14 of 15 with a point value of 2 the score becomes 16. The check below
        // uses >= for this reason, since a gain of 2 can skip the exact goal.
        score += add;
        scoreLabel.setText(score + "/" + String.valueOf(scoreGoal.get(LEVEL)));
        if (score >= scoreGoal.get(LEVEL)) {
            levelCleared();
        }
    }

    /**
     * Applying the acceleration of the speed.
     *
     * Stops if player dies.
     * @param delta Time change
     */
    private void applyAcceleration(float delta) {
        if (player.isAlive()) {
            // Gains 2 per second while alive, so 100 becomes 120 after 10 seconds.
            GameScreen.SPEED += GameScreen.ACCELERATION * delta;
        } else {
            // Falls 40 per second after death. From 100 it drops below 10 in about 2.25 seconds,
            // then it is clamped to 0 and the player is set to DEAD.
            GameScreen.SPEED -= GameScreen.ACCELERATION * delta * 20;
            if (GameScreen.SPEED < 10) {
                player.setState(Player.State.DEAD);
                GameScreen.SPEED = 0;
            }
        }
    }

    /**
     * Restarting the level.
     */
    public void restart() {
        game.setScreen( new GameScreen(game, LEVEL) );
    }

    /**
     * Return to the menu.
     */
    public void returnToMenu() {
        game.setScreen( new MenuScreen(game) );
    }

    /**
     * Shows the buttons and label for the user interface, when the game is over.
     */
    private void showUIButtons() {
        // Only active when the restart button has no running actions
        if (btnRestart.getActions().size < 1) {
            // The slide time follows the current speed: SPEED 100 gives 2 seconds, and SPEED 50
            // gives 1 second.
            btnRestart.addAction(moveBy(0, 500, SPEED / 50));
            btnHome.addAction(moveBy(0, -500, SPEED / 50));
            gameOverLabel.addAction(moveBy(-500, 0, SPEED / 50));
        }
    }


    @Override
    public void render(float delta) {
        // The speed is updated first so this frame's act uses it. The no-argument act calls take
        // their time step from the stage itself.
        applyAcceleration(delta);

        cameraShake.update(delta, camera, gameStage);

        gameStage.act();
        gameStage.draw();


        uiStage.act();
        uiStage.draw();

        // Collision runs after drawing, so its results such as the score text and button moves
        // appear on the next frame.
        checkCollision();

    }

    @Override
    public void resize(int width, int height) {
        // The camera is set to the window size first, then the game viewport update recentres it
        // on the 480×300 world.
        camera.setToOrtho(false, width, height);

        Assets.batch.setProjectionMatrix(camera.combined);

        gameStage.getViewport().update(width, height, true);
        uiStage.getViewport().update(width, height, true);
    }

    @Override
    public void dispose() {
        // Both stages are disposed. DroidRunner.setScreen calls this once another screen replaces
        // this one.
        gameStage.dispose();
        uiStage.dispose();
    }

}
