/*
 * A static circular tower with 10 health. While any damager is registered, it vibrates the device
 * in a repeating pattern, and it cancels the vibration once none remain. It draws a 500-pixel
 * health bar beside its sprite by stretching a green texture over a red one. Both bar textures
 * come from filled pixmaps and are freed in dispose along with the font.
 */
package com.selvavan.gametowerdefense.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;

public class Tower extends DestroyableObject {

    private BitmapFont infoFont = new BitmapFont();
    private boolean vibrateActive = false;
    private static final int HEALTHBAR_LENGTH = 500;

    private Texture textureHealth;
    private Texture textureNoneHealth;

    public Tower(World world, float x, float y) {
        // Coordinates are halved, so passing the world width and height centres the tower.
        super(x / 2, y / 2, 1f, 10f, false, "tower.png", world, BodyDef.BodyType.StaticBody, true);

        infoFont.getData().setScale(8.5f);
        infoFont.setColor(Color.BLUE);

        Pixmap pixmapHealth = createProceduralPixmap(HEALTHBAR_LENGTH, 10, 0, 1, 0);
        Pixmap pixmapNoneHealth = createProceduralPixmap(HEALTHBAR_LENGTH, 10, 1, 0, 0);

        textureHealth = new Texture(pixmapHealth);
        textureNoneHealth = new Texture(pixmapNoneHealth);
        // The textures hold their own copies, so the pixmaps can be freed right away.
        pixmapHealth.dispose();
        pixmapNoneHealth.dispose();
    }

    @Override
    public void act(float delta) {
        // vibrateActive starts the pattern once per attack instead of restarting it every frame.
        // Repeat index 0 loops the pattern of 200 ms on and 100 ms off until it is cancelled.
        if(damagers.size() > 0 && !vibrateActive) {
            Gdx.input.vibrate(new long[]{0, 200, 100}, 0);
            vibrateActive = true;
        }
        else if (damagers.size() == 0){
            Gdx.input.cancelVibrate();
            vibrateActive = false;
        }
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        batch.draw(textureNoneHealth, getX() + 150, getY(), HEALTHBAR_LENGTH, 20);
        // The green width scales with the health ratio. For example, 4 of 10 health gives 200
        // pixels drawn over the red bar.
        batch.draw(textureHealth, getX() + 150, getY(), ((health/maxHealth) * HEALTHBAR_LENGTH), 20);
    }

    @Override
    public void dispose() {
        textureHealth.dispose();
        textureNoneHealth.dispose();
        infoFont.dispose();
        super.dispose();
    }

    private Pixmap createProceduralPixmap(int width, int height, int red, int green, int blue) {
        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        pixmap.setColor(red, green, blue, 1);
        pixmap.fill();
        return pixmap;
    }
}
