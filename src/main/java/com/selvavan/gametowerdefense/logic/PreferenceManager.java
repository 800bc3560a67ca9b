/*
 * Stores the best score and the time it was set in the libGDX preferences file named game_state.
 * setIfNewHighScore writes and flushes both values only when no score exists or the new score is
 * at least the stored one. getHighscore returns them as a HighscorePref, or empty if no score
 * exists.
 */
package com.selvavan.gametowerdefense.logic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.selvavan.gametowerdefense.logic.prefs.HighscorePref;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Optional;

public class PreferenceManager {

    private static final String PREF_HIGHSCORE = "highscore";
    private static final String PREF_HIGHSCORE_DATE = "highscore_date";

    /**
     * This static field reads Gdx.app when the class loads, so the libGDX application must already
     * be running.
     */
    static Preferences prefs = Gdx.app.getPreferences("game_state");

    public boolean setIfNewHighScore(int newHighscore) {

        // A tie counts as a new high score, so an equal score refreshes the stored time.
        if(prefs.contains(PREF_HIGHSCORE))
            if(prefs.getInteger(PREF_HIGHSCORE) > newHighscore)
                return false;

        prefs.putInteger(PREF_HIGHSCORE, newHighscore);
        final String highscoreDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());

        prefs.putString(PREF_HIGHSCORE_DATE, highscoreDate);
        prefs.flush();

        return true;
    }

    public Optional<HighscorePref> getHighscore() {
        if (prefs.contains(PREF_HIGHSCORE))
            return Optional.of(new HighscorePref(prefs.getInteger(PREF_HIGHSCORE), prefs.getString(PREF_HIGHSCORE_DATE)));
        else
            return Optional.empty();
    }

    public void saveState() {

    }

}
