/*
 * An actor that draws the best score in black near the screen centre. It shows a placeholder until
 * setScore supplies a HighscorePref, or after it is set to null.
 */
package com.selvavan.gametowerdefense.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.selvavan.gametowerdefense.logic.prefs.HighscorePref;

public class ScoreText extends Actor {

    private HighscorePref highscorePref;
    private BitmapFont highscoreFont = new BitmapFont();

    private float density =  Gdx.graphics.getDensity();

    public ScoreText() {
        highscoreFont.setColor(Color.BLACK);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // The offsets grow with screen density. At density 2, the text starts 200 pixels left of
        // the centre and 20 below it; at density 1, the offsets are 100 and 10.
        if (highscorePref != null)
            highscoreFont.draw(batch, "Best Score: " + highscorePref.getScore(),
                    Gdx.graphics.getWidth() / 2 - (density - 1 ) * 100 - 100,
                    Gdx.graphics.getHeight() / 2 - (density - 1 ) * 10 - 10);
        else
            highscoreFont.draw(batch, "No score yet",
                    Gdx.graphics.getWidth() / 2 - (density - 1 ) * 100 - 100,
                    Gdx.graphics.getHeight() / 2 - (density - 1 ) * 10 - 10);

        super.draw(batch, parentAlpha);
    }

    public void setScore(HighscorePref highscorePref) {
        this.highscorePref = highscorePref;
    }

    public void dispose() {
        highscoreFont.dispose();
    }
}
