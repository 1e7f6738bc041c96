/*
 * Loads and holds, in static fields, every shared resource the game uses: texture regions cut from
 * one atlas, frame animations built from them, two generated fonts, sounds, looping music, a
 * sprite batch, and settings read from preferences. load must run once before any other code reads
 * these fields, since they all stay null until then; dispose releases them when the game
 * ends. Other classes read the fields directly, and loadSavedData can be called again to re-read
 * the settings.
 */
package com.solletor.droidrunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

import java.util.ArrayList;

public class Assets {

    public static Sound scoreSound;
    public static Sound winSound;
    public static Sound loseSound;
    public static Sound clickSound;

    public static Music menuMusic;

    public static BitmapFont font;
    public static BitmapFont smallFont;

    private static FreeTypeFontGenerator fontGenerator; // Generates BitmapFonts
    private static FreeTypeFontGenerator.FreeTypeFontParameter fontParameter; // Specifies params for fontgen

    // Font sizes
    private static final int FONT_SIZE = 20;
    private static final int SMALL_FONT_SIZE = 12;

    /**
     * Filled by loadSavedData from savedData, with defaults used when a key has never been stored.
     */
    public static boolean isMusic;
    public static int soundVolume;
    public static int vibrateStrength;
    public static Preferences savedData;

    private static TextureAtlas atlas;

    public static Animation<TextureRegion> bugdroidAnimation;
    public static Animation<TextureRegion> goodieExplosionAnimation;
    public static Animation<TextureRegion> appleAnimation;

    public static ArrayList<TextureRegion> bugdroid;

    public static SpriteBatch batch;
    public static TextureRegion backgroundFill0;
    public static TextureRegion backgroundFill1;
    public static ArrayList<TextureRegion> apple;
    public static ArrayList<TextureRegion> background;
    public static ArrayList<TextureRegion> speed;
    public static TextureRegion btnInstructions;
    public static ArrayList<TextureRegion> playbtn;

    public static ArrayList<TextureRegion> btnup;
    public static ArrayList<TextureRegion> btndown;
    public static ArrayList<TextureRegion> btnhome;
    public static ArrayList<TextureRegion> btnnext;
    public static ArrayList<TextureRegion> btnrestart;
    public static ArrayList<TextureRegion> btnhowto;
    public static ArrayList<TextureRegion> btnsettings;
    public static ArrayList<TextureRegion> btnback;
    public static ArrayList<TextureRegion> btnsound;
    public static ArrayList<TextureRegion> btnvibration;
    public static ArrayList<TextureRegion> btnmusic;


    /**
     * Each inner list holds a two-region pair for one level button; load builds 15 of them.
     */
    public static ArrayList<ArrayList<TextureRegion>> btnLevels;

    public static ArrayList<TextureRegion> goodies;
    public static ArrayList<TextureRegion> goodieExplosion;


