/*
 * Tests the faces screen: adding a face, saving its typed value, picking its image from the
 * gallery and deleting it with its links to dice. facesWithNewFace adds face 31, the first id
 * after the thirty seeded faces, and linkNewDieToTheFace builds die 5 holding that face alone
 * through the dice screen helpers. The image test then follows the picture into the game screen,
 * where a die with this one face must keep showing it after a roll.
 */
package fr.taltetro.dds;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static fr.taltetro.dds.Screens.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class FaceActivityTest {

    /** The faces screen with one blank face added by its "+". */
    static Activity facesWithNewFace() {
        Activity faces = nav(Start.launch(), R.id.nav_camera);
        // The seeded faces are not listed, so only the "+" row is present.
        assertEquals(1, ((TableLayout) faces.findViewById(R.id.tlFaces)).getChildCount());
        plus(faces, R.id.tlFaces);
        return next(faces);
    }

    /** A die made of the new face alone. */
    static void linkNewDieToTheFace() {
        DeActivityTest.toggleFaces(DeActivityTest.diceWithNewDie(), 0);
        answer(BUTTON_POSITIVE);
    }

    @Test
    public void plusAddsAFaceAndTheButtonSavesItsValue() {
        Activity faces = facesWithNewFace();
        // The empty value and the null image source read as "31||null|N" through Screens.rows.
        assertEquals(asList("31||null|N"), rows("select * from FACES where FACE_TALTETRO = ?", "N"));
        assertEquals("[31]", ((TextView) faces.findViewById(1)).getText().toString());
        // With no image file the fourth view is a plain Button with the default title.
        assertEquals("Non définie", ((Button) faces.findViewById(3)).getText().toString());
        ((EditText) faces.findViewById(2)).setText("Sept");
        faces.findViewById(R.id.fab).performClick();
        faces = next(faces);
        assertEquals(asList("Sept"), rows("select FACE_VALEUR from FACES where FACE_ID = ?", "31"));
        // After the save the button shows the value in place of the default title.
        assertEquals("Sept", ((Button) faces.findViewById(3)).getText().toString());
    }

    @Test
    public void pickedImageIsStoredAndShownByTheGameScreen() throws IOException {
        Activity faces = facesWithNewFace();
        // Id 3 is odd, so onClick opens the gallery for a result instead of deleting.
        faces.findViewById(3).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(faces).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The gallery's answer: the uri of an image that it holds, here a copy of one of the app's
        ContentValues image = new ContentValues();
        // The inserted row gets a file path in its DATA column, the column that onActivityResult
        // reads; the file itself is only written below.
        image.put(MediaStore.Images.Media.DISPLAY_NAME, "pile.png");
        Uri picked = faces.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        Cursor gallery = faces.getContentResolver().query(picked, null, null, null, null);
        gallery.moveToFirst();
        Path path = Paths.get(gallery.getString(gallery.getColumnIndex(MediaStore.Images.Media.DATA)));
        gallery.close();
        // Files.copy does not create parent folders, so they are made first.
        Files.createDirectories(path.getParent());
        Files.copy(Paths.get("src/main/res/drawable/pile.png"), path);
        // receiveResult matches the answer to the intent started for result, so onActivityResult
        // gets RESULT_LOAD_IMAGE, stores the path and restarts the screen.
        shadowOf(faces).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(asList(path.toString()), rows("select FACE_IMAGESRC from FACES where FACE_ID = ?", "31"));
        assertShowsThePicture(next(faces).findViewById(3));

        linkNewDieToTheFace();
        Activity game = Start.launch();
        // The fifth count puts die 5, whose only face is 31, in the game once.
        MainActivityTest.choose(game, BUTTON_POSITIVE, "", "", "", "", "1");
        game = next(game);
        assertShowsThePicture(game.findViewById(0));
        // A roll can only land on face 31 again, so the picture stays.
        game.findViewById(0).performClick();
        assertShowsThePicture(game.findViewById(0));
    }

    static void assertShowsThePicture(View view) {
        // The casts fail unless the view is an ImageButton holding a BitmapDrawable; its bitmap
        // must then be 160 wide and 100 high.
        Bitmap bitmap = ((BitmapDrawable) ((ImageButton) view).getDrawable()).getBitmap();
        assertEquals(asList(160, 100), asList(bitmap.getWidth(), bitmap.getHeight()));
    }

    @Test
    public void deleteRemovesTheFaceAndItsLinks() {
        facesWithNewFace();
        linkNewDieToTheFace();
        assertEquals(asList("5|31"), rows("select * from DES_FACES where FACE_ID = ?", "31"));
        Activity faces = nav(Start.launch(), R.id.nav_camera);
        // Id 0 is even, so onClick removes face 31 and then its DES_FACES rows.
        faces.findViewById(0).performClick();
        faces = next(faces);
        assertEquals(asList("0|0"), rows("select count(*), (select count(*) from DES_FACES where FACE_ID = ?1)"
                + " from FACES where FACE_ID = ?1", "31"));
        // Only the "+" row is left.
        assertEquals(1, ((TableLayout) faces.findViewById(R.id.tlFaces)).getChildCount());
    }
}
