/*
 * Game entry point: loads the shared assets, starts the music when it is enabled, records the real
 * screen size and opens the menu. Each screen is disposed once another replaces it.
 */
package com.solletor.droidrunner;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

public class DroidRunner extends Game
{

	public static final int WIDTH = 480;
	public static final int HEIGHT = 300;
	public static int DISPLAY_WIDTH;
	public static int DISPLAY_HEIGHT;

	@Override
	public void create()
	{
		// Must run first, because isMusic and menuMusic are only set here.
		Assets.load();

		if (Assets.isMusic) {
			Assets.menuMusic.play();
		}

		DISPLAY_WIDTH = Gdx.graphics.getWidth();
		DISPLAY_HEIGHT = Gdx.graphics.getHeight();

		setScreen(new MenuScreen(this));
	}

	@Override
	public void setScreen(Screen screen)
	{
		Screen old = getScreen();
		super.setScreen(screen);
		if (old != null) {
			old.dispose();
		}
	}

	@Override
	public void dispose () {
		Assets.dispose();
	}
}
