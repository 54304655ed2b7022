package fr.taltetro.dds;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * The JEUX table: the current game, one DES_ID row per die, a die repeated as often as it is
 * played. open() must be called before any query and close() after it.
 */
public class JeuxBDD {

    private static final int VERSION_BDD = 2;
    private static final String NOM_BDD = "dds.db";

    private static final String TABLE_JEUX = "JEUX";
    private static final String COL_JEUX_DESID = "DES_ID";

    private SQLiteDatabase bdd;
    private MySQLiteDatabase maBaseSQLite;

    public JeuxBDD(Context context) {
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

    public long addDeWithId(int id) {
        ContentValues values = new ContentValues();
        values.put(COL_JEUX_DESID, id);
        return bdd.insert(TABLE_JEUX, null, values);
    }

    public int removeDeWithId(int id) {
        return bdd.delete(TABLE_JEUX, COL_JEUX_DESID + " = ?", new String[]{String.valueOf(id)});
    }

    public int removeAllDe() {
        return bdd.delete(TABLE_JEUX, null, null);
    }

    /**
     * Returns the DES_ID values in the order they were added, or an empty list, never null.
     */
    public ArrayList<Integer> getAllDes() {
        ArrayList<Integer> des = new ArrayList<Integer>();
        Cursor c = bdd.query(TABLE_JEUX, new String[]{COL_JEUX_DESID}, null, null, null, null, "rowid");
        while (c.moveToNext()) {
            des.add(c.getInt(0));
        }
        c.close();
        return des;
    }

}
