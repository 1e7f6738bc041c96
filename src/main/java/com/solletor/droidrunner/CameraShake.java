/*
 * Shakes the camera for a set time with random offsets whose size falls linearly to zero. shake
 * arms the effect by setting the duration and strength and restarting the clock, and update must
 * then be called once per frame to apply it.
 */
package com.solletor.droidrunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.Random;

public class CameraShake
{
    float intensity;
    Random random = new Random();

    float elapsed = 0f;
    float duration = 0f;

    public void update(float delta, OrthographicCamera camera, Stage gameStage)
    {
        // Passing true recentres the camera every frame, so each shake offset is applied from the
        // centre instead of piling up.
        gameStage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);

        if (elapsed < duration)
        {
            // Power falls linearly over time: with intensity 10, zoom 1, duration 0.5 and elapsed
            // 0.25, power is 5, so each offset lies between -2.5 and 2.5.
            float currentPower = intensity * camera.zoom * ((duration - elapsed) / duration);
            float x = (random.nextFloat() - 0.5f) * currentPower;
            float y = (random.nextFloat() - 0.5f) * currentPower;

            elapsed += delta;

            camera.translate(new Vector2(x, y));
            Assets.batch.setProjectionMatrix(camera.combined);
        }
    }

    public void shake(float duration, float intensity)
    {
        // Resetting elapsed makes a new call replace any shake still running.
        elapsed = 0f;
        this.duration = duration;
        this.intensity = intensity;
    }
}
