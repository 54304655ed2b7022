/*
 * Shows the current game as a table of tappable face buttons and lets the user reroll, edit or
 * navigate away from it. onCreate opens the four stores, reads the game's list from jeuxBdd, shows
 * the first linked face of each entry through deFaceBdd and faceBdd, then adds a final row with an
 * add button and closes every store. A button's view id is its entry's position in that list:
 * tapping one rerolls it through onClick and reloadDe, and the floating button rerolls them all.
 * The add dialog rewrites the game from typed counts and restarts the screen through saveJeux.
 * Every tenth reroll tap shows an interstitial ad.
 */
package fr.taltetro.dds;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Random;

/**
 * Acts as the drawer's item listener and as the click listener of every face button in the table,
 * whether that button was made in onCreate or replaced later in reloadDe.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener
{
    private ArrayList<Face> faces;
    private FaceBDD faceBdd;
    /**
     * Filled once in onCreate. The add dialog builds its rows in this list's order, and its OK
     * handler maps row i back to des.get(i), so the order must stay the same while the dialog is
     * open.
     */
    private ArrayList<De> des;
    private DeBDD deBdd;
    private Jeux jeux;
    private JeuxBDD jeuxBdd;
    private DeFaceBDD deFaceBdd;
    private LinearLayout dialogLayout;
    private MySQLiteDatabase db;
    /**
     * After onCreate this holds the number of table entries, for example 3 for three entries. The
     * add dialog takes it as the first id for its number fields and increments it once per field,
     * so it keeps growing across repeated dialogs until the screen restarts.
     */
    private int idNum;
    private int idNumStart;
    private String TAG ="DDES";
    private InterstitialAd mInterstitialAd;
    /**
     * Counts reroll taps from both the single buttons and the floating button. It starts at 0, so
     * the 10th, 20th and later taps trigger an ad.
     */
    private int pub;
    private View childView;


    /**
     * The four stores must be opened before any of them is read. They are all closed at the end of
     * this method, so the click handlers below reopen whatever they use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Interstitial
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();

        //Init Faces
        faceBdd = new FaceBDD(this);
        //Open the database
        faceBdd.open();
        faces = faceBdd.getAllFaces();

        //Init Des
        deBdd = new DeBDD(this);
        //Open the database
        deBdd.open();
        des = deBdd.getAllDes();

        //Init Jeux
        jeuxBdd = new JeuxBDD(this);
        //Open the database
        jeuxBdd.open();

        //Init DeFace
        deFaceBdd = new DeFaceBDD(this);
        //Open the database
        deFaceBdd.open();
        //Check the permissions
        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            }
        }
        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            }
        }
        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.CAMERA)) {
            }
        }
        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.INTERNET)) {
            }
        }
        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.ACCESS_NETWORK_STATE)) {
            }
        }
        // Rerolls every entry, one reloadDe call per position.
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view)
            {
                Snackbar.make(view, "Relance de tous les dés", Snackbar.LENGTH_LONG).setAction("Action", null).show();
                jeuxBdd.open();
                // The list is read only for its size. The store is closed again before the loop
                // because reloadDe opens and closes it itself.
                ArrayList<Integer> listDes = jeuxBdd.getAllDes();
                jeuxBdd.close();
                // Example: when pub moves from 9 to 10, the ad is shown if it has loaded, then a
                // fresh ad object replaces it and loading starts for the next time.
                pub++;
                //Interstitiel
                if (pub % 10 == 0)
                {
                    showInterstitial();
                    mInterstitialAd= newInterstitialAd();
                    loadInterstitial();
                }
                // w runs over 0 to size minus 1, the same range used as view ids in onCreate, so
                // each call finds a button.
                for(int w=0; w<listDes.size(); w++){
                    reloadDe(w);
                }

            }
        });

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Links the toolbar's drawer icon to the drawer's open and closed states, and syncState
        // sets the icon to match the current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();


        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        //Création du tableau d'affichage

        TableLayout tl = findViewById(R.id.tlMain);
        // Each element is an id in the game list, and its position i becomes the id of the view
        // built for it.
        ArrayList<Integer> listDes = jeuxBdd.getAllDes();


        idNum = 0;
        if (listDes!=null)
        {
            //loop
            TableRow tr = new TableRow(this);
            // Two entries share a row. Example with 3 entries: i=0 starts a row, i=1 adds it
            // because i is odd, and i=2 starts a new row that is added because it is the last,
            // giving rows [0,1] and [2].
            for (int i=0; i<listDes.size(); i++)
            {
                if (i%2==0) { tr = new TableRow(this);}
                //De
                ArrayList<Integer> faceListTmp = deFaceBdd.getAllFacesWithDeId(listDes.get(i));
                // If the entry has no linked faces, this new Face() is the one whose fields decide
                // what is shown below.
                Face faceTmp = new Face();
                if (faceListTmp!=null && faceListTmp.size()>0)
                {
                    faceTmp = faceBdd.getFirstFaceWithId(faceListTmp.get(0));
                }

                // The label is the face's value when it is non-null and non-empty, otherwise "Non
                // définie". It is used whenever a text button is shown.
                String bStr = "Non définie";
                if (faceTmp.getValeur()!=null)
                {
                    if (!faceTmp.getValeur().equals(""))
                    {
                        bStr = faceTmp.getValeur();
                    }
                }
                //FACE
                if (faceTmp.getImageSrc()!=null)
                {
                    //FACE
                    if (faceTmp.getTaltetro()!=null && faceTmp.getTaltetro().equals("N"))
                    {
                        // When getTaltetro() is "N", the image source is a file path. decodeFile
                        // returns null if the file is missing or cannot be decoded, and then a
                        // text button is shown instead.
                        Bitmap bf = BitmapFactory.decodeFile(faceTmp.getImageSrc());

                        if (bf!=null)
                        {
                            ImageButton ibImg = new ImageButton(this);
                            ibImg.setImageBitmap(bf);
                            ibImg.setBackgroundColor(Color.TRANSPARENT);
                            ibImg.setPadding(30, 0, 30, 0);
                            ibImg.setOnClickListener(this);
                            // The id is the list position. onClick passes it straight to reloadDe,
                            // which uses it both as a list index and to find this view again.
                            ibImg.setId(i);
                            tr.addView(ibImg);
                            tr.setPadding(0, 15, 0, 15);
                            tr.setGravity(Gravity.CENTER);

                        }
                        else
                        {
                            Button bFace = new Button(this);
                            bFace.setText(bStr);
                            bFace.setPadding(30, 0, 30, 0);
                            bFace.setOnClickListener(this);
                            bFace.setId(i);
                            tr.addView(bFace);
                            tr.setPadding(0, 15, 0, 15);
                            tr.setGravity(Gravity.CENTER);
                        }
                    }
                    else
                    {
                        // Otherwise the image source is the name of a drawable, looked up in the
                        // "fr.taltetro.ddslite" package.
                        ImageButton ibImg = new ImageButton(this);
                        ibImg.setImageResource(getResources().getIdentifier(faceTmp.getImageSrc(), "drawable", "fr.taltetro.ddslite"));
                        ibImg.setBackgroundColor(Color.TRANSPARENT);
                        ibImg.setPadding(30, 0, 30, 0);
                        ibImg.setOnClickListener(this);
                        ibImg.setId(i);
                        tr.addView(ibImg);
                        tr.setPadding(0, 15, 0, 15);
                        tr.setGravity(Gravity.CENTER);
                    }
                }

                else
                {
                    Button bFace = new Button(this);
                    bFace.setText(bStr);
                    bFace.setPadding(30, 0, 30, 0);
                    bFace.setOnClickListener(this);
                    bFace.setId(i);
                    tr.addView(bFace);
                    tr.setPadding(0, 15, 0, 15);
                    tr.setGravity(Gravity.CENTER);

                }
                // After the loop both counters are incremented, so for 3 entries they go from 2 to
                // 3, which is the entry count. When the list is empty the loop never runs, and
                // both stay at 0.
                idNum = i;
                idNumStart = i;

                // A row is attached after its second button, or early when it holds the last
                // entry.
                if(i%2!=0 || i==listDes.size()-1) {tl.addView(tr);}




            }
            idNum++;
            idNumStart++;
        }
        // The add button always sits in its own last row, after the entry rows.
        TableRow tr = new TableRow(this);

        ImageButton ibAdd = new ImageButton(this);
        // The icon is looked up by name in this app's own package, unlike face drawables, which
        // use a fixed package name.
        int resId= getResources().getIdentifier("ic_menu_add", "drawable", getPackageName() );

        ibAdd.setImageResource(resId);
        ibAdd.setPadding(30, 0, 30, 0);
        ibAdd.setBackgroundColor(Color.TRANSPARENT);
        ibAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The dialog is rebuilt on each tap. It holds a single TableLayout with one row
                // per entry of des, each with a name and a numeric field, and the OK handler reads
                // that layout back.
                dialogLayout = new LinearLayout(MainActivity.this);
                dialogLayout.setOrientation(LinearLayout.VERTICAL);
                TableLayout tl = new TableLayout(MainActivity.this);

                if (des!=null)
                {
                    //loop
                    for (int i=0; i<des.size(); i++)
                    {//Name
                        TextView tvName = new TextView(MainActivity.this);
                        tvName.setText(des.get(i).getNom());
                        tvName.setPadding(30, 0, 30, 0);

                        //editText
                        EditText etNum = new EditText(MainActivity.this);
                        etNum.setText("");
                        etNum.setWidth(500);
                        etNum.setPadding(30, 0, 30, 0);

                        // These ids start after the entry views' ids. Example: with 3 entries and
                        // 2 rows in des, the first dialog gives the fields ids 3 and 4.
                        etNum.setId(idNum);
                        // This only selects a numeric keyboard. The text is still parsed, and can
                        // still fail, in the OK handler.
                        etNum.setInputType(InputType.TYPE_CLASS_NUMBER);

                        TableRow tr = new TableRow(MainActivity.this);
                        tr.addView(tvName);
                        tr.addView(etNum);
                        tr.setPadding(0, 15, 0, 15);
                        tr.setGravity(Gravity.CENTER_VERTICAL);
                        tl.addView(tr);



                        idNum++;

                    }
                }


                dialogLayout.addView(tl);
                AlertDialog dialog = new AlertDialog.Builder(MainActivity.this)
                        .setTitle("Selection des dés").setView(dialogLayout)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                try
                                {
                                    // The layout's only child is the TableLayout added above, and
                                    // it is fetched with getChildAt(0).
                                    if (dialogLayout.getChildCount()>0)
                                    {
                                        jeuxBdd.open();
                                        // The game is rebuilt from scratch in one transaction.
                                        // Every die is removed first, then re-added as many times
                                        // as typed in its field.
                                        jeuxBdd.getBDD().beginTransaction();
                                        jeuxBdd.removeAllDe();
                                        TableLayout tlTmp = (TableLayout) dialogLayout.getChildAt(0);
                                        if (tlTmp.getChildCount()>0)
                                        {
                                            for (int i=0;i<tlTmp.getChildCount(); i++)
                                            {
                                                // Row i was built from des.get(i), so i is also the
                                                // index used when adding entries below.
                                                TableRow trTmp = (TableRow) tlTmp.getChildAt(i);
                                                if (trTmp.getChildCount()>0)
                                                {
                                                    //loop
                                                    for(int j=0; j< trTmp.getChildCount(); j++)
                                                    {
                                                        //EditText
                                                        if (trTmp.getChildAt(j) instanceof EditText)
                                                        {
                                                            // Example: typing "2" in row 1 calls
                                                            // addDeWithId(des.get(1).getId()) twice. An empty
                                                            // field adds nothing, so that entry drops out of the
                                                            // game after the earlier removeAllDe.
                                                            String strTmp = ((EditText) trTmp.getChildAt(j)).getText().toString();
                                                            if (strTmp!=null)
                                                            {
                                                                if (!strTmp.equals(""))
                                                                {
                                                                    // Text that is not a number makes parseInt throw.
                                                                    // This is caught below, the game is left as it
                                                                    // was and an input error is shown.
                                                                    int nbTmp = Integer.parseInt(strTmp);
                                                                    for(int z=0; z< nbTmp; z++)
                                                                    {jeuxBdd.addDeWithId(des.get(i).getId());}
                                                                }
                                                            }
                                                            else
                                                            {
                                                                CharSequence text = "Ooops! Votre saisie est incorrecte...";
                                                                Toast toast = Toast.makeText(MainActivity.this, text, Toast.LENGTH_LONG);
                                                                toast.show();
                                                            }

                                                        }
                                                    }
                                                }
                                            }

                                        }
                                        // Reached only when every field parsed. The transaction is
                                        // then marked successful before it is ended, and the store
                                        // is closed before the restart.
                                        jeuxBdd.getBDD().setTransactionSuccessful();
                                        jeuxBdd.getBDD().endTransaction();
                                        jeuxBdd.close();
                                        // Restarts the screen so the table reflects the rewritten
                                        // game.
                                        saveJeux();

                                    }
                                }
                                catch (Exception et)
                                {
                                    // An exception skips setTransactionSuccessful, so the
                                    // transaction is ended without being marked successful, and
                                    // the store is closed here instead.
                                    jeuxBdd.getBDD().endTransaction();
                                    jeuxBdd.close();
                                    CharSequence text = "Ooops! Votre saisie est incorrecte...";
                                    Toast toast = Toast.makeText(MainActivity.this, text, Toast.LENGTH_LONG);
                                    toast.show();
                                }

                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancel also restarts the screen, which rebuilds the table from
                                // the stored game as it was.
                                saveJeux();
                            }
                        }).create();
                dialog.show();
            }
        });

        tr.addView(ibAdd);
        tr.setGravity(Gravity.CENTER_VERTICAL);

        tl.addView(tr);

        //Close the database
        faceBdd.close();
        deBdd.close();
        jeuxBdd.close();
        deFaceBdd.close();
    }


    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, and only leaves the screen when the drawer is already
        // closed.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No menu item is handled here, so every selection goes to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item)
    {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each item shows a short toast and then opens its screen. Only the play item also
        // finishes this one.
        if (id == R.id.nav_camera)
        {
            Toast.makeText(MainActivity.this, "Création des faces", Toast.LENGTH_LONG).show();
            Intent intentApp = new Intent(this, FaceActivity.class);
            startActivity(intentApp);

        }
        else if (id == R.id.nav_gallery)
        {
            Toast.makeText(MainActivity.this, "Création des des", Toast.LENGTH_LONG).show();
            Intent intentApp = new Intent(this, DeActivity.class);
            startActivity(intentApp);
        }
        else if (id == R.id.nav_slideshow)
        {
            Toast.makeText(MainActivity.this, "Jouer...", Toast.LENGTH_LONG).show();
            // "Jouer" starts a new instance of this screen in place of this one, which rebuilds the
            // table from the database.
            Intent intentApp = new Intent(this, MainActivity.class);
            startActivity(intentApp);
            finish();
        }

        // The drawer is closed after any item, including after the play item has already called
        // finish.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onClick(View v)
    {
        // Shares the pub counter and the every-tenth-tap ad logic with the floating button.
        pub++;
        //Interstitiel
        if (pub % 10 == 0)
        {
            showInterstitial();
            mInterstitialAd= newInterstitialAd();
            loadInterstitial();
        }
        // v is the clicked View, whose id is its die's position in the game
        reloadDe(v.getId());
    }


    /**
     * Restarts the screen so the dice table is rebuilt from the database. The new instance takes
     * this one's place.
     */
    public void saveJeux()
    {
        Intent intentApp = new Intent(this, MainActivity.class);
        startActivity(intentApp);
        finish();
    }


    /**
     * Both bounds are included: with min 0 and max 3, nextInt(4) gives 0 to 3, plus 0. A new
     * Random is created on each call.
     */
    public int randomNumber(int min, int max) {
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }

    /**
     * Rerolls the entry at position selected and updates the view with that same id in place. All
     * store reads happen first, and the stores are closed before any view is touched. When the
     * face needs a different view type than the current one, the view is swapped at the same index
     * in the same row.
     */
    public void reloadDe(int selected)
    {
        //ChoixRandom new value
        jeuxBdd.open();
        deBdd.open();
        faceBdd.open();
        deFaceBdd.open();
        ArrayList<Integer> listDes = jeuxBdd.getAllDes();
        // Maps the position to its stored id through the game list, then loads that record to get
        // the id whose linked faces are read next.
        De deTmp = deBdd.getFirstDeWithId(listDes.get(selected));
        ArrayList<Integer> listFacesTmp = deFaceBdd.getAllFacesWithDeId(deTmp.getId());
        deTmp.setFaceIds(listFacesTmp);
        //A die without faces keeps the default face
        int random = 0;
        // Example: with 4 linked faces, randomNumber(0, 3) picks the index. With none, random
        // stays 0.
        if (listFacesTmp!=null && listFacesTmp.size()>0)
        {
            random = randomNumber(0,listFacesTmp.size()-1);
        }
        Face faceTmp = new Face();
        // This guard keeps the new Face() when the list is null or empty, which gives a "Non
        // définie" text button further down.
        if (listFacesTmp!=null && listFacesTmp.size()>random)
        {
            faceTmp = faceBdd.getFirstFaceWithId(listFacesTmp.get(random));
        }

        jeuxBdd.close();
        deBdd.close();
        faceBdd.close();
        deFaceBdd.close();

        // Same label rule as in onCreate.
        String bStr = "Non définie";
        if (faceTmp.getValeur()!=null)
        {
            if (!faceTmp.getValeur().equals(""))
            {
                bStr = faceTmp.getValeur();
            }
        }
        //FACE
        if (faceTmp.getImageSrc()!=null)
        {
            //FACE
            if (faceTmp.getTaltetro()!=null && faceTmp.getTaltetro().equals("N"))
            {
                Bitmap bf = BitmapFactory.decodeFile(faceTmp.getImageSrc());

                if (bf!=null)
                {
                    // The existing image button is reused and only its bitmap changes.
                    if(findViewById(selected) instanceof ImageButton)
                    {
                        ImageButton ibImg = findViewById(selected);
                        ibImg.setBackgroundColor(Color.TRANSPARENT);
                        ibImg.setImageBitmap(bf);

                    }
                    else
                    {
                        // A text button cannot show a bitmap, so it is removed and an ImageButton
                        // takes its place.
                        View childView = findViewById(selected);
                        ViewGroup parent = (ViewGroup) childView.getParent();
                        int index = parent.indexOfChild(childView);
                        parent.removeView(childView);

                        //edit
                        ImageButton ibImg = new ImageButton(this);
                        ibImg.setImageBitmap(bf);
                        ibImg.setBackgroundColor(Color.TRANSPARENT);
                        ibImg.setPadding(30, 0, 30, 0);
                        ibImg.setOnClickListener(this);
                        // Keeping the same id and listener means later taps and the floating
                        // button still reach this position.
                        ibImg.setId(selected);
                        //add
                        parent.addView(ibImg, index);


                    }

                }
                else
                {
                    //bitmap null
                    //El is ImageButton
                    if(findViewById(selected) instanceof ImageButton)
                    {
                        View childView = findViewById(selected);
                        ViewGroup parent = (ViewGroup) childView.getParent();
                        int index = parent.indexOfChild(childView);
                        parent.removeView(childView);

                        //edit
                        Button bFace = new Button(this);
                        bFace.setText(bStr);
                        bFace.setPadding(30, 0, 30, 0);
                        bFace.setOnClickListener(this);
                        bFace.setId(selected);
                        //add
                        parent.addView(bFace, index);


                    }
                    else
                    {
                        //element has text (Button)
                        Button bFace = findViewById(selected);
                        // The view is already a text button, so only its label changes.
                        bFace.setText(bStr);
                    }
                }
            }

            else
            {
                //Image from the drawable resources
                //El is ImageButton

                if(findViewById(selected) instanceof ImageButton)
                {
                    ImageButton ibImg = findViewById(selected);
                    ibImg.setBackgroundColor(Color.TRANSPARENT);
                    ibImg.setImageResource(getResources().getIdentifier(faceTmp.getImageSrc(), "drawable", "fr.taltetro.ddslite"));
                }
                else
                {
                    // Replaces a text button with an image button at the same index, keeping the
                    // same id and listener.
                    View childView = findViewById(selected);
                    ViewGroup parent = (ViewGroup) childView.getParent();
                    int index = parent.indexOfChild(childView);
                    parent.removeView(childView);

                    //edit
                    ImageButton ibImg = new ImageButton(this);
                    ibImg.setImageResource(getResources().getIdentifier(faceTmp.getImageSrc(), "drawable", "fr.taltetro.ddslite"));
                    ibImg.setBackgroundColor(Color.TRANSPARENT);
                    ibImg.setPadding(30, 0, 30, 0);
                    ibImg.setOnClickListener(this);
                    ibImg.setId(selected);
                    //add
                    parent.addView(ibImg, index);


                }
            }
        }
        //no image
        //El is ImageButton
        else
        {
            // With no image source, an image button is swapped for a text button. An existing text
            // button only gets its label updated.
            if(findViewById(selected) instanceof ImageButton)
            {
                View childView = findViewById(selected);
                ViewGroup parent = (ViewGroup) childView.getParent();
                int index = parent.indexOfChild(childView);
                parent.removeView(childView);

                //edit
                Button bFace = new Button(this);
                bFace.setText(bStr);
                bFace.setPadding(30, 0, 30, 0);
                bFace.setOnClickListener(this);
                bFace.setId(selected);
                //add
                parent.addView(bFace, index);


            }

            else
            {
                //element has text (Button)
                Button bFace = findViewById(selected);
                bFace.setText(bStr);
            }
        }
    }

    /**
     * Builds a new interstitial with the unit id from string resources. Its listener callbacks do
     * nothing, so loading, failure and closing have no effect on this screen.
     */
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
            }
        });
        return interstitialAd;
    }

    /**
     * Starts loading into the object currently held in mInterstitialAd, so it must follow
     * newInterstitialAd whenever that field is replaced.
     */
    private void loadInterstitial()
    {
        // Load the ad.
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * If the ad has not finished loading, this shows nothing, and the tap goes on to the reroll
     * without an ad.
     */
    private void showInterstitial()
    {
        // Show the ad if it's ready.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

}
