/*
 * Empty marker interface; it declares no methods for its implementers.
 */
package com.selvavan.gametowerdefense.objects;

public interface Weapon {
}
