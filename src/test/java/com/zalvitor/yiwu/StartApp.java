package com.zalvitor.yiwu;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zalvitor.yiwu.activity.MainActivity;
import com.zalvitor.yiwu.fragment.HomeFragment;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the app under Robolectric against the shop server stand-in. It waits until
 * the home screen has loaded and writes the window to target/yiwu-home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1500dp")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        MainActivity activity = start(MainActivity.class);
        assertTrue(((HomeFragment) activity.fragments.get(0)).hasLoadData);
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/yiwu-home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
