/*
 * Manages the DES_FACES link table in dds.db, where each row pairs a die id with a face id;
 * DeActivity counts, clears and refills a die's faces through it. As with DeBDD, open must come
 * before any query and close after.
 */
package fr.taltetro.dds;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class DeFaceBDD {

    private static final int VERSION_BDD = 2;
    private static final String NOM_BDD = "dds.db";

    private static final String TABLE_DES_FACES = "DES_FACES";
    private static final String COL_DESFACES_DESID = "DES_ID";
    private static final int NUM_COL_DESFACES_DESID = 0;
    private static final String COL_DESFACES_FACESID = "FACE_ID";
    private static final int NUM_COL_DESFACES_FACESID = 1;

    private static final String TAG = "FaceBDD";

    private SQLiteDatabase bdd;
    private MySQLiteDatabase maBaseSQLite;

    public DeFaceBDD(Context context) {
        maBaseSQLite = new MySQLiteDatabase(context, NOM_BDD, null, VERSION_BDD);

    }


    public void open() {
        bdd = maBaseSQLite.getWritableDatabase();
    }

    public void close() {
        bdd.close();
    }

    public SQLiteDatabase getBDD() {
        return bdd;
    }

    /**
     * Returns the new row id, or -1 if the insert fails.
     */
    public long insertDeFace(int idde, int idface) {
        ContentValues values = new ContentValues();
        values.put(COL_DESFACES_DESID, idde);
        values.put(COL_DESFACES_FACESID, idface);
        return bdd.insert(TABLE_DES_FACES, null, values);
    }

    /**
     * Both removals return the number of links deleted; by face id clears a face from every die,
     * by die id clears all of one die's faces.
     */
    public int removeDeFacesWithFaceID(int id) {
        return bdd.delete(TABLE_DES_FACES, COL_DESFACES_FACESID + " = " + id, null);
    }

    public int removeDeFacesWithDeID(int id) {
        return bdd.delete(TABLE_DES_FACES, COL_DESFACES_DESID + " = " + id, null);
    }

    /**
     * Returns the face ids in cursor order, or an empty list when the die has none, never null.
     */
    public ArrayList<Integer> getAllFacesWithDeId(int id) {
        ArrayList<Integer> faces = new ArrayList<Integer>();
        String reqSQL = "select * from " + TABLE_DES_FACES + " where " +COL_DESFACES_DESID+" = "+id;
        Cursor c = bdd.rawQuery(reqSQL, null);
        if (c.moveToFirst()) {
            while (!c.isAfterLast()) {
                int idfaces = c.getInt(c.getColumnIndex(COL_DESFACES_FACESID));
                faces.add(idfaces);
                c.moveToNext();
            }
        }
        c.close();
        return faces;
    }

    public void deleteAllDesFaces() {
        // The where clause holds for every row, so the whole table is emptied.
        bdd.delete(TABLE_DES_FACES, "1 = 1", null);
    }

}
