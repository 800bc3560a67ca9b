/*
 * A source of continuous damage; DestroyableObject subtracts damage() times the frame delta on
 * each act.
 */
package com.selvavan.gametowerdefense.actors;

public interface Damager {
    float damage();
}
