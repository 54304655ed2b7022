package fr.taltetro.dds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The app's start here, where Robolectric is the host: launches the manifest's launcher activity
 * as Android does and prints what its screen shows. Run by the README's start command; not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        Activity activity = launch();
        System.out.println("Started " + activity.getClass().getName() + " in " + activity.getPackageName());
        print(activity.getWindow().getDecorView());
    }

    /** The launcher activity of the manifest, created, started and resumed as Android does. */
    static Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Screens.start(intent);
    }

    /** The text of each view shown, and the name of each image shown. */
    static void print(View root) {
        for (View view : Screens.views(root, View.class, new ArrayList<>())) {
            if (!view.isShown()) {
                continue;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
            } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
                Drawable drawable = ((ImageView) view).getDrawable();
                System.out.println(view.getClass().getSimpleName() + ": image " + (shadowOf(drawable).getCreatedFromResId() > 0
                        ? Screens.image(view) : drawable.getClass().getSimpleName()));
            }
        }
    }
}
