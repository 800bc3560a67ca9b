/*
 * Runs one round of the tower-defence game: a Box2D world, the tower, the player, enemy and
 * health-pack spawners and a score counter, all rebuilt by initialize. initialize must run before
 * act or draw, since both use the world and the spawners. Each act steps physics, removes dead
 * DestroyableObjects, lets the spawners add objects, checks tower health for game over and stores
 * a new highscore. Physics works in stage units divided by 512, so positions are divided by 512
 * going in and the debug matrix multiplies by 512 coming out. Input reaches both the stage and a
 * GestureDetector through one InputMultiplexer.
 */
package com.selvavan.gametowerdefense.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.selvavan.gametowerdefense.GameMaster;
import com.selvavan.gametowerdefense.actors.DestroyableObject;
import com.selvavan.gametowerdefense.actors.Player;
import com.selvavan.gametowerdefense.actors.ScoreCounter;
import com.selvavan.gametowerdefense.actors.Tower;
import com.selvavan.gametowerdefense.logic.CollisionListener;
import com.selvavan.gametowerdefense.logic.EnemySpawner;
import com.selvavan.gametowerdefense.logic.HealthPackSpawner;
import com.selvavan.gametowerdefense.logic.PreferenceManager;
import com.selvavan.gametowerdefense.logic.SharedKillCounter;

public class GameStage extends AbstractStage implements GestureDetector.GestureListener {

    /**
     * Holds this stage first and its GestureDetector second; it becomes the input processor in
     * switchToStage.
     */
    private InputMultiplexer im = new InputMultiplexer();
    private World world;

    private OrthographicCamera cam;
    private Matrix4 debugMatrix;
    private Box2DDebugRenderer debugRenderer;

    private float initialScale = 1f;
    private SharedKillCounter sharedKillCounter;

    private EnemySpawner enemySpawner;
    private HealthPackSpawner healthPackSpawner;
    private Tower tower;
    private Player player;

    private final Skin skin;

    private TextButton gameOverButton;
    private boolean gameOver;

    public GameStage(Viewport viewport, SpriteBatch batch) {
        super(viewport, batch);
        // Assumes the viewport's camera is an OrthographicCamera; any other camera type fails this
        // cast.
        cam = (OrthographicCamera) viewport.getCamera();
        im.addProcessor(this);
        // The stage sees each event before the detector, so key and actor handling run first; the
        // detector reports to the GestureListener methods below.
        im.addProcessor(new GestureDetector(this));

        debugMatrix = new Matrix4(cam.combined);
        // A copy of the camera's combined matrix scaled by 512, so bodies stored in 1/512 units
        // draw at stage size; e.g. a body at x = 2 is drawn at 1024.
        debugMatrix.scale(512, 512, 1);
        debugRenderer = new Box2DDebugRenderer();

        skin = new Skin(Gdx.files.internal("data/uiskin.json"));
    }

    @Override
    public void switchToStage() {
        // Catching BACK keeps Android from handling it, so it reaches keyDown and opens the pause
        // menu.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        Gdx.input.setInputProcessor(im);
        super.switchToStage();
    }

    private TextButton createButton(String text, float width, float x, float y) {
        TextButton button = new TextButton(text, skin, "default");
        button.setVisible(false);
        button.setWidth(width);
        button.setHeight(MenuStage.BUTTON_HEIGHT);
        button.setPosition(x, y);
        button.setBounds(x, y, width, MenuStage.BUTTON_HEIGHT);
        // A scene2d Group applies its scale when drawing only if transform is on, so both calls
        // are needed for the 8.5x size.
        button.setTransform(true);
        button.setScale(8.5f);
        return button;
    }

