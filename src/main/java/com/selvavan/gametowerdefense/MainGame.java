/*
 * Runs the app under libGDX: create builds one SpriteBatch and both stages, hands them to
 * GameMaster and opens the menu. Each render then clears the screen, advances and draws only
 * GameMaster's current stage. The stages must exist before the first render, because render reads
 * currentStage without a check.
 */
package com.selvavan.gametowerdefense;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.selvavan.gametowerdefense.stages.GameStage;
import com.selvavan.gametowerdefense.stages.MenuStage;

public class MainGame extends ApplicationAdapter {

    private final Share share;
    private SpriteBatch batch;

    public MainGame(Share share) {
        this.share = share;
    }

    @Override
    public void create() {
        // Both stages share one batch; each has its own viewport in screen pixels.
        batch = new SpriteBatch();
        GameMaster.menuStage = new MenuStage(new ScreenViewport(), batch, share);
        GameMaster.gameStage = new GameStage(new ScreenViewport(), batch);
        GameMaster.gameRunning = false;
        GameMaster.openMenuStage();
    }

    @Override
    public void render() {
        // A light background, so ScoreText's black text stays readable.
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        GameMaster.currentStage.act(Gdx.graphics.getDeltaTime());
        GameMaster.currentStage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Both viewports are updated, not just the current one, so a stage switched to later
        // already fits the window; true centres each camera so (0,0) is the bottom-left corner.
        GameMaster.menuStage.getViewport().update(width, height, true);
        GameMaster.gameStage.getViewport().update(width, height, true);
    }

    @Override
    public void dispose() {
        GameMaster.menuStage.dispose();
        GameMaster.gameStage.dispose();
        // The batch goes last: a libGDX Stage given a batch from outside does not dispose it, so
        // it is freed once, here.
        batch.dispose();
    }
}
