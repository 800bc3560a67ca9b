/*
 * Drives the whole app through Phone by taps and the back key and checks which stage and buttons
 * show: launch gives the start screen, New Game opens a round that answers touches, back pauses
 * it, Resume returns to the same round, and Exit Game closes the app. Screen lines follow the
 * stage's actor order, so the button lists also pin that order.
 */
package com.selvavan.gametowerdefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.selvavan.gametowerdefense.actors.Player;
import com.selvavan.gametowerdefense.stages.GameStage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class GameMasterTest {

    /**
     * Public, like buttons, because the other test classes compare against the start screen too.
     */
    public static final List<String> START_SCREEN = List.of("button \"New Game\"", "button \"Exit Game\"", "button \"Highscore\"");
    private static final List<String> PAUSE_MENU = List.of("button \"Exit Game\"", "button \"Resume\"", "button \"New Game\"");

    private final Phone phone = new Phone();

    @Before
    public void start() throws ReflectiveOperationException {
        phone.start();
    }

    public static List<String> buttons(Phone phone) {
        return phone.screen().stream().filter(line -> line.startsWith("button")).collect(Collectors.toList());
    }

    @Test
    public void launchShowsTheStartScreen() {
        assertEquals(START_SCREEN, phone.screen());
    }

    @Test
    public void newGameOpensARoundThatTakesTouches() {
        // (960, 530) hits New Game on the start screen and Resume in the pause menu.
        phone.tap(960, 530);
        assertTrue(phone.stage() instanceof GameStage);
        // The 256-pixel tower is centred on the 1920x1080 screen.
        assertTrue(phone.screen().containsAll(List.of("Tower 832,412", "Player 466,466", "ScoreCounter 0,0")));

        Player player = (Player) phone.stage().getActors().select(actor -> actor instanceof Player).iterator().next();
        phone.tap(1500, 200);
        phone.frames(0.1f);
        // The tap lies right of and above the player in stage coordinates, where y grows upward,
        // so its x passes 466 within a tenth of a second.
        assertTrue(player.getX() > 466);
    }

    @Test
    public void backPausesAndResumeReturnsToTheSameRound() {
        phone.tap(960, 530);
        Stage round = phone.stage();
        // A copy, so the check after resuming compares against the actors as they were before the
        // pause.
        Array<Actor> actors = new Array<>(round.getActors());

        phone.back();
        assertEquals(PAUSE_MENU, buttons(phone));
        phone.tap(960, 530);
        assertSame(round, phone.stage());
        for (Actor actor : actors)
            assertTrue(round.getActors().contains(actor, true));

        phone.back();
        // (960, 570) is Exit Game in the pause menu; it ends the round and shows the start screen
        // instead of closing the app.
        phone.tap(960, 570);
        assertEquals(START_SCREEN, buttons(phone));
        assertFalse(GameMaster.gameRunning);
    }

    @Test
    public void exitGameAndBackOnTheStartScreenCloseTheApp() throws ReflectiveOperationException {
        phone.tap(960, 610);
        assertTrue(phone.launcher.isFinishing());

        Phone again = new Phone().start();
        again.back();
        assertTrue(again.launcher.isFinishing());
    }
}
