/*
 * Defines and seeds the app's SQLite store of dice through Android's SQLiteOpenHelper, which calls
 * onCreate when the database file is first opened and onUpgrade when the stored version is lower
 * than the version given to the constructor. The schema has four tables: faces, dice, a link table
 * that assigns faces to dice, and a table holding die ids. onCreate builds every table and then
 * inserts four dice and their thirty faces. onUpgrade discards everything and runs onCreate again,
 * so an upgrade always resets the contents to the seed rows.
 */
package fr.taltetro.dds;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Gere la base de données
 */
public class MySQLiteDatabase extends SQLiteOpenHelper {

	/**
	 * TABLE ET COLONNE DE LA TABLE FACES
	 */
	private static final String TABLE_FACES = "FACES";
	/**
	 * Auto-incremented primary key. In a freshly created table, the seed rows get ids 1, 2, 3… in
	 * insert order, and the link rows below depend on those ids.
	 */
	private static final String COL_FACE_ID = "FACE_ID";
	private static final String COL_FACE_VALEUR = "FACE_VALEUR";
	private static final String COL_FACE_IMAGESRC = "FACE_IMAGESRC";
	/**
	 * Flag column that falls back to 'N' when an insert omits it. Every seeded face sets it
	 * explicitly.
	 */
	private static final String COL_FACE_TALTETRO = "FACE_TALTETRO";

	/**
	 * TABLE ET COLONNE DE LA TABLE DES
	 */
	private static final String TABLE_DES = "DES";
	/**
	 * Auto-incremented die id. The four seeded dice receive 1 to 4 in the order they are inserted.
	 */
	private static final String COL_DES_ID = "DES_ID";
	private static final String COL_DES_NOM = "DES_NOM";
	private static final String COL_DES_TALTETRO = "DES_TALTETRO";

	/**
	 * TABLE ET COLONNE DE LA TABLE DES_FACES
	 */
	private static final String TABLE_DES_FACES = "DES_FACES";
	/**
	 * Link table columns reuse the names of the id columns in DES and FACES. There is no key or
	 * constraint, so the same die/face pair can be stored twice, and ids that do not exist are
	 * accepted.
	 */
	private static final String COL_DESFACES_DESID = "DES_ID";
	private static final String COL_DESFACES_FACESID = "FACE_ID";

	/**
	 * TABLE ET COLONNE DE LA TABLE JEUX
	 */
	private static final String TABLE_JEUX = "JEUX";
	/**
	 * The only column of JEUX holds die ids. onCreate leaves this table empty.
	 */
	private static final String COL_JEUX_DESID = "DES_ID";

	/**
	 * Requete créer TABLE FACE
	 */
	private static final String CREATE_TABLE_FACES = "CREATE TABLE " + TABLE_FACES + " (" + COL_FACE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
           + COL_FACE_VALEUR + " TEXT NOT NULL, " + COL_FACE_IMAGESRC + " TEXT," + COL_FACE_TALTETRO + " TEXT NOT NULL default 'N');";

	/**
	 * Requete créer TABLE DES
	 */
	private static final String CREATE_TABLE_DES = "CREATE TABLE " + TABLE_DES + " (" + COL_DES_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ COL_DES_NOM + " TEXT NOT NULL, " + COL_DES_TALTETRO + " TEXT NOT NULL default 'N');";

	/**
	 * Requete créer TABLE DES - FACES
	 */

	private static final String CREATE_TABLE_DESFACES = "CREATE TABLE " + TABLE_DES_FACES + " (" + COL_DESFACES_DESID + " INTEGER NOT NULL, "
			+ COL_DESFACES_FACESID + " INTEGER NOT NULL);";

	/**
	 * Requete créer TABLE JEUX
	 */
	private static final String CREATE_TABLE_JEUX = "CREATE TABLE " + TABLE_JEUX + " (" + COL_JEUX_DESID + " INTEGER NOT NULL);";

	/**
	 * VERSION BDD
	 */
    private static final int DATABASE_VERSION = 2;

