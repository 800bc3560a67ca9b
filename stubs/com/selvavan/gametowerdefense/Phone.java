/*
 * Stand-in for the phone: under Robolectric's runner it starts AndroidLauncher as Android does, does
 * the GL thread's part (surface created, surface changed at 1920x1080, then a frame about every
 * 16 ms) and plays the moves in the file that -Dmoves names, one a line: "tap X Y" (screen pixels,
 * origin top-left), "back", "wait S" (seconds of frames). After each move it prints the screen.
 * Tests use its steps too.
 */
package com.selvavan.gametowerdefense;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.selvavan.gametowerdefense.logic.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class Phone {

    private static final GL10 GL = (GL10) Proxy.newProxyInstance(Phone.class.getClassLoader(), new Class<?>[]{GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);

    public AndroidLauncher launcher;
    private AndroidGraphics graphics;

    public Phone start() throws ReflectiveOperationException {
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        // Robolectric gives each test new preferences, but PreferenceManager's static keeps the first
        // test's: it is pointed at this app's, as in a new process.
        Field prefs = PreferenceManager.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, Gdx.app.getPreferences("game_state"));
        graphics = (AndroidGraphics) launcher.getGraphics();
        graphics.onSurfaceCreated(GL, null);
        graphics.onSurfaceChanged(GL, 1920, 1080);
        frame();
        return this;
    }

    public void frame() {
        graphics.onDrawFrame(GL);
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(16);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public void frames(float seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        do {
            frame();
        } while (System.nanoTime() < end);
    }

    public void tap(int x, int y) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            graphics.getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        frame();
    }

    public void back() {
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP})
            graphics.getView().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        frame();
    }

    /**
     * The stage that holds the input: Gdx.input's processor, or the Stage inside its multiplexer.
     */
    public Stage stage() {
        InputProcessor processor = Gdx.input.getInputProcessor();
        if (processor instanceof InputMultiplexer)
            for (InputProcessor inner : ((InputMultiplexer) processor).getProcessors())
                if (inner instanceof Stage)
                    return (Stage) inner;
        return (Stage) processor;
    }

    public List<String> screen() {
        List<String> lines = new ArrayList<>();
        for (Actor actor : stage().getActors())
            if (actor.isVisible())
                lines.add(actor instanceof TextButton ? "button \"" + ((TextButton) actor).getText() + "\""
                        : actor.getClass().getSimpleName() + " " + Math.round(actor.getX()) + "," + Math.round(actor.getY()));
        if (shadowOf(launcher.getSystemService(Vibrator.class)).isVibrating())
            lines.add("vibrating");
        for (Intent chooser; (chooser = shadowOf(launcher).getNextStartedActivity()) != null; )
            lines.add("shared: " + chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        if (launcher.isFinishing())
            lines.add("closed");
        return lines;
    }

    @Test
    public void play() throws Exception {
        start();
        screen().forEach(System.out::println);
        for (String move : Files.readAllLines(Paths.get(System.getProperty("moves")))) {
            String[] word = move.trim().split("\\s+");
            if (word[0].equals("tap"))
                tap(Integer.parseInt(word[1]), Integer.parseInt(word[2]));
            else if (word[0].equals("back"))
                back();
            else if (word[0].equals("wait"))
                frames(Float.parseFloat(word[1]));
            else if (!word[0].isEmpty())
                throw new IllegalArgumentException("unknown move: " + move);
            else
                continue;
            System.out.println("> " + move.trim());
            screen().forEach(System.out::println);
        }
    }
}
