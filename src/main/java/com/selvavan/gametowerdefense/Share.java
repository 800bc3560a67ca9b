package com.selvavan.gametowerdefense;

/**
 * Shares a text outside the game; on Android, AndroidLauncher shows the system's share sheet.
 */
public interface Share {
    void share(String text);
}
