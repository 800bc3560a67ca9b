/*
 * Base for scene2d actors that have health and a Box2D body with a single fixture. The constructor
 * loads the texture, centres the actor on (x, y) and builds the body in meters, where 512 stage
 * pixels make one meter. On each act the body position is copied back onto the actor, and the rate
 * of every Damager registered through addDamager is subtracted, scaled by delta. Damagers stay
 * registered until removeDamager is called.
 */
package com.selvavan.gametowerdefense.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.List;

public abstract class DestroyableObject extends Actor {

    protected float maxHealth;
    protected float health;
    private boolean enemy;

    protected Texture texture;
    protected Body body;
    protected World world;

    protected List<Damager> damagers = new ArrayList<>();

    /**
     * @param x       Initial X position
     * @param y       Initial Y position
     * @param density Body density
     * @param maxHealth Max health of object
     * @param enemy Player and {@link Tower} isn't enemy
     * @param resource Texture name
     * @param world Physics world
     * @param bodyType Defines is object static or dynamic.
     * @param circleShape  {@code true} change body shape to circle otherwise shape will be rectangular.
     */
    public DestroyableObject(float x, float y, float density, float maxHealth, boolean enemy, String resource, World world, BodyDef.BodyType bodyType, boolean circleShape) {
        this.maxHealth = maxHealth;
        this.health = maxHealth;
        this.enemy = enemy;
        this.world = world;
        this.texture = new Texture(resource);
        setPosition(x - texture.getWidth() / 2, y - texture.getHeight() / 2);
        setBounds(x - texture.getWidth() / 2, y - texture.getHeight() / 2, texture.getWidth(), texture.getHeight());

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = bodyType;
        // Gives the actor's centre in meters. For example, a 128-pixel texture centred at x 1000
        // has its left edge at 936, so the body x is 936/512 + (128/512)/2 = 1.953125.
        bodyDef.position.set((getX() / 512) + (getWidth() / 512) / 2, (getY() / 512) + (getHeight() / 512) / 2);
        body = world.createBody(bodyDef);
        body.setFixedRotation(true);

        Shape shape;
        if (circleShape) {
            // The radius is a quarter of the texture width, so the circle spans half the sprite.
            shape = new CircleShape();
            ((CircleShape) shape).setRadius(getWidth() / 4 / 512);
        } else {
            // setAsBox takes half-extents, so the box is half the sprite's width and height.
            shape = new PolygonShape();
            ((PolygonShape) shape).setAsBox((getWidth() / 512) / 4, (getHeight() / 512) / 4);
        }

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.density = density;
        // Storing this object as the fixture's user data lets code holding the fixture reach the
        // actor.
        body.createFixture(fixtureDef).setUserData(this);
        // Box2D copies the shape into the fixture, so the shape can be freed here.
        shape.dispose();
    }

    /**
     * Health has no lower bound here and can go below zero; isDead treats zero or less as dead.
     */
    public void giveDamage(float damage) {
        health -= damage;
    }

    public boolean isDead() {
        return health <= 0;
    }

    public void dispose() {
        texture.dispose();
        world.destroyBody(body);
    }

    public boolean isEnemy() {
        return enemy;
    }

    public float getHealth() {
        return health;
    }

    /**
     * Caps health at maxHealth. For example, health 9.5 with a max of 10 plus 1 ends at 10.
     */
    public void addHealth(float amount) {
        if (health + amount > maxHealth)
            health = maxHealth;
        else
            health += amount;
    }

    @Override
    public void act(float delta) {
        // Converts the body centre from meters back to pixels and subtracts half the size, so the
        // sprite's lower-left corner surrounds the body.
        setPosition(body.getPosition().x * 512 - getWidth() / 2, body.getPosition().y * 512 - getHeight() / 2);

        // Iterates over a snapshot, so damagers added or removed during a damage() call do not
        // change the loop. Damage is a per-second rate: a damager returning 0.1 drains 0.1 health
        // per second.
        final List<Damager> damagers = new ArrayList<>(this.damagers);
        for (int i = 0; i < damagers.size(); i++)
            health -= damagers.get(i).damage() * delta;

        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        batch.draw(texture, getX(), getY());
    }

    public void addDamager(Damager damager) {
        damagers.add(damager);
    }

    public void removeDamager(Damager damager) {
        damagers.remove(damager);
    }

}
