/*
 * Starts the real game in libGDX's headless backend: GL is a Mockito mock that accepts every
 * shader and program, audio and input are mocks, the frame time is fixed, and the preferences
 * live in a temporary folder. Tests press buttons through the input processor the screens install.
 */
package com.solletor.droidrunner;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.mockito.ArgumentCaptor;
import org.mockito.stubbing.Answer;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.nio.file.Paths;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

public abstract class GameHarness {

    static final float FRAME = 1 / 60f;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected DroidRunner game;

    @Before
    public void openBackend() {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // No render loop of its own: the tests step the game.
        config.updatesPerSecond = -1;
        // The headless backend reads this folder relative to the user's home.
        config.preferencesDirectory = Paths.get(System.getProperty("user.home"))
                .relativize(folder.getRoot().toPath()).toString();
        new HeadlessApplication(new ApplicationAdapter() {}, config);

        GL20 gl = mock(GL20.class, withSettings().stubOnly());
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        when(gl.glGenBuffer()).thenReturn(1);
        when(gl.glGenTexture()).thenReturn(1);
        Answer<Void> success = invocation -> {
            invocation.<IntBuffer>getArgument(2).put(0, 1);
            return null;
        };
        doAnswer(success).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
        doAnswer(success).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
        Gdx.gl = Gdx.gl20 = gl;

        Gdx.audio = mock(Audio.class, RETURNS_MOCKS);
        Gdx.input = mock(Input.class);
        Gdx.graphics = spy(Gdx.graphics);
        doReturn(FRAME).when(Gdx.graphics).getDeltaTime();
        doReturn(DroidRunner.WIDTH).when(Gdx.graphics).getWidth();
        doReturn(DroidRunner.HEIGHT).when(Gdx.graphics).getHeight();
    }

    /** Creates the game as the backend does, once a test has stored the settings it needs. */
    protected void start() {
        game = new DroidRunner();
        game.create();
    }

    protected Preferences saved() {
        return Gdx.app.getPreferences("saveddata");
    }

    protected void play(float seconds) {
        for (int i = Math.round(seconds / FRAME); i > 0; i--) {
            game.render();
        }
    }

    /** The input processor that the current screen installed last. */
    protected InputProcessor input() {
        ArgumentCaptor<InputProcessor> processor = ArgumentCaptor.forClass(InputProcessor.class);
        verify(Gdx.input, atLeastOnce()).setInputProcessor(processor.capture());
        return processor.getValue();
    }

    /** Touches down and up at a place of the 480x300 world, which the window shows one to one. */
    protected void tapAt(float x, float y) {
        int screenY = DroidRunner.HEIGHT - (int) y;
        input().touchDown((int) x, screenY, 0, Input.Buttons.LEFT);
        input().touchUp((int) x, screenY, 0, Input.Buttons.LEFT);
    }

    protected void tap(Actor actor) {
        Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        tapAt(centre.x, centre.y);
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static void set(Object owner, String name, Object value) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