	/**
	 * Constructeur classe MySQLiteDatabase
	 */
    public MySQLiteDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The version argument, not DATABASE_VERSION, is what the helper compares with the stored
        // version to choose between onCreate and onUpgrade.
        super(context, name, factory, version);
    }

	/**
	 * SQLiteOpenHelper runs this inside a transaction, so a failing statement rolls back the whole
	 * schema and seed.
	 */
	@Override
    public void onCreate(SQLiteDatabase db) {
        // Tables are created before any insert, and none of them uses IF NOT EXISTS, so this only
        // succeeds on a database where the tables are absent.
        db.execSQL(CREATE_TABLE_FACES);
        db.execSQL(CREATE_TABLE_DES);
        db.execSQL(CREATE_TABLE_DESFACES);
		db.execSQL(CREATE_TABLE_JEUX);

		/**
		 *
		 * Insertion des données dans la BDD
		 *
		 */

		db.execSQL("INSERT INTO FACES(FACE_VALEUR,FACE_IMAGESRC,FACE_TALTETRO) values (\"un\",\"un\",\"O\");");
		// Face ids follow this order: the first insert above is id 1, "deux" is 2, and so on up to
		// "six" at 6. The two faces after that are 7 and 8.
		db.execSQL("INSERT INTO FACES(FACE_VALEUR,FACE_IMAGESRC,FACE_TALTETRO) values (\"deux\",\"deux\",\"O\");");
		db.execSQL("INSERT INTO FACES(FACE_VALEUR,FACE_IMAGESRC,FACE_TALTETRO) values (\"trois\",\"trois\",\"O\");");
		db.execSQL("INSERT INTO FACES(FACE_VALEUR,FACE_IMAGESRC,FACE_TALTETRO) values (\"quatre\",\"quatre\",\"O\");");
		db.execSQL("INSERT INTO FACES(FACE_VALEUR,FACE_IMAGESRC,FACE_TALTETRO) values (\"cinq\",\"cinq\",\"O\");");
		db.execSQL("INSERT INTO FACES(FACE_VALEUR,FACE_IMAGESRC,FACE_TALTETRO) values (\"six\",\"six\",\"O\");");
		db.execSQL("INSERT INTO FACES(FACE_VALEUR,FACE_IMAGESRC,FACE_TALTETRO) values (\"action\",\"action\",\"O\");");
		// The displayed value keeps its accent while the image source is written without it. Every
		// other face uses the same string for both columns.
		db.execSQL("INSERT INTO FACES(FACE_VALEUR,FACE_IMAGESRC,FACE_TALTETRO) values (\"vérité\",\"verite\",\"O\");");
		// Pile and face become ids 9 and 10. The answers that follow take ids 11 to 30.
		db.execSQL("INSERT INTO FACES(FACE_VALEUR,FACE_IMAGESRC,FACE_TALTETRO) values (\"pile\",\"pile\",\"O\");");
		db.execSQL("INSERT INTO FACES(FACE_VALEUR,FACE_IMAGESRC,FACE_TALTETRO) values (\"face\",\"face\",\"O\");");
		db.execSQL("INSERT INTO FACES(FACE_VALEUR,FACE_IMAGESRC,FACE_TALTETRO) values (\"cestbienparti\",\"cestbienparti\",\"O\");");
		db.execSQL("INSERT INTO FACES(FACE_VALEUR,FACE_IMAGESRC,FACE_TALTETRO) values (\"cestcertain\",\"cestcertain\",\"O\");");
		db.execSQL("INSERT INTO FACES(FACE_VALEUR,FACE_IMAGESRC,FACE_TALTETRO) values (\"cestnon\",\"cestnon\",\"O\");");
		db.execSQL("INSERT INTO FACES(FACE_VALEUR,FACE_IMAGESRC,FACE_TALTETRO) values (\"cesttondestin\",\"cesttondestin\",\"O\");");
		db.execSQL("INSERT INTO FACES(FACE_VALEUR,FACE_IMAGESRC,FACE_TALTETRO) values (\"dapresmoioui\",\"dapresmoioui\",\"O\");");
		db.execSQL("INSERT INTO FACES(FACE_VALEUR,FACE_IMAGESRC,FACE_TALTETRO) values (\"essayeencore\",\"essayeencore\",\"O\");");
		db.execSQL("INSERT INTO FACES(FACE_VALEUR,FACE_IMAGESRC,FACE_TALTETRO) values (\"essayeplustard\",\"essayeplustard\",\"O\");");
		db.execSQL("INSERT INTO FACES(FACE_VALEUR,FACE_IMAGESRC,FACE_TALTETRO) values (\"fautpasrever\",\"fautpasrever\",\"O\");");
		db.execSQL("INSERT INTO FACES(FACE_VALEUR,FACE_IMAGESRC,FACE_TALTETRO) values (\"impossible\",\"impossible\",\"O\");");
		db.execSQL("INSERT INTO FACES(FACE_VALEUR,FACE_IMAGESRC,FACE_TALTETRO) values (\"lesortenestjete\",\"lesortenestjete\",\"O\");");
		db.execSQL("INSERT INTO FACES(FACE_VALEUR,FACE_IMAGESRC,FACE_TALTETRO) values (\"nycomptepas\",\"nycomptepas\",\"O\");");
		db.execSQL("INSERT INTO FACES(FACE_VALEUR,FACE_IMAGESRC,FACE_TALTETRO) values (\"oui\",\"oui\",\"O\");");
		db.execSQL("INSERT INTO FACES(FACE_VALEUR,FACE_IMAGESRC,FACE_TALTETRO) values (\"ouiabsolument\",\"ouiabsolument\",\"O\");");
		db.execSQL("INSERT INTO FACES(FACE_VALEUR,FACE_IMAGESRC,FACE_TALTETRO) values (\"pasdavis\",\"pasdavis\",\"O\");");
		db.execSQL("INSERT INTO FACES(FACE_VALEUR,FACE_IMAGESRC,FACE_TALTETRO) values (\"peuprobable\",\"peuprobable\",\"O\");");
		db.execSQL("INSERT INTO FACES(FACE_VALEUR,FACE_IMAGESRC,FACE_TALTETRO) values (\"reposetaquestion\",\"reposetaquestion\",\"O\");");
		db.execSQL("INSERT INTO FACES(FACE_VALEUR,FACE_IMAGESRC,FACE_TALTETRO) values (\"sansaucundoute\",\"sansaucundoute\",\"O\");");
		db.execSQL("INSERT INTO FACES(FACE_VALEUR,FACE_IMAGESRC,FACE_TALTETRO) values (\"trespeuprobable\",\"trespeuprobable\",\"O\");");
		db.execSQL("INSERT INTO FACES(FACE_VALEUR,FACE_IMAGESRC,FACE_TALTETRO) values (\"tupeuxcompterdessus\",\"tupeuxcompterdessus\",\"O\");");
		db.execSQL("INSERT INTO FACES(FACE_VALEUR,FACE_IMAGESRC,FACE_TALTETRO) values (\"unechancesurdeux\",\"unechancesurdeux\",\"O\");");

		// Dice get ids 1 to 4 in this order. The link rows below refer to them by those numbers.
		db.execSQL("INSERT INTO DES(DES_NOM,DES_TALTETRO) values (\"Dé classique\",\"0\");");
		db.execSQL("INSERT INTO DES(DES_NOM,DES_TALTETRO) values (\"Action-Vérité\",\"0\");");
		db.execSQL("INSERT INTO DES(DES_NOM,DES_TALTETRO) values (\"Pile-Face\",\"0\");");
		db.execSQL("INSERT INTO DES(DES_NOM,DES_TALTETRO) values (\"Magic Ball\",\"0\");");

		// The first die is linked to faces 1 to 6, the numbers "un" to "six".
		db.execSQL("INSERT INTO DES_FACES(DES_ID,FACE_ID) values (1,1);");
		db.execSQL("INSERT INTO DES_FACES(DES_ID,FACE_ID) values (1,2);");
		db.execSQL("INSERT INTO DES_FACES(DES_ID,FACE_ID) values (1,3);");
		db.execSQL("INSERT INTO DES_FACES(DES_ID,FACE_ID) values (1,4);");
		db.execSQL("INSERT INTO DES_FACES(DES_ID,FACE_ID) values (1,5);");
		db.execSQL("INSERT INTO DES_FACES(DES_ID,FACE_ID) values (1,6);");
		// The second die gets faces 7 and 8, the action and vérité pair.
		db.execSQL("INSERT INTO DES_FACES(DES_ID,FACE_ID) values (2,7);");
		db.execSQL("INSERT INTO DES_FACES(DES_ID,FACE_ID) values (2,8);");
		// The third die gets faces 9 and 10, pile and face.
		db.execSQL("INSERT INTO DES_FACES(DES_ID,FACE_ID) values (3,9);");
		db.execSQL("INSERT INTO DES_FACES(DES_ID,FACE_ID) values (3,10);");
		// The fourth die gets faces 11 to 30, so it has twenty faces, one for each answer inserted
		// above.
		db.execSQL("INSERT INTO DES_FACES(DES_ID,FACE_ID) values (4,11);");
		db.execSQL("INSERT INTO DES_FACES(DES_ID,FACE_ID) values (4,12);");
		db.execSQL("INSERT INTO DES_FACES(DES_ID,FACE_ID) values (4,13);");
		db.execSQL("INSERT INTO DES_FACES(DES_ID,FACE_ID) values (4,14);");
		db.execSQL("INSERT INTO DES_FACES(DES_ID,FACE_ID) values (4,15);");
		db.execSQL("INSERT INTO DES_FACES(DES_ID,FACE_ID) values (4,16);");
		db.execSQL("INSERT INTO DES_FACES(DES_ID,FACE_ID) values (4,17);");
		db.execSQL("INSERT INTO DES_FACES(DES_ID,FACE_ID) values (4,18);");
		db.execSQL("INSERT INTO DES_FACES(DES_ID,FACE_ID) values (4,19);");
		db.execSQL("INSERT INTO DES_FACES(DES_ID,FACE_ID) values (4,20);");
		db.execSQL("INSERT INTO DES_FACES(DES_ID,FACE_ID) values (4,21);");
		db.execSQL("INSERT INTO DES_FACES(DES_ID,FACE_ID) values (4,22);");
		db.execSQL("INSERT INTO DES_FACES(DES_ID,FACE_ID) values (4,23);");
		db.execSQL("INSERT INTO DES_FACES(DES_ID,FACE_ID) values (4,24);");
		db.execSQL("INSERT INTO DES_FACES(DES_ID,FACE_ID) values (4,25);");
		db.execSQL("INSERT INTO DES_FACES(DES_ID,FACE_ID) values (4,26);");
		db.execSQL("INSERT INTO DES_FACES(DES_ID,FACE_ID) values (4,27);");
		db.execSQL("INSERT INTO DES_FACES(DES_ID,FACE_ID) values (4,28);");
		db.execSQL("INSERT INTO DES_FACES(DES_ID,FACE_ID) values (4,29);");
		// This last link uses face 30, the final face inserted. Adding a face or die means adding
		// its insert above and its link rows here with the matching ids.
		db.execSQL("INSERT INTO DES_FACES(DES_ID,FACE_ID) values (4,30);");

    }

    /**
     * Si la version a changé
     */
	@Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops all four tables with everything in them, whatever oldVersion and newVersion are.
        // Each DROP without IF EXISTS throws if its table is missing.
        db.execSQL("DROP TABLE " + TABLE_FACES + ";");
		db.execSQL("DROP TABLE " + TABLE_DES + ";");
		db.execSQL("DROP TABLE " + TABLE_DES_FACES + ";");
		db.execSQL("DROP TABLE " + TABLE_JEUX + ";");
		// The tables must be dropped first, because the CREATE TABLE statements in onCreate fail
		// if a table already exists. Recreating also reseeds, so ids restart at 1.
		onCreate(db);
    }

	/**
	 * Returns the constant 2. It does not depend on the version passed to the constructor.
	 */
	public int getVersion() {
		return DATABASE_VERSION;
	}
}
