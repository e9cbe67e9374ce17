package com.brivetec.emusicplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.brivetec.emusicplayer.activity.NavagationDashboardActivity;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start (mvn -B test -Dtest=StartApp): starts the server stand-ins, launches the app from its
 * launcher as the device does, answers the storage prompt with Allow, follows the download to the
 * dashboard, then prints what is on screen and writes its picture to target/screens/dashboard.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The dashboard is reached through launch, Allow and the CSV download.
        NavagationDashboardActivity dashboard = AppDriver.dashboard().get();
        MaterialSpinner spinner = dashboard.findViewById(R.id.spinner_language);
        System.out.println("On screen: " + dashboard.getClass().getSimpleName()
                + " showing " + AppDriver.shown(dashboard).getClass().getSimpleName()
                + "; spinner: " + spinner.getItems());

        View screen = dashboard.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Under NATIVE graphics mode, drawing produces real pixels in the bitmap.
        screen.draw(new Canvas(picture));
        File png = new File("target/screens/dashboard.png");
        // FileOutputStream fails when target/screens does not exist, so it is made first.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality 100 is ignored.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }
}
