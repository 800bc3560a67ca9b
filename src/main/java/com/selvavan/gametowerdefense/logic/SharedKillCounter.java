package com.selvavan.gametowerdefense.logic;

/**
 * The round's kill count, shared by the collision listener that counts, the score counter that
 * shows it and the stage that saves it.
 */
public class SharedKillCounter {

    private int killCounter = 0;

    public void addKill() {
        killCounter++;
    }

    public int getKillCounter() {
        return killCounter;
    }
}
