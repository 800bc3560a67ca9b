/*
 * A dynamic enemy with 1 health. It gets a single push toward a fixed target at creation and then
 * moves under Box2D alone. While another object has it registered as a Damager, it drains that
 * object at 0.1 per second.
 */
package com.selvavan.gametowerdefense.actors;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;

public class Enemy extends DestroyableObject implements Damager {

    private float speed;
    private Vector2 target;

    public Enemy(float x, float y, World world, Vector2 target, float speed) {
        super(x, y, 0.5f, 1f, true, "enemy.png", world, BodyDef.BodyType.DynamicBody, false);
        this.speed = speed;
        this.target = target;
        body.applyForce(calculateVelocity(target), body.getWorldCenter(), true);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    public Vector2 calculateVelocity(Vector2 target) {
        // Both the target and the body position are in meters. nor() leaves a zero vector
        // unchanged, so an enemy already sitting on its target gets no push.
        Vector2 direction = (new Vector2(target.x - this.body.getPosition().x, target.y - body.getPosition().y)).nor();
        return new Vector2(speed * direction.x, speed * direction.y);
    }

    @Override
    public float damage() {
        return 0.1f;
    }
}
