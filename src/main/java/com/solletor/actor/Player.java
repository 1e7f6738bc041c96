/*
 * The player character, which runs in place and moves smoothly between three lanes. moveUp and
 * moveDown change a lane index, and each act steers the sprite toward that lane at twice the game
 * speed. The state is null while running, DYING or DEAD after kill, and WIN after win. The state
 * chooses between the running and explosion animations, and winning slides the player off to the
 * right through a scene2d action.
 */
package com.solletor.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.solletor.droidrunner.Assets;
import com.solletor.droidrunner.GameScreen;

public class Player extends Actor {

	/**
	 * Stays null until kill or win, so a fresh player counts as alive and not yet won.
	 */
	private State state;
	
	/**
	 * Lane index: 0 is the top lane (centre y 250), 1 is the middle lane (150), and 2 is the
	 * bottom lane (50). Start is 1, the middle lane.
	 */
	private int Yposition = 1;
	
	private float time;
	
	private Rectangle bounds;
	
	private TextureRegion textureRegion;
	
	public Player() {
		
		setWidth(WIDTH);
		setHeight(HEIGHT);
		
		time = 0;
		
		bounds = new Rectangle(0, 0, WIDTH, HEIGHT);
		
		textureRegion = Assets.bugdroid.get(0);
		
	}
	
	@Override
	public void act(float delta) {
		
		// super.act runs queued actions, which is what plays the moveBy started in win.
		super.act(delta);
		
		time += delta;
		
		Animate();
		
		updateBounds();
		jump(delta);

	}
	
	private void Animate(){
		
		if(getState() == State.DYING || getState() == State.DEAD){
			
			textureRegion = Assets.goodieExplosionAnimation.getKeyFrame(time);
			
		}else{
	
			// The frame duration scales inversely with game speed. At SPEED 200, each frame lasts
			// 0.2 s, so the run cycle speeds up along with the scroll.
			Assets.bugdroidAnimation.setFrameDuration(40f / GameScreen.SPEED);
			
			textureRegion = Assets.bugdroidAnimation.getKeyFrame(time);
		
		}
	}
	
	private void updateBounds() {
		
		bounds.setPosition(getX(), getY());
		
	}
	
	private void jump(float delta){
		
		switch(Yposition){
		
		case 0:
			
			// The top and bottom lanes only move while short of the target, so they may overshoot
			// by up to one frame's step.
			if(getY(Align.center) < 250){
				
				setY(getY() + (GameScreen.SPEED * 2) * delta);
			
			}
			
			break;
			
		case 1:
			
			// The middle lane is approached from either side, so it uses a dead zone of ±SPEED/50
			// to stop jitter. At SPEED 100 and 60 fps, the step is about 3.3 px and the band is
			// 148 to 152, wide enough that one step cannot skip over it.
			if(getY(Align.center) < 150 - GameScreen.SPEED / 50){
				
				setY(getY() + (GameScreen.SPEED * 2) * delta);
				
			}else if(getY(Align.center) > 150 + GameScreen.SPEED / 50){
					
				setY(getY() - (GameScreen.SPEED * 2) * delta);
					
			}
			
			break;
			
		case 2:
			
			if(getY(Align.center) > 50){
				
				setY(getY() - (GameScreen.SPEED * 2) * delta);
				
			}
			
			break;
		}
	}
	
	public void moveUp(){
		
		// Clamps at the top lane. Index 0 cannot go lower.
		if(Yposition == 1 || Yposition == 2){
			
			Yposition--;
			
		}
	}
	
	public void moveDown(){
		
		if(Yposition == 1 || Yposition == 0){
			
			Yposition++;
			
		}
	}
	
	public void kill(){
		
		// Gdx.input.vibrate takes milliseconds, so the vibration length is vibrateStrength * 500
		// ms.
		Gdx.input.vibrate(Assets.vibrateStrength * 500);
		setState(State.DYING);
		// Resetting time starts the explosion animation at its first frame.
		setTime(0);
	}
	
	public void win(){
		
		setState(State.WIN);
		
		addAction(Actions.moveBy(500, 0, 3.5f));

		Assets.winSound.play(Assets.soundVolume);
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
	
	public State getState(){
		
		return state;
		
	}
	
	public boolean isAlive(){
		
		return (state != State.DYING && state != State.DEAD);
		
	}
	
	public boolean hasWon(){
		
		return (state == State.WIN);
		
	}

	public void setState(State state){
		
		this.state = state;
		
	}
	
	public void setTime(float time){
		
		this.time = time;
		
	}
	
	public enum State {
		
		DEAD, DYING, WIN;
		
	}
	
	public static final int WIDTH = 35;
	public static final int HEIGHT = 42;

}
