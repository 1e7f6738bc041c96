/*
 * Builds a settings screen on a scene2d Stage with a fixed 480 by 300 stretched viewport: a
 * scrolling background, a back button and three toggles for vibration, music and sound. Each
 * toggle starts checked from the current Assets values. Each click writes the new state to
 * Assets.savedData, flushes it, then calls Assets.loadSavedData so the in-memory settings match
 * what was stored. The Stage is created before it is made the input processor, and render only
 * acts and draws it.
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
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.solletor.actor.Background;

public class SettingScreen extends ScreenAdapter {
    protected OrthographicCamera camera;
    private Stage stage;
    private ImageButton btnVibration;
    private ImageButton btnMusic;
    private ImageButton btnSound;
    private DroidRunner game;

    public SettingScreen(DroidRunner g) {
        camera = new OrthographicCamera(DroidRunner.WIDTH, DroidRunner.HEIGHT);
        stage = new Stage(new StretchViewport(DroidRunner.WIDTH, DroidRunner.HEIGHT, camera));
        // Writes the shared static GameScreen.SPEED every time this screen is constructed.
        GameScreen.SPEED = 3000;
        game = g;
        initInputProcessor();
        // Actors draw in the order they are added, so the background goes first and sits beneath
        // the buttons.
        initBackground();
        initBtnVibration();
        initBtnBack();
        initBtnSound();
        initBtnMusic();
    }

    private void initBackground() {
        // Two copies of the same region, given index 0 and 1, both scroll left at velocity -10.
        for (int i = 0; i < 2; i ++) {
            Background b = new Background(Assets.background.get(16), i);
            b.setXVelocity(-10);
            stage.addActor(b);
        }
    }

    private void initBtnVibration() {
        ImageButton.ImageButtonStyle s = new ImageButton.ImageButtonStyle();
        s.up = new TextureRegionDrawable(Assets.btnvibration.get(0));
        s.down = new TextureRegionDrawable(Assets.btnvibration.get(1));
        s.checked = new TextureRegionDrawable(Assets.btnvibration.get(1));
        btnVibration = new ImageButton(s);
        // Buttons sit 20 units from the right edge and stack downward from the top in steps of
        // height plus 20; for a 60-unit button this third row gives y = 300 - 80*3 = 60, below
        // sound (row 1) and music (row 2).
        btnVibration.setPosition(DroidRunner.WIDTH - (btnVibration.getWidth() + 20.0F), DroidRunner.HEIGHT - (btnVibration.getHeight() + 20.0F) * 3);
        // Only 1 or 0 is ever stored, so any positive strength counts as on.
        btnVibration.setChecked(Assets.vibrateStrength > 0);
        btnVibration.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.clickSound.play(Assets.soundVolume);
                // Vibrates for 500 ms on every click, whichever state the button ends in.
                Gdx.input.vibrate(500);
                // The button's own click handling has already flipped the checked state before
                // this listener runs, so isChecked holds the new setting.
                if(btnVibration.isChecked()) {
                    Assets.savedData.putInteger("vibrate_strength", 1).flush();
                    Assets.loadSavedData();
                } else {
                    Assets.savedData.putInteger("vibrate_strength", 0).flush();
                    Assets.loadSavedData();
                }
            }
        });
        stage.addActor(btnVibration);
    }

    private void initBtnBack() {
        ImageButton btnBack = new ImageButton(new TextureRegionDrawable(Assets.btnback.get(0)), new TextureRegionDrawable(Assets.btnback.get(1)));
        btnBack.setPosition(20.0F, DroidRunner.HEIGHT - (btnBack.getHeight() + 20.0F));
        btnBack.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.clickSound.play(Assets.soundVolume);
                game.setScreen(new MenuScreen(game));
            }
        });
        stage.addActor(btnBack);
    }

    private void initBtnSound() {
        ImageButton.ImageButtonStyle s = new ImageButton.ImageButtonStyle();
        s.up = new TextureRegionDrawable(Assets.btnsound.get(0));
        s.down = new TextureRegionDrawable(Assets.btnsound.get(1));
        s.checked = new TextureRegionDrawable(Assets.btnsound.get(1));
        btnSound = new ImageButton(s);
        btnSound.setPosition(DroidRunner.WIDTH - (btnSound.getWidth() + 20.0F), DroidRunner.HEIGHT - (btnSound.getHeight() + 20.0F));
        btnSound.setChecked(Assets.soundVolume > 0);
        btnSound.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The click plays at the volume in effect before this change, because the reload
                // comes after it.
                Assets.clickSound.play(Assets.soundVolume);
                if(btnSound.isChecked())
                    Assets.savedData.putInteger("sound_volume", 1).flush();
                else
                    Assets.savedData.putInteger("sound_volume", 0).flush();
                // Reloads in both branches so Assets.soundVolume follows the stored 0 or 1.
                Assets.loadSavedData();
            }
        });
        stage.addActor(btnSound);
    }

    private void initBtnMusic() {
        ImageButton.ImageButtonStyle s = new ImageButton.ImageButtonStyle();
        s.up = new TextureRegionDrawable(Assets.btnmusic.get(0));
        s.down = new TextureRegionDrawable(Assets.btnmusic.get(1));
        s.checked = new TextureRegionDrawable(Assets.btnmusic.get(1));
        btnMusic = new ImageButton(s);
        btnMusic.setPosition(DroidRunner.WIDTH - (btnMusic.getWidth() + 20.0F), DroidRunner.HEIGHT - (btnMusic.getHeight() + 20.0F) * 2);
        btnMusic.setChecked(Assets.isMusic);
        btnMusic.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.clickSound.play(Assets.soundVolume);
                if(btnMusic.isChecked()) {
                    Assets.savedData.putBoolean("music_on", true).flush();
                    Assets.loadSavedData();
                    // Menu music starts or stops at once, so the change is heard on this screen.
                    Assets.menuMusic.play();
                } else {
                    Assets.savedData.putBoolean("music_on", false).flush();
                    Assets.loadSavedData();
                    Assets.menuMusic.stop();
                }
            }
        });
        stage.addActor(btnMusic);
    }

    private void initInputProcessor() {
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void render(float delta) {
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // The camera is first sized to the window for Assets.batch, then the viewport update with
        // centring resets it to the 480 by 300 world.
        camera.setToOrtho(false, width, height);
        Assets.batch.setProjectionMatrix(camera.combined);
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void dispose() {
        // Only the stage is released here; the textures and sounds belong to Assets.
        stage.dispose();
    }
}
