/*
 * Lets the tests act as a user and read the result. A started activity is not switched to by
 * Robolectric, so next takes the intent the last tap started and builds that screen with start;
 * dialogs and posted work likewise wait until idle runs the main looper. rows then reads what
 * dds.db holds.
 */
package fr.taltetro.dds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** What a user does on the app's screens, and what dds.db then holds. */
final class Screens {

    static Activity start(Intent intent) {
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs the screen through create, start and resume, so its onCreate has filled
            // the tables.
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // An unknown class fails the test instead of making callers catch it.
            throw new AssertionError(e);
        }
    }

    /** The screen that the last tap on this one started. */
    static Activity next(Activity from) {
        idle();
        // getNextStartedActivity removes the intent it returns, so each started screen is taken
        // once.
        return start(shadowOf(from).getNextStartedActivity());
    }

    static Activity nav(Activity from, int item) {
        ((NavigationView) from.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return next(from);
    }

    /** Taps the "+" under the table. */
    static void plus(Activity screen, int table) {
        // The "+" is the first cell of the table's last row.
        TableLayout tl = screen.findViewById(table);
        ((TableRow) tl.getChildAt(tl.getChildCount() - 1)).getChildAt(0).performClick();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog dialog() {
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void answer(int button) {
        // idle lets the work queued by the click run before the test goes on.
        dialog().getButton(button).performClick();
        idle();
    }

    static <T extends View> List<T> views(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        // Children are visited after their parent, depth first, so views come out in layout order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            views(((ViewGroup) view).getChildAt(i), type, found);
        }
        return found;
    }

    /** The name of the drawable resource that an image button shows. */
    static String image(View view) {
        // Maps the drawable's source resource id back to its entry name, such as "un" or "pile".
        int id = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
        return view.getResources().getResourceEntryName(id);
    }

    /** Each row of the query, its columns joined with "|". */
    static List<String> rows(String sql, String... args) {
        String path = RuntimeEnvironment.getApplication().getDatabasePath("dds.db").getPath();
        // The app's database file is opened read-only.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        List<String> rows = new ArrayList<>();
        Cursor c = db.rawQuery(sql, args);
        while (c.moveToNext()) {
            String row = c.getString(0);
            for (int i = 1; i < c.getColumnCount(); i++) {
                // A NULL column becomes the text "null", so "31||null|N" means an empty value and
                // no image.
                row += "|" + c.getString(i);
            }
            rows.add(row);
        }
        c.close();
        db.close();
        return rows;
    }
}
