/*
 * Checks what opening dds.db at version 2, the version FaceBDD and JeuxBDD use, does to a database
 * built at version 1.
 */
package fr.taltetro.dds;

import static fr.taltetro.dds.Screens.rows;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MySQLiteDatabaseTest {

    @Test
    public void anOlderDatabaseIsDroppedAndRebuiltWithTheSeed() {
        SQLiteDatabase old = new MySQLiteDatabase(RuntimeEnvironment.getApplication(), "dds.db", null, 1)
                .getWritableDatabase();
        // The old database is changed first: dice above 1 removed and a game row added, so the
        // checks below show the rebuild.
        old.execSQL("DELETE FROM DES WHERE DES_ID > ?", new Object[]{1});
        old.execSQL("INSERT INTO JEUX(DES_ID) VALUES (?)", new Object[]{1});
        old.close();
        Start.launch();
        assertEquals(asList("1|Dé classique", "2|Action-Vérité", "3|Pile-Face", "4|Magic Ball"),
                rows("select DES_ID, DES_NOM from DES"));
        // JEUX is empty again and the seed's 30 faces and 30 links are back.
        assertEquals(asList("0|30|30"), rows("select count(*), (select count(*) from FACES),"
                + " (select count(*) from DES_FACES) from JEUX"));
    }
}
