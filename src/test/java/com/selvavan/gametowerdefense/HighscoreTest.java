/*
 * Checks the best score as the player meets it: the Highscore screen shows what PreferenceManager
 * stored, the score survives a restart in the game_state preferences, a lower round leaves it in
 * place, and Share sends it to the system's chooser. A second Phone starts a new launcher, which
 * plays the part of a new launch.
 */
package com.selvavan.gametowerdefense;

import static com.selvavan.gametowerdefense.GameMasterTest.START_SCREEN;
import static com.selvavan.gametowerdefense.GameMasterTest.buttons;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.selvavan.gametowerdefense.actors.Tower;
import com.selvavan.gametowerdefense.logic.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HighscoreTest {

    private final Phone phone = new Phone();

    @Before
    public void start() throws ReflectiveOperationException {
        phone.start();
    }

    @Test
    public void theHighscoreScreenShowsTheStoredBestScoreAndBackLeavesIt() {
        phone.tap(960, 570);
        // With nothing stored, the screen holds only the Share button and the ScoreText.
        assertEquals(List.of("button \"Share\"", "ScoreText 0,0"), phone.screen());

        new PreferenceManager().setIfNewHighScore(7);
        // The score is stored while the screen shows; back and a second tap at (960, 570) reopen
        // Highscore to show it.
        phone.back();
        assertEquals(START_SCREEN, buttons(phone));
        phone.tap(960, 570);
        assertEquals(List.of("button \"Score: 7\""), buttons(phone));
    }

    @Test
    public void theBestScoreLastsAfterARestartAndALowerRoundKeepsIt() throws ReflectiveOperationException {
        new PreferenceManager().setIfNewHighScore(5);
        phone.tap(960, 530);
        for (Actor actor : phone.stage().getActors())
            if (actor instanceof Tower)
                ((Tower) actor).giveDamage(10);
        phone.frame();
        phone.tap(1700, 280);

        Phone again = new Phone().start();
        // The -1 default tells a missing key apart from a stored score.
        assertEquals(5, again.launcher.getSharedPreferences("game_state", Context.MODE_PRIVATE).getInt("highscore", -1));
        again.tap(960, 570);
        assertEquals(List.of("button \"Score: 5\""), buttons(again));
    }

    @Test
    public void shareSendsTheStoredBestScoreToTheShareSheet() {
        phone.tap(960, 570);
        phone.tap(960, 610);
        // With no stored score, Share starts no chooser.
        assertTrue(phone.screen().stream().noneMatch(line -> line.startsWith("shared:")));

        new PreferenceManager().setIfNewHighScore(12);
        phone.tap(960, 610);
        assertTrue(phone.screen().contains("shared: Best Score: 12"));
    }
}
