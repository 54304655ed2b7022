package fr.taltetro.dds;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Access to the FACES table in dds.db. open() must be called before any query and close() after it.
 */
public class FaceBDD {

    private static final int VERSION_BDD = 2;
    private static final String NOM_BDD = "dds.db";

    private static final String TABLE_FACES = "FACES";
    private static final String COL_FACE_ID = "FACE_ID";
    private static final String COL_FACE_VALEUR = "FACE_VALEUR";
    private static final String COL_FACE_IMAGESRC = "FACE_IMAGESRC";
    private static final String COL_FACE_TALTETRO = "FACE_TALTETRO";

    private SQLiteDatabase bdd;
    private MySQLiteDatabase maBaseSQLite;

    public FaceBDD(Context context) {
        maBaseSQLite = new MySQLiteDatabase(context, NOM_BDD, null, VERSION_BDD);
    }

    public void open() {
        bdd = maBaseSQLite.getWritableDatabase();
    }

    public void close() {
        bdd.close();
    }

    /**
     * A blank face with an empty value, no image and taltetro "N", so it shows up in
     * getAllPublicFaces.
     */
    public long insertFace() {
        ContentValues values = new ContentValues();
        values.put(COL_FACE_VALEUR, "");
        values.put(COL_FACE_TALTETRO, "N");
        return bdd.insert(TABLE_FACES, null, values);
    }

    /**
     * Only the value and the image source are written. taltetro keeps its stored value.
     */
    public int updateFace(int id, Face face) {
        ContentValues values = new ContentValues();
        values.put(COL_FACE_VALEUR, face.getValeur());
        values.put(COL_FACE_IMAGESRC, face.getImageSrc());
        return bdd.update(TABLE_FACES, values, COL_FACE_ID + " = ?", new String[]{String.valueOf(id)});
    }

    public int removeFaceWithID(int id) {
        return bdd.delete(TABLE_FACES, COL_FACE_ID + " = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Returns null when no face has this id.
     */
    public Face getFirstFaceWithId(int id) {
        ArrayList<Face> faces = getFaces(COL_FACE_ID + " = ?", String.valueOf(id));
        return faces.isEmpty() ? null : faces.get(0);
    }

    /**
     * Returns an empty list, never null, when the table has no rows.
     */
    public ArrayList<Face> getAllFaces() {
        return getFaces(null);
    }

    public ArrayList<Face> getAllPublicFaces() {
        return getFaces(COL_FACE_TALTETRO + " = ?", "N");
    }

    private ArrayList<Face> getFaces(String selection, String... selectionArgs) {
        ArrayList<Face> faces = new ArrayList<Face>();
        Cursor c = bdd.query(TABLE_FACES, new String[]{COL_FACE_ID, COL_FACE_VALEUR, COL_FACE_IMAGESRC,
                COL_FACE_TALTETRO}, selection, selectionArgs, null, null, null);
        while (c.moveToNext()) {
            Face face = new Face(c.getString(1), c.getString(2), c.getString(3));
            face.setId(c.getInt(0));
            faces.add(face);
        }
        c.close();
        return faces;
    }

}
