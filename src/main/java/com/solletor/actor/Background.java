/*
 * Scrolling backdrop tile, 480x300, used in pairs to form an endless strip. Tile num starts at x =
 * num * 480, drifts left at a tenth of the game speed, and jumps ahead by two tile widths once it
 * has scrolled fully off the left edge, landing right behind its partner.
 */
package com.solletor.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.solletor.droidrunner.GameScreen;

public class Background extends Actor {

	private TextureRegion textureRegion;
	
	private Vector2 velocity;
	
	public Background(TextureRegion image, int num){
		
		setWidth(WIDTH);
		setHeight(HEIGHT);
		textureRegion = image;
		
		velocity = new Vector2();
		
		// Tile 0 starts at x = 0 and tile 1 at x = 480, so they sit edge to edge.
		setX(num * WIDTH);
		
	}
	
	@Override
	public void act(float delta) {
		
		updateSpeed();
		updatePosition(delta);
	}

	private void updateSpeed() {
		
		// The speed is recomputed from GameScreen.SPEED every frame, so the backdrop follows game
		// speed changes and overwrites any value given to setXVelocity.
		velocity.x = -GameScreen.SPEED / 10;
		
	}
	
	private void updatePosition(float delta) {	
		
		setX(getX() + velocity.x * delta);
		checkOutsideScreen();
		
	}
	
	private void checkOutsideScreen(){
		
		if(getX(Align.right) < 0){
			
			reposition();
			
		}
	}
	
	private void reposition(){
		
		// Adds 960, which puts a tile that has just left the screen at the right edge of the other
		// tile, assuming exactly two tiles.
		setX(getX() + WIDTH * 2f);
		
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		
		batch.draw(textureRegion, getX(), getY(), getOriginX(),
				getOriginY(), getWidth(), getHeight(), getScaleX(),
				getScaleY(), getRotation());
		
	}

	public void setTextureRegion(TextureRegion textureRegion){
		
		this.textureRegion = textureRegion;
		
	}

	/**
	 * act resets velocity.x from GameScreen.SPEED every frame, so the value set here lasts only
	 * until the next act.
	 */
	public void setXVelocity(int v){
		velocity.x = v;
	}
	
	public TextureRegion getTextureRegion() {
		return textureRegion;
	}
	
	public static final int WIDTH = 480;

	public static final int HEIGHT = 300;
}
