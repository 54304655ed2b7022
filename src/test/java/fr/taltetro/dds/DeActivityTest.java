/*
 * Drives the dice screen through the Screens helpers and checks both its widgets and the rows left
 * in dds.db. diceWithNewDie adds one die, which gets id 5 after the four seeded dice, and
 * toggleFaces opens the face dialog of row 0; FaceActivityTest reuses both. Each tap that saves
 * restarts the screen, so a test follows it with next to reach the fresh activity.
 */
package fr.taltetro.dds;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static fr.taltetro.dds.Screens.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeActivityTest {

    /** The dice screen with one blank die added by its "+". */
    static Activity diceWithNewDie() {
        Activity dice = nav(Start.launch(), R.id.nav_gallery);
        // Only the "+" row is there, so the seeded dice are not listed.
        assertEquals(1, ((TableLayout) dice.findViewById(R.id.tlDes)).getChildCount());
        plus(dice, R.id.tlDes);
        // Adding restarts the screen instead of adding a row in place.
        assertTrue(dice.isFinishing());
        return next(dice);
    }

    /** Taps the faces button of row 0 and checks or unchecks these rows of its dialog. */
    static AlertDialog toggleFaces(Activity dice, int... items) {
        // View id 3 is the fourth view of row 0, the button that shows its face count.
        dice.findViewById(3).performClick();
        AlertDialog dialog = dialog();
        for (int item : items) {
            // Each click flips the check mark of that list row, so clicking a checked face
            // unchecks it.
            dialog.getListView().performItemClick(null, item, item);
        }
        return dialog;
    }

    @Test
    public void plusAddsADieAndTheButtonSavesItsName() {
        Activity dice = diceWithNewDie();
        // The row reads "5||N": id 5, an empty name and the flag N.
        assertEquals(asList("5||N"), rows("select * from DES where DES_TALTETRO = ?", "N"));
        assertEquals("[5]", ((TextView) dice.findViewById(1)).getText().toString());
        assertEquals("0 face", ((Button) dice.findViewById(3)).getText().toString());
        ((EditText) dice.findViewById(2)).setText("Mon dé");
        dice.findViewById(R.id.fab).performClick();
        dice = next(dice);
        assertEquals(asList("Mon dé"), rows("select DES_NOM from DES where DES_ID = ?", "5"));
        assertEquals("Mon dé", ((EditText) dice.findViewById(2)).getText().toString());
    }

    @Test
    public void facesDialogReplacesTheLinksAndDeleteRemovesTheDieWithThem() {
        Activity faces = nav(Start.launch(), R.id.nav_camera);
        plus(faces, R.id.tlFaces);
        plus(next(faces), R.id.tlFaces);
        Activity dice = diceWithNewDie();
        // Items 0 and 1 are faces 31 and 32, the two just added.
        toggleFaces(dice, 0, 1);
        answer(BUTTON_POSITIVE);
        dice = next(dice);
        assertEquals(asList("5|31", "5|32"), rows("select * from DES_FACES where DES_ID = ?", "5"));
        assertEquals("2 faces", ((Button) dice.findViewById(3)).getText().toString());
        AlertDialog dialog = toggleFaces(dice, 0);
        assertEquals(asList(false, true), asList(dialog.getListView().isItemChecked(0), dialog.getListView().isItemChecked(1)));
        answer(BUTTON_POSITIVE);
        dice = next(dice);
        assertEquals(asList("5|32"), rows("select * from DES_FACES where DES_ID = ?", "5"));
        Activity game = nav(dice, R.id.nav_slideshow);
        // The fifth count puts die 5 in the game once, so its deletion must also clear that JEUX
        // row.
        MainActivityTest.choose(game, BUTTON_POSITIVE, "", "", "", "", "1");
        dice = nav(next(game), R.id.nav_gallery);
        // View id 0 is the delete button of row 0, which is die 5.
        dice.findViewById(0).performClick();
        dice = next(dice);
        assertEquals(asList("0|0|0"), rows("select count(*), (select count(*) from DES_FACES where DES_ID = ?1),"
                + " (select count(*) from JEUX where DES_ID = ?1) from DES where DES_ID = ?1", "5"));
        // Only the "+" row is left.
        assertEquals(1, ((TableLayout) dice.findViewById(R.id.tlDes)).getChildCount());
    }
}
