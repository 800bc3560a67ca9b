/*
 * Puts towers, players, enemies and health packs straight into a zero-gravity Box2D world that
 * reports to a CollisionListener, steps it by hand and checks each rule alone: tower drain and
 * vibration only during contact, the player's kills and health packs, the player's stop after a
 * second, and the spawner's timing and edges. Phone is started for the running app and its
 * vibration check.
 */
package com.selvavan.gametowerdefense.actors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.selvavan.gametowerdefense.Phone;
import com.selvavan.gametowerdefense.logic.CollisionListener;
import com.selvavan.gametowerdefense.logic.EnemySpawner;
import com.selvavan.gametowerdefense.logic.SharedKillCounter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The round's rules in a world of the test's own, without the stage's walls and spawners.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private final Phone phone = new Phone();
    private final SharedKillCounter kills = new SharedKillCounter();
    private World world;

    @Before
    public void start() throws ReflectiveOperationException {
        phone.start();
        world = new World(new Vector2(0, 0), true);
        world.setContactListener(new CollisionListener(kills));
    }

    private void step() {
        // One 1/60 s step with 6 velocity and 2 position iterations; the listener's calls happen
        // inside it.
        world.step(1 / 60f, 6, 2);
    }

    @Test
    public void anEnemyDrainsAndVibratesTheTowerOnlyWhileTheyTouch() {
        // The tower's circle has a radius of 64 px around the screen's centre.
        Tower tower = new Tower(world, 1920, 1080);
        // 70 px left of the centre puts the enemy against the tower's circle, so the first step
        // begins the contact.
        Enemy enemy = new Enemy(960 - 70, 540, world, new Vector2(), 0);
        step();
        tower.act(1);
        // One second of contact costs 0.1 health: 10 becomes 9.9.
        assertEquals(9.9f, tower.getHealth(), 1e-4f);
        assertTrue(phone.screen().contains("vibrating"));

        // Moving the body away ends the contact on the next step, so the second act costs nothing
        // and the vibration stops.
        enemy.body.setTransform(100 / 512f, 100 / 512f, 0);
        step();
        tower.act(1);
        assertEquals(9.9f, tower.getHealth(), 1e-4f);
        assertFalse(phone.screen().contains("vibrating"));
    }

    @Test
    public void thePlayerKillsEnemiesAndSpendsHealthPacksAndNothingElseActs() {
        Tower tower = new Tower(world, 1920, 1080);
        Player player = new Player(world, tower);
        tower.giveDamage(5);
        Enemy enemy = new Enemy(530, 530, world, new Vector2(), 0);
        HealthPack pack = new HealthPack(530, 530, world, 5);
        Enemy enemyOnPack = new Enemy(1500, 300, world, new Vector2(), 0);
        HealthPack packUnderEnemy = new HealthPack(1500, 300, world, 5);
        step();

        assertTrue(enemy.isDead() && pack.isDead() && !player.isDead());
        assertEquals(1, kills.getKillCounter());
        // Damage 5 leaves 5, and the pack adds 1.
        assertEquals(6, tower.getHealth(), 0);
        // An enemy on a pack away from the player matches no rule, so both live.
        assertFalse(enemyOnPack.isDead() || packUnderEnemy.isDead());
    }

    @Test
    public void thePlayerStopsASecondAfterAMoveEvenWithNoWallInTheWay() {
        Player player = new Player(world, new Tower(world, 1920, 1080));
        player.newTargetLocation(530, 2000);
        for (int i = 0; i < 5; i++) {
            step();
            player.act(0.1f);
        }
        assertFalse(player.body.getLinearVelocity().isZero());
        for (int i = 0; i < 8; i++) {
            step();
            player.act(0.1f);
        }
        // After 0.5 s the player still moves; after 1.3 s it has stopped, though its target at y
        // 2000 is far off.
        assertTrue(player.body.getLinearVelocity().isZero());
    }

    @Test
    public void theSpawnerPutsAnEnemyJustInsideAnEdgeEveryFiveSeconds() {
        Stage stage = new Stage(new ScreenViewport());
        stage.getViewport().update(1920, 1080, true);
        EnemySpawner spawner = new EnemySpawner(world, stage, 3f, 5, new Vector2(1.875f, 1.05f));
        spawner.act(0.1f);
        spawner.act(2);
        spawner.act(2.7f);
        // Trace: 0.1 spawns at once and leaves 4.9, then 2.9 and 0.2, so one enemy; 0.3 gives -0.1
        // without a spawn, since the check comes before the subtraction, and act(0) spawns the
        // second.
        assertEquals(1, stage.getActors().size);
        spawner.act(0.3f);
        spawner.act(0);
        assertEquals(2, stage.getActors().size);

        // After this, the counter lands on exactly 0 after each spawn, so from the second call on
        // each act(5) spawns.
        for (int i = 0; i < 60; i++)
            spawner.act(5);
        for (Actor enemy : stage.getActors()) {
            float x = enemy.getX() + 32, y = enemy.getY() + 32;
            // Each centre lies 64 px inside one edge and within the margins along it.
            assertTrue((x == 64 || x == 1856) && y >= 64 && y <= 1016 || (y == 64 || y == 1016) && x >= 64 && x <= 1856);
        }
    }
}
