package com.selvavan.gametowerdefense.logic;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.selvavan.gametowerdefense.actors.Enemy;

import java.util.Random;

/**
 * Enemy spawner adds an {@link Enemy} at a random point just inside one of the screen's edges,
 * aimed at the target, every idleTime seconds.
 */
public class EnemySpawner {

    /**
     * Distance of the spawn point from the edge, in pixels: an enemy's whole width.
     */
    private static final float EDGE_MARGIN = 64;

    private World world;
    private Stage stage;
    private float speed;
    private float idleTime;
    private Vector2 target;
    private Random random = new Random();
    /**
     * Zero, so the first enemy comes when the round starts.
     */
    private float timeCounter = 0;

    public EnemySpawner(World world, Stage stage, float speed, int idleTime, Vector2 target) {
        this.world = world;
        this.stage = stage;
        this.speed = speed;
        this.idleTime = idleTime;
        this.target = target;
    }

    public void act(float deltaTime) {
        if (timeCounter <= 0) {
            float width = stage.getViewport().getWorldWidth();
            float height = stage.getViewport().getWorldHeight();
            // A left or right edge runs along y, a bottom or top edge along x.
            boolean sideEdge = random.nextBoolean();
            boolean farEdge = random.nextBoolean();
            float along = EDGE_MARGIN + random.nextFloat() * ((sideEdge ? height : width) - 2 * EDGE_MARGIN);
            float across = farEdge ? (sideEdge ? width : height) - EDGE_MARGIN : EDGE_MARGIN;
            stage.addActor(new Enemy(sideEdge ? across : along, sideEdge ? along : across, world, target, speed));
            timeCounter = idleTime;
        }
        timeCounter -= deltaTime;
    }
}
