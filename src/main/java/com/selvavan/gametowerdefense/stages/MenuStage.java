/*
 * One stage holds three menus (start, pause and highscore), whose buttons are all built hidden in
 * the constructor and shown by toggling visibility. Each screen method first hides everything
 * through makeAllInvisible, then shows its own widgets. switchToStage picks the pause menu while
 * GameMaster.gameRunning is set and the start screen otherwise, then refreshes the stored
 * highscore. Escape or back leaves the highscore screen, or exits the app from any other screen.
 */
package com.selvavan.gametowerdefense.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.selvavan.gametowerdefense.GameMaster;
import com.selvavan.gametowerdefense.Share;
import com.selvavan.gametowerdefense.actors.ScoreText;
import com.selvavan.gametowerdefense.logic.PreferenceManager;

public class MenuStage extends AbstractStage {
    /**
     * Also used by GameStage for its button height; rows here are spaced by this height times
     * density.
     */
    public static final float BUTTON_HEIGHT = 40;
    private Texture headerTexture;

    private TextButton startGameButton;
    private TextButton resumeButton;
    private TextButton newGameButton;
    private TextButton highscoreButton;
    private TextButton shareButton;
    private TextButton exitButton;
    private ScoreText scoreText;

    private PreferenceManager preferenceManager;

    private Skin skin;

    private boolean highScoreScreen = false;

    /**
     * Read once when the stage is created; it scales both the buttons and their position offsets.
     */
    private float density = Gdx.graphics.getDensity();

    private SpriteBatch batch;

    private Share share;


    public MenuStage(Viewport viewport, SpriteBatch batch, Share share) {
        super(viewport, batch);

        this.batch = batch;
        this.share = share;

        headerTexture = new Texture("menuHeader.png");

        preferenceManager = new PreferenceManager();

        skin = new Skin(Gdx.files.internal("data/uiskin.json"));

        // Every button and scoreText must exist before switchToStage calls makeAllInvisible, which
        // touches them all; the pause menu reuses exitButton from the start screen.
        createToStartScreen();
        createPauseMenu();
        createHighscoreMenu();

    }

