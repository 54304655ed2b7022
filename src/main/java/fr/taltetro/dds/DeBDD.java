/*
 * Reads and writes the DES table of dds.db, turning rows into De objects with id, name and
 * taltetro; face lists live in DeFaceBDD and are never filled here. open must run before any other
 * call, since it sets the bdd handle that each query uses, and close ends it, so callers wrap each
 * use in open and close. The same file name and version as DeFaceBDD make both reach one database.
 */
package fr.taltetro.dds;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class DeBDD {

    private static final int VERSION_BDD = 2;
    private static final String NOM_BDD = "dds.db";

    private static final String TABLE_DES = "DES";
    private static final String COL_DES_ID = "DES_ID";
    private static final int NUM_COL_DES_ID = 0;
    private static final String COL_DES_NOM = "DES_NOM";
    private static final int NUM_COL_DES_NOM = 1;
    private static final String COL_DES_TALTETRO = "DES_TALTETRO";
    private static final int NUM_COL_DES_TALTETRO = 2;

    private static final String TAG = "FaceBDD";

    private SQLiteDatabase bdd;
    private MySQLiteDatabase maBaseSQLite;

    public DeBDD(Context context) {
        maBaseSQLite = new MySQLiteDatabase(context, NOM_BDD, null, VERSION_BDD);

    }


    /**
     * Each call replaces bdd with a writable handle from the helper.
     */
    public void open() {
        bdd = maBaseSQLite.getWritableDatabase();
    }

    /**
     * Fails with a NullPointerException if open was never called, as bdd is still null.
     */
    public void close() {
        bdd.close();
    }

    public SQLiteDatabase getBDD() {
        return bdd;
    }

    /**
     * A blank die with an empty name and taltetro "N", so it shows up in getAllPublicDes.
     * Returns the new row id, or -1 on failure.
     */
    public long insertDe() {
        ContentValues values = new ContentValues();
        values.put(COL_DES_NOM, "");
        values.put(COL_DES_TALTETRO, "N");
        return bdd.insert(TABLE_DES, null, values);
    }

    /**
     * The die's own taltetro is ignored, and every inserted row gets "N".
     */
    public long insertDe(De de) {
        ContentValues values = new ContentValues();
        values.put(COL_DES_NOM, de.getNom());
        values.put(COL_DES_TALTETRO, "N");
        return bdd.insert(TABLE_DES, null, values);
    }

    /**
     * Only the name is written. taltetro keeps its stored value.
     */
    public int updateDe(int id, De de) {
        ContentValues values = new ContentValues();
        values.put(COL_DES_NOM, de.getNom());
        // The int id is joined into the where clause as digits; the return is the count of changed
        // rows, 0 when the id is absent.
        return bdd.update(TABLE_DES, values, COL_DES_ID + " = " + id, null);
    }

    /**
     * Returns the count of deleted rows; only DES is touched, so face links and game entries for
     * the die are removed through their own classes.
     */
    public int removeDeWithID(int id) {
        return bdd.delete(TABLE_DES, COL_DES_ID + " = " + id, null);
    }

    /**
     * SQLite LIKE matches ASCII letters regardless of case and treats % and _ in nom as wildcards;
     * the first row of the result is returned, or null.
     */
    public De getFirstDeWithName(String nom) {
        Cursor c = bdd.query(TABLE_DES, new String[]{COL_DES_ID, COL_DES_NOM, COL_DES_TALTETRO},
                COL_DES_NOM + " LIKE ?", new String[]{nom}, null, null, null);
        return cursorToDe(c);
    }

    public De getFirstDeWithId(int id) {
        Cursor c = bdd.query(TABLE_DES, new String[]{COL_DES_ID, COL_DES_NOM, COL_DES_TALTETRO},
                COL_DES_ID + " = " + id, null, null, null, null);
        return cursorToDe(c);
    }

    public ArrayList<De> getAllDes() {
        ArrayList<De> des = new ArrayList<De>();
        String reqSQL = "select * from " + TABLE_DES;
        Cursor c = bdd.rawQuery(reqSQL, null);
        // An empty result leaves moveToFirst false, giving an empty list rather than null.
        if (c.moveToFirst()) {
            while (!c.isAfterLast()) {
                // Columns are found by name here, while cursorToDe reads them by position.
                int id = c.getInt(c.getColumnIndex(COL_DES_ID));
                String nom = c.getString(c.getColumnIndex(COL_DES_NOM));
                String taltetro = c.getString(c.getColumnIndex(COL_DES_TALTETRO));

                De de = new De();
                de.setId(id);
                de.setNom(nom);
                de.setTaltetro(taltetro);

                des.add(de);
                c.moveToNext();
            }
        }
        c.close();
        return des;
    }

    public ArrayList<De> getAllPublicDes() {
        ArrayList<De> des = new ArrayList<De>();
        // Only rows marked N are listed; both insertDe methods write N, so every die added through
        // them appears.
        String reqSQL = "select * from " + TABLE_DES + " where " + COL_DES_TALTETRO + " = 'N'";
        Cursor c = bdd.rawQuery(reqSQL, null);
        if (c.moveToFirst()) {
            while (!c.isAfterLast()) {
                int id = c.getInt(c.getColumnIndex(COL_DES_ID));
                String nom = c.getString(c.getColumnIndex(COL_DES_NOM));
                String taltetro = c.getString(c.getColumnIndex(COL_DES_TALTETRO));

                De de = new De();
                de.setId(id);
                de.setNom(nom);
                de.setTaltetro(taltetro);

                des.add(de);
                c.moveToNext();
            }
        }
        c.close();
        return des;
    }

    /**
     * Relies on the query listing ID, NOM, TALTETRO in that order to match the NUM_COL constants;
     * the cursor is closed on both paths, and no row gives null.
     */
    private De cursorToDe(Cursor c) {
        if (c.getCount() == 0) {
            c.close();
            return null;
        } else {
            c.moveToFirst();
            De de = new De();
            de.setId(c.getInt(NUM_COL_DES_ID));
            de.setNom(c.getString(NUM_COL_DES_NOM));
            de.setTaltetro(c.getString(NUM_COL_DES_TALTETRO));
            c.close();

            return de;
        }
    }

}
