/*
 * Horizontal speed-line strip, 480x20, that scrolls left at twice the game speed. Like Background,
 * it is meant to be used as a pair of adjacent strips that leapfrog each other for a seamless
 * loop. Its y position is never set here, so the owner must place it.
 */
package com.solletor.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.solletor.droidrunner.GameScreen;

public class SpeedLine extends Actor {

	private TextureRegion textureRegion;
	
	public SpeedLine(TextureRegion textureRegion) {
		
		setWidth(WIDTH);
		setHeight(HEIGHT);
		
		this.textureRegion = textureRegion;
		
	}

	@Override
	public void act(float delta) {

		updatePosition(delta);
		checkOutsideScreen();
	}
	
	
	private void updatePosition(float delta){
		
		// This moves at 2 * SPEED px/s, faster than the backdrop's SPEED/10, which gives a
		// parallax effect.
		setX(getX() - (GameScreen.SPEED * 2) * delta);
		
		
	}
	
	private void checkOutsideScreen(){
		
		if(getX(Align.right) < 0){
			
			reposition();
			
		}
	}
	
	public void reposition(){
		
		// Jumps 960 px, which is two strip widths, so it lands right after its partner strip.
		setX(getX() + WIDTH * 2);
		
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		
		batch.draw(textureRegion, getX(), getY(), getOriginX(),
				getOriginY(), getWidth(), getHeight(), getScaleX(),
				getScaleY(), getRotation());
		
	}
	
	public static final int WIDTH = 480;
	public static final int HEIGHT = 20;

}
