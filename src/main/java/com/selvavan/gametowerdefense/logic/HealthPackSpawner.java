/*
 * A spawner driven by a countdown. When the timer reaches zero, it places a HealthPack 700 pixels
 * in from a randomly chosen pair of viewport edges and restarts the timer with a random
 * whole-second delay. act must be called every frame with that frame's delta; the first spawn
 * comes after about 4 seconds.
 */
package com.selvavan.gametowerdefense.logic;

import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.selvavan.gametowerdefense.actors.HealthPack;

import java.util.Random;

/**
 * Health pack spawner adds {@link HealthPack} to stage between specified time periods.
 */
public class HealthPackSpawner {

    private Stage stage;
    private int minIdleTime;
    private int maxIdleTime;
    private Random random = new Random();
    private float timeCounter = 4;
    private World world;

    public HealthPackSpawner(Stage stage, int minIdleTime, int maxIdleTime, World world) {
        this.stage = stage;
        this.minIdleTime = minIdleTime;
        this.maxIdleTime = maxIdleTime;
        this.world = world;
    }

    public void act(float deltaTime) {
        if (timeCounter <= 0) {

            boolean leftXAxis = random.nextInt(2) == 1;
            boolean topYAxis = random.nextInt(2) == 1;

            // Two coin flips pick one of four corners, and each pack lives for minIdleTime
            // seconds. For example, a 3000 by 2000 world gives x 700 or 2300 and y 700 or 1300.
            HealthPack healthPack = new HealthPack(leftXAxis ? 700 : stage.getViewport().getWorldWidth() - 700,
                    topYAxis ? 700 : stage.getViewport().getWorldHeight() - 700, world, minIdleTime);
            stage.addActor(healthPack);
            // The next delay runs from minIdleTime to maxIdleTime inclusive, e.g. 5 and 10 give 5
            // to 10 seconds.
            timeCounter = minIdleTime + random.nextInt(maxIdleTime - minIdleTime + 1);
        }
        timeCounter -= deltaTime;
    }
}