    private void createHighscoreMenu() {
        // x = width/2 - 100*density centres a 200-wide button scaled by density; e.g. width 1080
        // and density 2 give 340, so the 400-wide button spans 340 to 740, centred on 540.
        shareButton = createButton("Share", 200, Gdx.graphics.getWidth() / 2 - (100 + 100 * (density - 1)), Gdx.graphics.getHeight() / 2 - (90 + 90 * (density - 1)));
        shareButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Sharing is skipped when no highscore has been stored.
                if (preferenceManager.getHighscore().isPresent())
                    share.share("Best Score: " + preferenceManager.getHighscore().get().getScore());
            }
        });

        scoreText = new ScoreText();

        addActor(shareButton);
        addActor(scoreText);
    }

    private void createToStartScreen() {
        // Rows sit 10, 50 and 90 times density below the screen middle, so they are 40*density
        // apart, which is BUTTON_HEIGHT scaled by density.
        startGameButton = createButton("New Game", 200, Gdx.graphics.getWidth() / 2 - (100 + 100 * (density - 1)), Gdx.graphics.getHeight() / 2 - (10 + 10 * (density - 1)));
        startGameButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameMaster.setToNewGameStage();
            }
        });

        highscoreButton = createButton("Highscore", 200, Gdx.graphics.getWidth() / 2 - (100 + 100 * (density - 1)), Gdx.graphics.getHeight() / 2 - (50 + 50 * (density - 1)));
        highscoreButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                setToHighscoreScreen();
            }
        });

        exitButton = createButton("Exit Game", 200, Gdx.graphics.getWidth() / 2 - (100 + 100 * (density - 1)), Gdx.graphics.getHeight() / 2 - (90 + 90 * (density - 1)));
        exitButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.exit();
            }
        });


        addActor(startGameButton);
        addActor(exitButton);
        addActor(highscoreButton);
    }

    private TextButton createButton(String text, float width, float x, float y) {
        // Same layout as GameStage's button factory, but scaled by screen density; transform must
        // be on for the scale to be drawn.
        TextButton button = new TextButton(text, skin, "default");
        button.setVisible(false);
        button.setWidth(width);
        button.setHeight(BUTTON_HEIGHT);
        button.setPosition(x, y);
        button.setBounds(x, y, width, BUTTON_HEIGHT);
        button.setTransform(true);
        button.setScale(density);
        return button;
    }

    @Override
    public void switchToStage() {
        // The stage alone takes input here, without the gesture detector that GameStage adds.
        Gdx.input.setInputProcessor(this);
        if (GameMaster.gameRunning) {
            setPauseMenu();
        } else {
            setToStartScreen();
        }
        Gdx.input.setCatchKey(Input.Keys.BACK, true);

        // When a highscore exists, the text shows it and the share button's label becomes the
        // score; with none, both keep their earlier content.
        if (preferenceManager.getHighscore().isPresent()) {
            scoreText.setScore(preferenceManager.getHighscore().get());
            shareButton.setText("Score: " + preferenceManager.getHighscore().get().getScore());
        }

        super.switchToStage();
    }

    private void createPauseMenu() {
        resumeButton = createButton("Resume", 200, Gdx.graphics.getWidth() / 2 - (100 + 100 * (density - 1)), Gdx.graphics.getHeight() / 2 - (10 + 10 * (density - 1)));
        newGameButton = createButton("New Game", 200, Gdx.graphics.getWidth() / 2 - (100 + 100 * (density - 1)), Gdx.graphics.getHeight() / 2 - (50 + 50 * (density - 1)));

        resumeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameMaster.resumeGameStage();
            }
        });
        newGameButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Leaving a paused round: clearing the flag makes later switchToStage calls show
                // the start screen as well.
                GameMaster.gameRunning = false;
                setToStartScreen();
            }
        });

        addActor(resumeButton);
        addActor(newGameButton);
    }

    private void setPauseMenu() {
        makeAllInvisible();
        resumeButton.setVisible(true);
        newGameButton.setVisible(true);
        // The exit button is shared with the start screen.
        exitButton.setVisible(true);
    }

    private void setToStartScreen() {
        makeAllInvisible();
        startGameButton.setVisible(true);
        highscoreButton.setVisible(true);
        exitButton.setVisible(true);
    }

    private void setToHighscoreScreen() {
        makeAllInvisible();
        // Set after makeAllInvisible, which clears it, so keyDown can tell this screen apart.
        highScoreScreen = true;
        shareButton.setVisible(true);
        scoreText.setVisible(true);
    }

    private void makeAllInvisible() {
        startGameButton.setVisible(false);
        resumeButton.setVisible(false);
        newGameButton.setVisible(false);
        exitButton.setVisible(false);
        highscoreButton.setVisible(false);
        shareButton.setVisible(false);
        scoreText.setVisible(false);
        highScoreScreen = false;
    }

    @Override
    public boolean keyDown(int keyCode) {
        if (keyCode == Input.Keys.ESCAPE || keyCode == Input.Keys.BACK) {
            // From the highscore screen, back re-runs switchToStage, which returns to the start or
            // pause menu depending on gameRunning; from any other screen it exits the app.
            if (highScoreScreen) {
                switchToStage();
            } else {
                Gdx.app.exit();
            }
        }
        return false;
    }

    @Override
    public void draw() {
        // The header is drawn at the origin with its own begin/end; the batch must be ended before
        // super.draw begins the same batch again, and the buttons then draw over it.
        batch.begin();
        batch.draw(headerTexture, 0, 0);
        batch.end();

        super.draw();
    }

    @Override
    public void dispose() {
        // The stage does not own the batch it was given, so only its own texture, skin and score
        // text are freed here.
        headerTexture.dispose();
        skin.dispose();
        scoreText.dispose();
        super.dispose();
    }

}
