/*
 * Decorative scenery sprite that drifts left at a fixed factor of game speed plus 50 px/s. When it
 * has moved fully off the left edge, it respawns at a random height somewhere ahead of the view.
 * The size, texture, speed factor and spawn offset are all set by the caller.
 */
package com.solletor.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.solletor.droidrunner.GameScreen;

import java.util.Random;

public class BackgroundFill extends Actor {

	private TextureRegion textureRegion;
	
	private float speed;
	
	private Random random;
	
	/**
	 * Minimum spawn x for the sprite's centre. Respawns fall in [distance, distance + 479].
	 */
	private int distance;
	
	public BackgroundFill(TextureRegion textureRegion, float speed, int distance, int width, int height) {
		
		this.textureRegion = textureRegion;
		this.speed = speed;
		this.distance = distance;
		
		random = new Random();
		
		setWidth(width);
		setHeight(height);
		
		// Placement needs width and height already set, because the position is centred on the
		// sprite.
		reposition();
		
	}

	@Override
	public void act(float delta) {
		
		updatePosition(delta);
		checkOutsideScreen();
		
	}
	
	private void updatePosition(float delta){
		
		// Same drift formula as Apple, but speed is fixed at construction instead of re-rolled on
		// respawn.
		setX(getX() - (GameScreen.SPEED * speed) * delta - 50 * delta);
		
	}
	
	private void checkOutsideScreen(){
		
		if(getX(Align.right) < 0){
			
			reposition();
			
		}
	}
	
	public void reposition(){
		
		int random_x = random.nextInt(480) + distance;
		// The centre y falls in [20, 279], within the 300 px tall backdrop.
		int random_y = random.nextInt(260) + 20;
		
		setPosition(random_x, random_y, Align.center);
		
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		
		batch.draw(textureRegion, getX(), getY(), getOriginX(),
				getOriginY(), getWidth(), getHeight(), getScaleX(),
				getScaleY(), getRotation());
		
	}

}