    // Must be called to start a new round
    public void initialize() {
        // Old actors are freed and cleared before the new world is built, so nothing from the
        // previous round keeps acting.
        for (Actor actor : getActors())
            if (actor instanceof DestroyableObject)
                ((DestroyableObject) actor).dispose();
            else if (actor instanceof ScoreCounter)
                ((ScoreCounter) actor).dispose();
        getActors().clear();
        // One counter instance is passed to both the contact listener and the ScoreCounter, and
        // its kill count is what game over saves as a highscore.
        sharedKillCounter = new SharedKillCounter();
        // The previous round's world goes with its bodies.
        if (world != null)
            world.dispose();
        // No gravity; the second argument lets resting bodies sleep.
        world = new World(new Vector2(0, 0), true);
        world.setContactListener(new CollisionListener(sharedKillCounter));
        tower = new Tower(world, getViewport().getWorldWidth(), getViewport().getWorldHeight());
        // Enemies are given the tower's centre in physics units, so the tower must already exist
        // here.
        enemySpawner = new EnemySpawner(world, this, 3f, 5, getTarget(tower));
        healthPackSpawner = new HealthPackSpawner(this, 5, 25, world);
        player = new Player(world, tower);
        addActor(player);
        addActor(tower);
        addActor(new ScoreCounter(sharedKillCounter));
        gameOver = false;
        createScreenBorder();
        // Centred by hand: x is half the world width minus 200, y is half the height minus 10;
        // e.g. a 1920x1080 world puts it at (760, 530).
        gameOverButton = createButton("Game Over", 200, getViewport().getWorldWidth() / 2 - 200, getViewport().getWorldHeight() / 2 - 10);
        gameOverButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Clearing gameRunning makes MenuStage.switchToStage show the start screen instead
                // of the pause menu.
                GameMaster.gameRunning = false;
                GameMaster.openMenuStage();
            }
        });
        addActor(gameOverButton);
    }

    // Creates four walls around the edges of the screen for collision detection
    private void createScreenBorder() {
        // Walls sit on the world edges in physics units: left at x = 0, bottom at y = 0, top at
        // height/512 and right at width/512; a 1024-wide world puts the right wall at x = 2.
        createWall(0, 0, 0, getViewport().getWorldHeight() / 512);
        createWall(0, 0, getViewport().getWorldWidth() / 512, 0);
        createWall(0, getViewport().getWorldHeight() / 512, getViewport().getWorldWidth() / 512, 0);
        createWall(getViewport().getWorldWidth() / 512, 0, 0, getViewport().getWorldHeight() / 512);
    }

    // Creates one of the four possible walls
    private void createWall(float x, float y, float width, float height) {
        BodyDef wallDef = new BodyDef();
        wallDef.type = BodyDef.BodyType.StaticBody;
        wallDef.position.set(x, y);
        Body wallBody = world.createBody(wallDef);
        wallBody.setFixedRotation(true);

        PolygonShape polygonShape = new PolygonShape();
        // setAsBox takes half-extents centred on the body position.
        polygonShape.setAsBox(width, height);
        FixtureDef boxFixtureDefinition = new FixtureDef();
        boxFixtureDefinition.shape = polygonShape;
        boxFixtureDefinition.density = 1;
        wallBody.createFixture(boxFixtureDefinition).setUserData(this);

        // The fixture keeps its own copy of the shape, so the native shape can be freed right
        // after createFixture.
        polygonShape.dispose();
    }

    private Vector2 getTarget(Tower tower) {
        Vector2 targetVector = new Vector2();
        // Centre of the tower in physics units; e.g. x = 448 and width = 128 give 448/512 +
        // 128/512/2 = 1.0.
        targetVector.set(tower.getX() / 512 + tower.getWidth() / 512 / 2, tower.getY() / 512 + tower.getHeight() / 512 / 2);
        return targetVector;
    }

    @Override
    public void act(float delta) {
        // Steps with the frame time from Gdx rather than the delta argument, using 6 velocity and
        // 2 position iterations.
        world.step(Gdx.graphics.getDeltaTime(), 6, 2);
        for (int i = 0; i < getActors().size; i++) {
            // Dead destroyable actors are disposed and taken off the stage before the spawners and
            // actors run this frame.
            if (getActors().get(i) instanceof DestroyableObject) {
                if (((DestroyableObject) getActors().get(i)).isDead()) {
                    ((DestroyableObject) getActors().get(i)).dispose();
                    getActors().get(i).remove();
                }
            }
        }
        // Spawning stops once the round is over or 100 actors are on the stage, capping how many
        // objects exist at once.
        if (!gameOver && getActors().size < 100) {
            enemySpawner.act(delta);
            healthPackSpawner.act(delta);
        }
        // The gameOver flag makes this block run once per round, even though tower health stays at
        // or below zero.
        if (tower.getHealth() <= 0 && !gameOver) {
            gameOver = true;
            gameOverButton.setVisible(true);
            PreferenceManager preferenceManager = new PreferenceManager();
            // A score is written when none is stored yet or when this round's kills beat the
            // stored score; e.g. a stored 12 and 15 kills saves 15, while 12 kills saves nothing.
            if (!preferenceManager.getHighscore().isPresent()) {
                preferenceManager.setIfNewHighScore(sharedKillCounter.getKillCounter());
            } else {
                if (preferenceManager.getHighscore().get().getScore() < sharedKillCounter.getKillCounter()) {
                    preferenceManager.setIfNewHighScore(sharedKillCounter.getKillCounter());
                }

            }
        }
        // Actors act after removals and spawns, so newly added objects already act in this frame.
        super.act(delta);
    }

    @Override
    public void draw() {
        super.draw();
        // Physics outlines are drawn after the actors, so they appear over them.
        debugRenderer.render(world, debugMatrix);
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        System.out.println("TouchDown " + x + " " + y);
        initialScale = cam.zoom;
        Vector2 touchPoint = new Vector2(x, y);
        // Screen coordinates are turned into the viewport's world coordinates, with y flipped,
        // before they steer the player.
        touchPoint = getViewport().unproject(touchPoint);
        // After game over a touch no longer moves the player.
        if (!gameOver) {
            player.newTargetLocation(touchPoint.x, touchPoint.y);
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        // Drags go to the Stage's own handling, so actors still receive them.
        return super.touchDragged(screenX, screenY, pointer);
    }

    /**
     * This and the following gesture callbacks handle nothing and return false.
     */
    @Override
    public boolean tap(float x, float y, int count, int button) {
        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;

    }

    @Override
    public boolean keyDown(int keyCode) {
        // Escape on desktop and the caught Android back key both open the pause menu; false is
        // returned either way.
        if (keyCode == Input.Keys.ESCAPE || keyCode == Input.Keys.BACK) {
            GameMaster.switchToPauseMenu();
        }
        return false;
    }

    @Override
    public void pinchStop() {
    }

    @Override
    public void dispose() {
        Gdx.input.cancelVibrate();
        skin.dispose();
        debugRenderer.dispose();
        // world is null when initialize has never been called.
        if (world != null)
            world.dispose();
        super.dispose();
    }

    @Override
    public void reset() {
        // A reset builds a whole new round, disposing the old actors and world first.
        initialize();
        super.reset();
    }
}
