/*
 * Maps the Up and Down arrow keys to the same player moves as the on-screen buttons. Other keys do
 * nothing, and returning InputAdapter's false lets the event pass to later processors.
 */
package com.solletor.droidrunner;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.solletor.actor.Player;

public class InputProcessor extends InputAdapter{

    Player player;
    GameScreen screen;

    public InputProcessor(Player player, GameScreen screen) {
        this.player = player;
        this.screen = screen;
    }

    @Override
    public boolean keyDown(int keycode) {

        switch (keycode) {
            case Input.Keys.UP:
                player.moveUp();
                break;
            case Input.Keys.DOWN:
                player.moveDown();
                break;
            default:
                break;
        }
        return super.keyDown(keycode);
    }
}
