package com.selvavan.gametowerdefense.logic.prefs;

/**
 * The stored best score and the date it was set, as PreferenceManager reads them.
 */
public class HighscorePref {

    private final int score;
    private final String date;

    public HighscorePref(int score, String date) {
        this.score = score;
        this.date = date;
    }

    public int getScore() {
        return score;
    }
}
