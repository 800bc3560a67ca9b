/*
 * Draws the round's kill count as black text on every frame, reading SharedKillCounter at draw
 * time so a new kill shows on the next frame without any notice.
 */
package com.selvavan.gametowerdefense.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.selvavan.gametowerdefense.logic.SharedKillCounter;

/**
 * Shows the round's kills in the top left corner of the screen.
 */
public class ScoreCounter extends Actor {

    private SharedKillCounter sharedKillCounter;
    private BitmapFont scoreFont = new BitmapFont();

    private float density = Gdx.graphics.getDensity();

    public ScoreCounter(SharedKillCounter sharedKillCounter) {
        this.sharedKillCounter = sharedKillCounter;
        scoreFont.setColor(Color.BLACK);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The margin scales with screen density, e.g. 20 px at density 2; y counts up from the
        // bottom, so the height minus the margin places the text near the top.
        scoreFont.draw(batch, "Score: " + sharedKillCounter.getKillCounter(),
                10 * density, Gdx.graphics.getHeight() - 10 * density);
        super.draw(batch, parentAlpha);
    }

    /**
     * Disposing the font is not tied to removing the actor from its stage.
     */
    public void dispose() {
        scoreFont.dispose();
    }
}
