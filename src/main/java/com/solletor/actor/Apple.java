/*
 * Apple pickup that flies leftward across one of three fixed lanes and respawns off the right edge
 * when it leaves the screen. Each act advances the animation clock, moves the actor, wraps it back
 * if it has passed the left edge, and only then syncs the collision rectangle, so the bounds
 * always match the position that will be drawn.
 */
package com.solletor.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.solletor.droidrunner.Assets;
import com.solletor.droidrunner.GameScreen;

import java.util.Random;

public class Apple extends Actor {

	/**
	 * One generator per apple, used by reposition for the spawn x, the lane and the speed factor.
	 */
	private Random random = new Random();
	
	/**
	 * Speed factor in [1, 2), re-rolled on every reposition.
	 */
	private float speed;
	/**
	 * Hit box of 14x14, smaller than the 32x32 sprite.
	 */
	private Rectangle bounds;
	
	private TextureRegion textureRegion;
	
	private float Timer = 0;
	
	public Apple(){
		
		bounds = new Rectangle(0, 0, 14, 14);
		
		textureRegion = Assets.appleAnimation.getKeyFrame(0);
		
		// Size has to be set before reposition, because setPosition with Align.center subtracts
		// half the width and height.
		setWidth(WIDTH);
		setHeight(HEIGHT);
		
		reposition();
	}
	
	@Override
	public void act(float delta) {
		
		Timer += delta;
		
		Animate();
		
		updatePosition(delta);
		checkOutsideScreen();
		
		updateBounds();
	}
	
	private void Animate() {
		
		textureRegion = Assets.appleAnimation.getKeyFrame(Timer);
		
	}
	
	private void updatePosition(float delta){
		
		// The per-second drift is SPEED * speed + 50 pixels. For example, with SPEED at 100 and
		// speed at 1.5, the apple moves 200 px/s to the left.
		setX(getX() - (GameScreen.SPEED * speed) * delta - 50 * delta);
		
	}
	
	private void checkOutsideScreen(){
		
		// Wraps only once the right edge is past x = 0, so the apple leaves the screen fully
		// before it jumps back.
		if(getX(Align.right) < 0){
			
			reposition();
			
		}
	}
	
	private void updateBounds(){
		
		// The 9 px inset centres the 14 px box inside the 32 px sprite, covering 9 to 23 on each
		// axis.
		bounds.setPosition(getX() + 9, getY() + 9);
		
	}
	
	public void reposition(){
		
		// The centre x is 480 to 959, so the apple respawns just past a 480-wide view and enters
		// at a staggered time.
		int random_x = random.nextInt(480) + 480;
		
		switch(random.nextInt(3)){
		
		case 0:
			
			// The lane heights 250, 150 and 50 are the same centre heights Player's jump logic
			// steers to.
			setPosition(random_x, 250, Align.center);
			
			break;
			
		case 1:
			
			setPosition(random_x, 150, Align.center);
			
			break;
			
		case 2:
			
			setPosition(random_x, 50, Align.center);
			
			break;
		}
		
		speed = random.nextFloat() + 1;
		
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		
		batch.draw(textureRegion, getX(), getY(), getOriginX(),
				getOriginY(), getWidth(), getHeight(), getScaleX(),
				getScaleY(), getRotation());
		
	}
	
	public Rectangle getBounds() {
		return bounds;
	}
	
	public static final int WIDTH = 32;
	public static final int HEIGHT = 32;

}
