/*
 * Turns Box2D contacts into the round's rules: a tower in contact with an enemy starts taking its
 * damage and stops when the contact ends, the player kills any enemy it touches and counts it, and
 * the player spends any health pack it touches. Its only state is the SharedKillCounter handed in.
 */
package com.selvavan.gametowerdefense.logic;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.selvavan.gametowerdefense.actors.Enemy;
import com.selvavan.gametowerdefense.actors.HealthPack;
import com.selvavan.gametowerdefense.actors.Player;
import com.selvavan.gametowerdefense.actors.Tower;

/**
 * Applies the round's rules when fixtures touch; each fixture's user data is its object. Nothing
 * is destroyed here: the stage removes the dead after the world's step.
 */
public class CollisionListener implements ContactListener {

    private SharedKillCounter sharedKillCounter;

    public CollisionListener(SharedKillCounter sharedKillCounter) {
        this.sharedKillCounter = sharedKillCounter;
    }

    @Override
    public void beginContact(Contact contact) {
        Object a = contact.getFixtureA().getUserData();
        Object b = contact.getFixtureB().getUserData();
        // Both orders are tried because Box2D does not fix which fixture is A; each rule matches
        // only one order, so a pair fires at most one rule.
        touch(a, b);
        touch(b, a);
    }

    private void touch(Object object, Object other) {
        if (object instanceof Tower && other instanceof Enemy) {
            ((Tower) object).addDamager((Enemy) other);
        } else if (object instanceof Player && other instanceof Enemy) {
            ((Enemy) other).giveDamage(((Enemy) other).getHealth());
            sharedKillCounter.addKill();
        } else if (object instanceof Player && other instanceof HealthPack) {
            ((Player) object).useHealthPack();
            ((HealthPack) other).giveDamage(((HealthPack) other).getHealth());
        }
    }

    @Override
    public void endContact(Contact contact) {
        Object a = contact.getFixtureA().getUserData();
        Object b = contact.getFixtureB().getUserData();
        // Unlike beginContact, the two orders are spelled out here, since only the tower pair
        // needs an end.
        if (a instanceof Tower && b instanceof Enemy)
            ((Tower) a).removeDamager((Enemy) b);
        else if (b instanceof Tower && a instanceof Enemy)
            ((Tower) b).removeDamager((Enemy) a);
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {
    }
}