    /**
     * Order matters: savedData and atlas are set first, the lists are created before the loops
     * fill them, and the animations are built only after their frame lists are full.
     */
    public static void load() {
        savedData = Gdx.app.getPreferences("saveddata");
        atlas = new TextureAtlas("pack.atlas");

        batch = new SpriteBatch();

        bugdroid = new ArrayList<TextureRegion>();
        apple = new ArrayList<TextureRegion>();
        background = new ArrayList<TextureRegion>();
        speed = new ArrayList<TextureRegion>();
        goodieExplosion = new ArrayList<TextureRegion>();
        playbtn = new ArrayList<TextureRegion>();
        btndown = new ArrayList<TextureRegion>();
        btnup = new ArrayList<TextureRegion>();
        btnhome = new ArrayList<TextureRegion>();
        btnrestart = new ArrayList<TextureRegion>();
        btnnext = new ArrayList<TextureRegion>();
        btnLevels = new ArrayList<ArrayList<TextureRegion>>();
        btnhowto = new ArrayList<TextureRegion>();
        goodies = new ArrayList<TextureRegion>();
        btnsettings = new ArrayList<TextureRegion>();
        btnvibration = new ArrayList<TextureRegion>();
        btnback = new ArrayList<TextureRegion>();
        btnsound = new ArrayList<TextureRegion>();
        btnmusic = new ArrayList<TextureRegion>();

        backgroundFill0 = atlas.findRegion("backgroundfill0");
        backgroundFill1 = atlas.findRegion("backgroundfill1");

        // Lists are filled in suffix order, so index n holds the region named with suffix n, which
        // the animations below rely on.
        for (int i = 0; i < 4; i++)
            bugdroid.add(atlas.findRegion("bugdroid" + i));

        for (int i = 0; i < 7; i++)
            apple.add(atlas.findRegion("apple" + i));

        for (int i = 0; i < 17; i++)
            background.add(atlas.findRegion("background" + i));

        for (int i = 0; i < 5; i++)
            speed.add(atlas.findRegion("speed" + i));

        for (int i = 0; i < 9; i++)
            goodieExplosion.add(atlas.findRegion("explosion" + i));

        // Each button gets exactly two regions, suffix 0 at index 0 and suffix 1 at index 1.
        for (int i = 0; i < 2; i++) {
            playbtn.add(atlas.findRegion("playbtn" + i));
            btnhome.add(atlas.findRegion("btnhome" + i));
            btnrestart.add(atlas.findRegion("btnrestart" + i));
            btnnext.add(atlas.findRegion("btnnext" + i));
            btndown.add(atlas.findRegion("btndown" + i));
            btnup.add(atlas.findRegion("btnup" + i));
            btnhowto.add(atlas.findRegion("btnhowto" + i));
            btnsettings.add(atlas.findRegion("btnsettings" + i));
            btnvibration.add(atlas.findRegion("btnvibration" + i));
            btnback.add(atlas.findRegion("btnback" + i));
            btnsound.add(atlas.findRegion("btnsound" + i));
            btnmusic.add(atlas.findRegion("btnmusic" + i));
        }

        btnInstructions = new TextureRegion(atlas.findRegion("btninstructions"));
        // The loop header and the ++i in the body each advance i, so each pass takes two names:
        // pass one reads btnlevel0 and btnlevel1, pass two btnlevel2 and btnlevel3, up to
        // btnlevel28 and btnlevel29, giving 15 pairs.
        for (int i = 0; i < 30; i++) {
            ArrayList<TextureRegion> temp = new ArrayList<TextureRegion>();
            temp.add(atlas.findRegion("btnlevel" + i));
            temp.add(atlas.findRegion("btnlevel" + (++i)));
            btnLevels.add(temp);
        }

        for (int i = 0; i < 14; i++) {
            goodies.add(atlas.findRegion("goodie" + i));
        }

        // Generate 'font' and 'smallFont'
        fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("PressStart2P.ttf")); // Set font
        fontParameter = new FreeTypeFontGenerator.FreeTypeFontParameter(); // Create font parameter object
        // The same parameter object is reused for both fonts, so the white colour set here also
        // applies to smallFont; only the size is changed.
        fontParameter.size = FONT_SIZE; // generate `font` with parameter;
        fontParameter.color = Color.WHITE;
        font = fontGenerator.generateFont(fontParameter); // generate
        fontParameter.size = SMALL_FONT_SIZE;
        smallFont = fontGenerator.generateFont(fontParameter);
        // The generator is disposed once both fonts exist; generating another font after this
        // would need a new generator.
        fontGenerator.dispose();

        // Four frames of 0.2 s each give a 0.8 s cycle that repeats.
        bugdroidAnimation = new Animation<>(.2f, bugdroid.get(0), bugdroid.get(1), bugdroid.get(2),
                bugdroid.get(3));
        bugdroidAnimation.setPlayMode(Animation.PlayMode.LOOP);

        // Nine frames of 0.02 s play once in 0.18 s, and in NORMAL mode the last frame is held
        // afterwards.
        goodieExplosionAnimation = new Animation<>(0.02f, goodieExplosion.get(0),
                goodieExplosion.get(1), goodieExplosion.get(2), goodieExplosion.get(3),
                goodieExplosion.get(4), goodieExplosion.get(5), goodieExplosion.get(6),
                goodieExplosion.get(7), goodieExplosion.get(8));
        goodieExplosionAnimation.setPlayMode(Animation.PlayMode.NORMAL);

        // Seven frames of 0.2 s run forward and then backward, so the apple cycles smoothly
        // without jumping from the last frame back to the first.
        appleAnimation = new Animation<>(.2f, apple.get(0), apple.get(1), apple.get(2), apple.get(3),
                apple.get(4), apple.get(5), apple.get(6));
        appleAnimation.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);

        scoreSound = Gdx.audio.newSound(Gdx.files.internal("score.wav"));
        loseSound = Gdx.audio.newSound(Gdx.files.internal("lose.wav"));
        winSound = Gdx.audio.newSound(Gdx.files.internal("win.wav"));
        clickSound = Gdx.audio.newSound(Gdx.files.internal("click (1).mp3"));

        menuMusic = Gdx.audio.newMusic(Gdx.files.internal("background.mp3"));
        // Looping is set here, so callers only need play or pause.
        menuMusic.setLooping(true);

        // Runs last because it reads savedData, which is set at the start of load.
        loadSavedData();
    }

    /**
     * Defaults when a key is absent: vibrate strength 1, music on, sound volume 1.
     */
    public static void loadSavedData() {
        vibrateStrength = Assets.savedData.getInteger("vibrate_strength", 1);
        isMusic = Assets.savedData.getBoolean("music_on", true);
        soundVolume = Assets.savedData.getInteger("sound_volume", 1);
    }

    /**
     * Releases the atlas textures, the batch, both fonts, the sounds and the music.
     */
    public static void dispose() {
        atlas.dispose();
        batch.dispose();
        font.dispose();
        smallFont.dispose();
        scoreSound.dispose();
        loseSound.dispose();
        winSound.dispose();
        clickSound.dispose();
        menuMusic.dispose();
    }
}
