/*
 * Android entry activity that starts the libGDX game with a default configuration. It passes
 * itself to MainGame as the Share implementation, so game code can open the system chooser with
 * plain text.
 */
package com.selvavan.gametowerdefense;

import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class AndroidLauncher extends AndroidApplication implements Share {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        initialize(new MainGame(this), config);
    }

    @Override
    public void share(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A null title lets the platform use its own chooser heading.
        startActivity(Intent.createChooser(intent, null));
    }
}
