/*
 * Collectible that shares Apple's lane and scroll behaviour but has a taken state. take switches
 * it to TAKEN and restarts its clock, so the explosion animation plays from frame 0 while the
 * actor keeps scrolling. The next reposition, triggered when it leaves the left edge, restores
 * NOTTAKEN and the static texture. The draw field holds the frame that will be rendered, either
 * the static texture or the current explosion frame.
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

public class Goodie extends Actor {

	private State state;
	
	private float speed;
	
	private float time;
	
	private Random random;
	
	private TextureRegion textureRegion;
	
	private Rectangle bounds;
	
	/**
	 * The current frame. It equals textureRegion while NOTTAKEN and follows the explosion
	 * animation while TAKEN.
	 */
	private TextureRegion draw;
	
	/**
	 * Offset added to the random spawn x, so the centre lands in [distance, distance + 479].
	 */
	private int distance;
	
	public Goodie(TextureRegion textureRegion, int distance){
		
		this.textureRegion = textureRegion;
		this.distance = distance;
		
		draw = textureRegion;
		
		setWidth(WIDTH);
		setHeight(HEIGHT);
		
		random = new Random();
		
		reposition();		
		
		// Bounds are created after reposition, so their position is only valid after the first act
		// calls updateBounds.
		bounds = new Rectangle(0, 0, WIDTH, HEIGHT);
		
		state = State.NOTTAKEN;
		
		time = 0;
		
	}
	
	@Override
	public void act(float delta) {
		
		// Time keeps running in both states, but it only matters for the explosion, which take
		// starts again from 0.
		time += delta;
		
		updatePosition(delta);
		checkOutsideScreen();
		
		updateBounds();
		
		animate();
		
	}
	
	private void animate(){
		
		if(state == State.TAKEN){
		
			// Explosion frames are only picked while TAKEN. Once back to NOTTAKEN, draw keeps the
			// value that reposition assigned.
			draw = Assets.goodieExplosionAnimation.getKeyFrame(time);
			
		}
		
	}
	
	private void updatePosition(float delta){
		
		// The per-second drift is SPEED * speed + 50 pixels, with speed in [1, 2).
		setX(getX() - (GameScreen.SPEED * speed) * delta - 50 * delta);
		
	}
	
	private void checkOutsideScreen(){
		
		if(getX(Align.right) < 0){
			
			reposition();
			
		}
	}
	
	private void updateBounds(){
		
		// The hit box matches the whole 32x32 sprite, with no inset, unlike Apple's.
		bounds.setPosition(getX(), getY());
		
	}
	
	public void reposition(){
		
		// Respawning always clears the taken state, so a goodie that was collected becomes
		// collectible again after it wraps.
		state = State.NOTTAKEN;
		
		draw = textureRegion;
		
		int random_x = random.nextInt(480) + distance;
		
		switch(random.nextInt(3)){
		
		case 0:
			
			setPosition(random_x, 250, Align.center);
			
			break;
			
		case 1:
			
			setPosition(random_x, 150, Align.center);
			
			break;
			
		case 2:
			
			setPosition(random_x, 50, Align.center);
			
			break;
		}
		
		// Speed factor in [1, 2), drawn anew on each respawn.
		speed = random.nextFloat() + 1;
		
	}
	
	public void take(){
		
		setState(State.TAKEN);
		
		// Setting time to 0 makes getKeyFrame start the explosion at its first frame.
		setTime(0);
		
	}
	
	public void setState(State state){
		
		this.state = state;
		
	}
	
	public State getState(){
		
		return state;
		
	}
	
	public void setTime(float time){
		
		this.time = time;
		
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		
		batch.draw(draw, getX(), getY(), getOriginX(),
				getOriginY(), getWidth(), getHeight(), getScaleX(),
				getScaleY(), getRotation());
		
	}
	
	public Rectangle getBounds() {
		return bounds;
	}
	
	public enum State {
		
		NOTTAKEN, TAKEN;
		
	}

	public static final int WIDTH = 32;
	public static final int HEIGHT = 32;
}
