package com.tordeza.market;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): CustomerApp from the manifest under Robolectric, its backend the stand-in
 * server, the device at the stand-in's spot. It launches the launcher activity, follows to the
 * screen that it opens and draws that screen to target/start.png. With -Dstart.phone=NUMBER that
 * user logs in first (a saved session), so the launcher leads to home.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted before any activity is built, so the launcher flow finds
        // them already held.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(30.27);
        here.setLongitude(120.15);
        // The provider is enabled and the fix simulated before launch, so the app's first location
        // request can be answered.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(here);
        String phone = System.getProperty("start.phone");
        // The login happens before launch, so the saved session is present when the launcher
        // decides where to go.
        if (phone != null) {
            logIn(phone);
        }

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity welcome = Robolectric.buildActivity(activityOf(launch), launch).setup().get();
        // Only one hop is followed. If the launcher starts nothing, next is null and activityOf
        // fails with a NullPointerException.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(activityOf(next), next).setup().get();
        // This lets the screen's requests answer before it is drawn.
        settle();

        View root = screen.getWindow().getDecorView();
        // The size comes from the qualifiers. At w360dp-h640dp-xhdpi (2× density) the bitmap is
        // 720 × 1280 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Fresco fades a loaded image in from its first draw, by the clock Robolectric holds still:
        // let the fade pass and draw again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Start: " + screen.getClass().getSimpleName() + " drawn to target/start.png");
    }

    private static Class<? extends Activity> activityOf(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component. getComponent() is null for an implicit one.
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }
}
