/*
 * Tests the game screen and the drawer: choosing dice through the "+" dialog, rolling every die or
 * one, the ad log, and moving between the three screens. choose fills the dialog's count fields in
 * the order of the DES table, where die 1 is "Dé classique" and die 3 "Pile-Face", and a positive
 * answer rebuilds the game. Die images are read back by drawable name through Screens.image and
 * the game through the JEUX table.
 */
package fr.taltetro.dds;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static fr.taltetro.dds.Screens.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Drawable names of die 1's six faces.
     */
    static final List<String> CLASSIQUE = asList("un", "deux", "trois", "quatre", "cinq", "six");

    /** Types a count per die in the "+" dialog, in the order of DES, and answers it. */
    static void choose(Activity game, int button, String... counts) {
        plus(game, R.id.tlMain);
        // Fields come in view-tree order, so field 0 is die 1; fields past the given counts stay
        // empty.
        List<EditText> fields = views(dialog().getWindow().getDecorView(), EditText.class, new ArrayList<>());
        for (int i = 0; i < counts.length; i++) {
            fields.get(i).setText(counts[i]);
        }
        answer(button);
    }

    @Test
    public void launcherOpensTheGameScreenAndCreatesTheDatabase() {
        Activity game = Start.launch();
        assertTrue(game instanceof MainActivity);
        TableLayout tl = game.findViewById(R.id.tlMain);
        assertEquals(1, tl.getChildCount());
        plus(game, R.id.tlMain);
        assertEquals("Selection des dés", ((TextView) dialog().findViewById(R.id.alertTitle)).getText().toString());
        // Right after launch the database holds the seed: 30 faces and 4 dice.
        assertEquals(asList("30|4"), rows("select count(*), (select count(*) from DES) from FACES"));
    }

    @Test
    public void choosingDiceRebuildsTheGameWithTheirFirstFaces() {
        Activity game = Start.launch();
        // Counts 2, empty, 1 and 0 give die 1 twice and die 3 once; empty and zero add no row.
        choose(game, BUTTON_POSITIVE, "2", "", "1", "0");
        assertTrue(game.isFinishing());
        game = next(game);
        assertEquals(asList("1", "1", "3"), rows("select DES_ID from JEUX"));
        assertEquals(asList("un", "un", "pile"),
                asList(image(game.findViewById(0)), image(game.findViewById(1)), image(game.findViewById(2))));
        int resId = shadowOf(((ImageButton) game.findViewById(2)).getDrawable()).getCreatedFromResId();
        // The drawable must come from the app's own resource package, the one named here.
        assertEquals("fr.taltetro.ddslite", game.getResources().getResourcePackageName(resId));
    }

    @Test
    public void inputThatIsNotANumberShowsAnErrorAndCancelKeepsTheGame() {
        Activity game = Start.launch();
        choose(game, BUTTON_POSITIVE, "1");
        game = next(game);
        // next needs a started screen, so the cancel also restarts the game; JEUX still holds only
        // die 1.
        choose(game, BUTTON_NEGATIVE, "3");
        assertEquals(asList("1"), rows("select DES_ID from JEUX"));
        game = next(game);
        // One count that is not a number fails the whole answer: a toast, no JEUX change and no
        // restart.
        choose(game, BUTTON_POSITIVE, "2", "x");
        assertEquals("Ooops! Votre saisie est incorrecte...", ShadowToast.getTextOfLatestToast());
        assertEquals(asList("1"), rows("select DES_ID from JEUX"));
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void rollAllGivesEveryDieOneOfItsOwnFaces() {
        Activity game = Start.launch();
        choose(game, BUTTON_POSITIVE, "1", "", "1");
        game = next(game);
        Set<String> classique = new HashSet<>(), pileFace = new HashSet<>();
        // Thirty rolls make it practically certain that the six-face die shows two faces or more
        // and the two-face die shows both.
        for (int i = 0; i < 30; i++) {
            game.findViewById(R.id.fab).performClick();
            classique.add(image(game.findViewById(0)));
            pileFace.add(image(game.findViewById(1)));
        }
        assertTrue(classique.size() > 1 && CLASSIQUE.containsAll(classique));
        assertEquals(new HashSet<>(asList("pile", "face")), pileFace);
        // The roll-all message is posted, so the looper runs before its TextView is searched.
        idle();
        List<TextView> texts = views(game.getWindow().getDecorView(), TextView.class, new ArrayList<>());
        assertTrue(texts.stream().anyMatch(t -> t.getText().toString().equals("Relance de tous les dés")));
    }

    @Test
    public void tappingADieRollsThatDieAlone() {
        Activity game = Start.launch();
        choose(game, BUTTON_POSITIVE, "2");
        game = next(game);
        Set<String> rolled = new HashSet<>();
        for (int i = 0; i < 30; i++) {
            // Only the die at view 1 rolls; view 0 keeps its first face "un".
            game.findViewById(1).performClick();
            rolled.add(image(game.findViewById(1)));
            assertEquals("un", image(game.findViewById(0)));
        }
        assertTrue(rolled.size() > 1 && CLASSIQUE.containsAll(rolled));
    }

    @Test
    public void everyTenthTapShowsALoadedAdThenAsksForAnother() {
        Activity game = Start.launch();
        choose(game, BUTTON_POSITIVE, "1");
        // Clearing before the restart keeps only the log lines of the new screen.
        ShadowLog.clear();
        game = next(game);
        assertEquals(asList("asked", "loaded"), adLog());
        ShadowLog.clear();
        for (int tap = 1; tap <= 10; tap++) {
            // Odd taps roll die 0 alone and even taps roll all, so both kinds count toward the
            // ten; only the tenth logs shown, asked and loaded.
            game.findViewById(tap % 2 == 0 ? R.id.fab : 0).performClick();
            assertEquals(tap == 10 ? asList("shown", "asked", "loaded") : asList(), adLog());
        }
    }

    static List<String> adLog() {
        List<String> steps = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            // Keeps the step word before the first colon of each message.
            steps.add(item.msg.split(":")[0]);
        }
        return steps;
    }

    @Test
    public void drawerItemsOpenEachScreenAndBackClosesTheDrawerFirst() {
        Activity screen = Start.launch();
        // The nine items go through each pair of screens once: Main to Main, Main to De, De to De,
        // De to Face, Face to Face, Face to Main, Main to Face, Face to De and De to Main.
        int[] items = {R.id.nav_slideshow, R.id.nav_gallery, R.id.nav_gallery, R.id.nav_camera, R.id.nav_camera,
                R.id.nav_slideshow, R.id.nav_camera, R.id.nav_gallery, R.id.nav_slideshow};
        List<Class<?>> opened = new ArrayList<>();
        for (int item : items) {
            DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
            // Opened without animation, so back meets an open drawer at once.
            drawer.openDrawer(GravityCompat.START, false);
            screen.onBackPressed();
            // The second of looper time lets the closing slide run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            drawer.computeScroll(); // the frame that ends the drawer's slide
            idle();
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            assertFalse(screen.isFinishing());
            Activity from = screen;
            screen = nav(screen, item);
            opened.add(screen.getClass());
            // The screen left behind finishes exactly when the new one is of the same class.
            assertEquals(from.getClass() == screen.getClass(), from.isFinishing());
        }
        assertEquals(asList(MainActivity.class, DeActivity.class, DeActivity.class, FaceActivity.class, FaceActivity.class,
                MainActivity.class, FaceActivity.class, DeActivity.class, MainActivity.class), opened);
    }
}
