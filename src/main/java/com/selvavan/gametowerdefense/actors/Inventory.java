/*
 * An empty scene2d actor with no behaviour beyond the base Actor.
 */
package com.selvavan.gametowerdefense.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class Inventory extends Actor {
}
