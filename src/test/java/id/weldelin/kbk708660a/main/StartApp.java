package id.weldelin.kbk708660a.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import download.ApiClient;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.LibraryServer;

/**
 * The start (README): the stand-in server on 127.0.0.1, the app's launcher activity under
 * Robolectric with the host setting on that server, and what each screen shows, its texts and a
 * picture in target/start, as the app moves on from the splash to Login. Its name keeps it out
 * of the test run: it runs when asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // kbk.port fixes the port; unset or 0 lets the system choose a free one.
        LibraryServer server = LibraryServer.start(Integer.getInteger("kbk.port", 0));
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
        System.out.println("Stand-in server: " + server.baseUrl());
        // what the platform does for the app when it starts: Firebase's init provider
        Session.startFirebase();
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The first activity answering the launcher intent; get throws if the manifest
            // declares none.
            ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
            // Made explicit, because the next line takes the activity's class from the component.
            Intent next = launcher.setClassName(found.activityInfo.packageName, found.activityInfo.name);
            // Two screens at most, the splash and Login; a screen that starts nothing ends the
            // loop early.
            for (int screen = 1; next != null && screen <= 2; screen++) {
                // Built with its intent, so any extras the previous screen set arrive.
                Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
                // the screen's requests and timers run their course
                for (int i = 0; i < 40 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
                    // Up to 40 rounds: about 2 s of real time for replies and 4 s of looper clock
                    // for timers. The loop stops once the screen starts another activity.
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                }
                show(screen, activity);
                // Takes the intent off the queue; it is null when the screen started nothing.
                next = shadowOf(activity).getNextStartedActivity();
            }
        } finally {
            server.stop();
        }
    }

    /** Prints the screen's visible texts and keeps a picture of it. */
    static void show(int screen, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("Screen " + screen + ": " + activity.getClass().getSimpleName());
        for (String text : texts) {
            System.out.println("  " + text);
        }
        // createBitmap throws on a zero width or height, so a screen that was never measured gets
        // its texts only.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            File file = new File("target/start/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
            // target/start is relative to the working directory.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality of 100 is ignored for it.
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  (picture: " + file.getPath() + ")");
        }
    }

    /**
     * Depth first, in child order. A view that is not VISIBLE is skipped along with all its
     * children.
     */
    static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An EditText is a TextView, so it lands here: when empty it shows its hint in
            // brackets, while other empty texts are left out.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text instanceof EditText && text.getHint() != null ? "[" + text.getHint() + "]" : "";
            if (!shown.isEmpty()) {
                texts.add(shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
