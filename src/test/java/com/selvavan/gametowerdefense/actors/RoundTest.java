/*
 * Plays a real round and checks its rules end to end: enemies spawn at the edges and drain the
 * tower, a tap moves the player, the player kills enemies and uses health packs, and game over
 * saves the kills and leads back to the start screen. Each test starts after a New Game tap and
 * holds the round's stage, its tower and its player. Times are wall-clock seconds of 16 ms frames.
 */
package com.selvavan.gametowerdefense.actors;

import static com.selvavan.gametowerdefense.GameMasterTest.START_SCREEN;
import static com.selvavan.gametowerdefense.GameMasterTest.buttons;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.selvavan.gametowerdefense.Phone;
import com.selvavan.gametowerdefense.logic.PreferenceManager;
import com.selvavan.gametowerdefense.logic.SharedKillCounter;
import com.selvavan.gametowerdefense.stages.GameStage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoundTest {

    private final Phone phone = new Phone();
    private Stage round;
    private Tower tower;
    private Player player;

    @Before
    public void startRound() throws ReflectiveOperationException {
        phone.start();
        phone.tap(960, 530);
        round = phone.stage();
        tower = actors(Tower.class).get(0);
        player = actors(Player.class).get(0);
    }

    private <T extends Actor> List<T> actors(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Actor actor : round.getActors())
            if (type.isInstance(actor))
                found.add(type.cast(actor));
        return found;
    }

    private int kills() throws ReflectiveOperationException {
        // The name must match GameStage's private field, or the lookup throws
        // NoSuchFieldException.
        Field counter = GameStage.class.getDeclaredField("sharedKillCounter");
        counter.setAccessible(true);
        return ((SharedKillCounter) counter.get(round)).getKillCounter();
    }

    /** Puts an enemy that does not move on the player's centre. */
    private Enemy enemyOnPlayer() {
        // A target at the origin and speed 0 keep the enemy still, so only its contact with the
        // player acts on it.
        Enemy enemy = new Enemy(player.getX() + 64, player.getY() + 64, player.world, new Vector2(), 0);
        round.addActor(enemy);
        return enemy;
    }

    @Test
    public void enemiesComeFromTheEdgesDrainTheTowerAndStopAfterGameOver() {
        Enemy first = actors(Enemy.class).get(0);
        float x = first.getX() + 32, y = first.getY() + 32;
        // Adding 32 gives the enemy's centre, which the spawner puts 64 px inside an edge of
        // 1920x1080: x is 64 or 1856, or y is 64 or 1016.
        assertTrue(x == 64 || x == 1856 || y == 64 || y == 1016);

        // One of the first few enemies reaches the tower, unless each hits the player on its way.
        for (int frame = 0; frame < 700 && tower.getHealth() == 10; frame++)
            phone.frame();
        assertTrue(tower.getHealth() < 10);
        // Contact with the tower lowers its health and also sets the phone vibrating.
        assertTrue(phone.screen().contains("vibrating"));

        tower.giveDamage(10);
        phone.frame();
        int enemies = actors(Enemy.class).size();
        phone.frames(5.5f);
        // After game over, no enemy is added over 5.5 s.
        assertEquals(enemies, actors(Enemy.class).size());
    }

    @Test
    public void aTapMovesThePlayerTowardItAndThePlayerStops() {
        phone.tap(1500, 200);
        phone.frames(0.1f);
        assertTrue(player.getX() > 466 && player.getY() > 466);

        phone.frames(1.2f);
        // About 1.3 s after the tap, the body's velocity is zero.
        assertTrue(player.body.getLinearVelocity().isZero());
    }

    @Test
    public void thePlayerKillsAnEnemyItTouches() throws ReflectiveOperationException {
        phone.frames(0.3f);
        // The count is taken just before the enemy is added, so the +1 measures only its kill.
        int before = kills();
        Enemy enemy = enemyOnPlayer();
        phone.frames(0.1f);
        assertNull(enemy.getStage());
        assertEquals(before + 1, kills());
    }

    @Test
    public void aHealthPackHealsTheTowerUpToItsMaximumAndComesAfterFourSecondsForItsLife() {
        tower.giveDamage(2.5f);
        float health = tower.getHealth();
        HealthPack used = new HealthPack(player.getX() + 64, player.getY() + 64, player.world, 5);
        round.addActor(used);
        phone.frames(0.05f);
        assertNull(used.getStage());
        // Damage 2.5 leaves 7.5 and one pack adds 1, giving 8.5.
        assertEquals(health + 1, tower.getHealth(), 0.05f);
        for (int i = 0; i < 2; i++)
            round.addActor(new HealthPack(player.getX() + 64, player.getY() + 64, player.world, 5));
        phone.frames(0.05f);
        // Two more packs would give 10.5, but health stops at the maximum of 10.
        assertTrue(tower.getHealth() > 9.9f && tower.getHealth() <= 10);

        phone.frames(3.3f);
        // No pack is present at this point; one appears within the next second, is still there
        // after four more seconds and is gone a second later.
        assertTrue(actors(HealthPack.class).isEmpty());
        phone.frames(1);
        HealthPack pack = actors(HealthPack.class).get(0);
        phone.frames(4);
        assertNotNull(pack.getStage());
        phone.frames(1);
        assertNull(pack.getStage());
    }

    @Test
    public void gameOverSavesTheKillsAndItsButtonReturnsToTheStartScreen() throws ReflectiveOperationException {
        enemyOnPlayer();
        phone.frames(0.1f);
        assertFalse(buttons(phone).contains("button \"Game Over\""));

        tower.giveDamage(10);
        phone.frame();
        assertTrue(buttons(phone).contains("button \"Game Over\""));
        assertTrue(kills() >= 1);
        // Each test starts with empty preferences, so the saved best score equals this round's
        // kills.
        assertEquals(kills(), new PreferenceManager().getHighscore().get().getScore());

        phone.tap(1700, 280);
        assertEquals(START_SCREEN, buttons(phone));
    }
}
