package com.selvavan.gametowerdefense;

import com.selvavan.gametowerdefense.stages.AbstractStage;
import com.selvavan.gametowerdefense.stages.GameStage;
import com.selvavan.gametowerdefense.stages.MenuStage;

/**
 * Holds the two stages and switches between them; MainGame draws whichever is current.
 */
public class GameMaster {

    /**
     * Whether a round is under way: the menu then shows the pause menu instead of the start screen.
     */
    public static boolean gameRunning;

    static MenuStage menuStage;
    static GameStage gameStage;
    static AbstractStage currentStage;

    public static void openMenuStage() {
        switchTo(menuStage);
    }

    public static void switchToPauseMenu() {
        switchTo(menuStage);
    }

    public static void setToNewGameStage() {
        gameRunning = true;
        gameStage.reset();
        switchTo(gameStage);
    }

    public static void resumeGameStage() {
        switchTo(gameStage);
    }

    private static void switchTo(AbstractStage stage) {
        currentStage = stage;
        stage.switchToStage();
    }
}
