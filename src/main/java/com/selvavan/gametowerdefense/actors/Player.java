/*
 * A dynamic player body spawned at (530, 530) that moves toward chosen points. newTargetLocation
 * clears the velocity, applies a force toward the target and starts a clock. checkMovementAndStop
 * runs from act and halts the body once that clock passes one second. useHealthPack heals the
 * shared Tower, not the player.
 */
package com.selvavan.gametowerdefense.actors;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.selvavan.gametowerdefense.objects.Weapon;

public class Player extends DestroyableObject {

    private Inventory inventory;
    private Weapon activeWeapon;

    private Tower tower;

    private float moveTime = 0;
    private boolean isMoving = false;

    public Player(World world, Tower tower) {
        super(530, 530, 1f, 1f, false, "player.png", world, BodyDef.BodyType.DynamicBody, false);
        this.world = world;
        this.tower = tower;
    }

    @Override
    public void act(float delta) {
        checkMovementAndStop(delta);
        super.act(delta);
    }

    private void checkMovementAndStop(float delta){
        if (isMoving){
            // The check runs before delta is added. With 0.25 s frames, the body stops on the
            // sixth frame, when moveTime reads 1.25.
            if (moveTime > 1){
                body.setLinearVelocity(0,0);
                isMoving = false;
            }
            moveTime += delta;
        }
    }

    public void newTargetLocation(float newX, float newY) {
        // Converts pixel coordinates to meters using the body's 512 scale.
        final Vector2 target = new Vector2(newX / 512, newY / 512);
        body.setLinearVelocity(0, 0);
        body.applyForce(calculateVelocity(target), body.getWorldCenter(), true);
        // Starts the clock that checkMovementAndStop halts the player by.
        moveTime = 0;
        isMoving = true;
    }

    public Vector2 calculateVelocity(Vector2 target) {
        // Half the sprite size in meters is added to the offset before normalizing. Any non-zero
        // offset becomes a force of 55.
        Vector2 direction = (new Vector2((target.x - this.body.getPosition().x) + (getWidth() / 512) / 2, (target.y - body.getPosition().y) + (getHeight() / 512) / 2)).nor();
        return new Vector2(direction.x * 55, direction.y * 55);
    }

    private double getEuclidDistance(float positionX, float positionY) {
        return Math.sqrt(Math.pow(positionX - this.getX(), 2) + Math.pow(positionY - this.getY(), 2));
    }

    public void useHealthPack() {
        tower.addHealth(1);
    }
}
