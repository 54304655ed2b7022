/*
 * Builds the dice editing screen by swapping the shared main layout's content for a table, then
 * filling it from DeBDD with one row per die, a face count per row from DeFaceBDD, and a final add
 * row. Each row's views get consecutive ids from a counter, four per row, and both onClick and
 * saveDes turn those ids back into a row index into des, so the table order and des must match.
 * Every change (add, delete, face selection) ends in saveDes, which stores the typed names and
 * restarts the activity to rebuild the table. The database helpers are opened just before each use
 * and closed straight after.
 */
package fr.taltetro.dds;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Lists every die whose taltetro is "N" as one table row, where the user can rename it, delete
 * it or pick its faces among the public faces.
 */
public class DeActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    /**
     * Points first to the placeholder content view, then to the inflated dice layout that replaces
     * it.
     */
    private View contentView;
    /**
     * Row index of the last clicked row; the face dialog's OK handler reads it after onClick has
     * returned, so it must stay set until then.
     */
    private int selectedDe;

    DeBDD deBdd;
    DeFaceBDD deFaceBdd;
    /**
     * Dice in table row order; position i is the row whose views have ids 4i to 4i+3.
     */
    ArrayList<De> des;

    FaceBDD faceBdd;
    /**
     * Public faces read once in onCreate; their positions are the item indices of the face picker
     * dialog.
     */
    ArrayList<Face> faces;

    private String TAG = "DDES";
    private int RESULT_LOAD_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Check permissions
        if(ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {}

        if(ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {}

        if(ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CAMERA)) {}

        if(ContextCompat.checkSelfPermission(this,
                Manifest.permission.INTERNET)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.INTERNET)) {}

        if(ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_NETWORK_STATE)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.ACCESS_NETWORK_STATE)) {}

        //Replace the content layout with the dice layout
        contentView = findViewById(R.id.content_layout);
        // The new layout goes in at the removed view's index so its place among the siblings is
        // kept; inflating with attachToRoot false takes layout parameters from parent and leaves
        // the adding to addView.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        int index = parent.indexOfChild(contentView);
        parent.removeView(contentView);
        contentView = getLayoutInflater().inflate(R.layout.des_main, parent, false);
        parent.addView(contentView, index);

        FloatingActionButton fab = findViewById(R.id.fab);
        // Looks the drawable up by name at runtime; getIdentifier returns 0 when no resource has
        // that name.
        int resId = getResources().getIdentifier("ic_menu_save", "drawable", getPackageName());
        fab.setImageResource(resId);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDes();
            }
        });

        //Drawer
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        //Get Data

        faceBdd = new FaceBDD(this);
        // Faces are loaded once and the helper is closed at once; the picker dialog in onClick
        // works from this list.
        faceBdd.open();
        faces = faceBdd.getAllPublicFaces();
        faceBdd.close();

        // Both helpers stay open across the row loop, since each row queries DeFaceBDD, and are
        // closed after it.
        deBdd = new DeBDD(this);
        deBdd.open();
        deFaceBdd = new DeFaceBDD(this);
        deFaceBdd.open();

        TableLayout tl = findViewById(R.id.tlDes);

        des = deBdd.getAllPublicDes();
        int j = 0;
        if (des != null) {

            for (int i = 0; i < des.size(); i++) {

                ImageButton ibDel = new ImageButton(this);
                resId = getResources().getIdentifier("ic_menu_delete", "drawable", getPackageName());
                ibDel.setImageResource(resId);
                ibDel.setPadding(30, 0, 30, 0);
                ibDel.setBackgroundColor(Color.TRANSPARENT);
                ibDel.setOnClickListener(this);

                TextView tvId = new TextView(this);
                tvId.setText("[" + String.valueOf(des.get(i).getId()) + "]");
                tvId.setPadding(30, 0, 30, 0);

                EditText etNom = new EditText(this);
                etNom.setText(des.get(i).getNom());
                etNom.setWidth(500);
                etNom.setPadding(30, 0, 30, 0);

                Button bFaces = new Button(this);
                // Asks the link table for this die's face ids; only the size of the result is used
                // here.
                ArrayList<Integer> faceIds = deFaceBdd.getAllFacesWithDeId(des.get(i).getId());
                int nbFaces = 0;
                if (faceIds != null) {
                    nbFaces = faceIds.size();
                }
                // The label follows the link count: 0 gives "0 face", 1 gives "1 face", 3 gives "3
                // faces".
                String bStr = String.valueOf(nbFaces) + " face";
                if (nbFaces > 1) bStr += "s";
                bFaces.setText(bStr);
                bFaces.setPadding(30, 0, 30, 0);
                bFaces.setOnClickListener(this);

                // Each row uses four consecutive view ids: delete, id, name, faces
                ibDel.setId(j);
                j++;
                tvId.setId(j);
                j++;
                etNom.setId(j);
                j++;
                bFaces.setId(j);
                j++;

                TableRow tr = new TableRow(this);
                tr.addView(ibDel);
                tr.addView(tvId);
                tr.addView(etNom);
                tr.addView(bFaces);

                tr.setPadding(0, 15, 0, 15);
                tr.setGravity(Gravity.CENTER_VERTICAL);

                tl.addView(tr);
                findViewById(R.id.des_layout).requestFocus();
            }
        }
        // Closed here; onClick and saveDes reopen them when they need them.
        deBdd.close();
        deFaceBdd.close();

        TableRow tr = new TableRow(this);
        ImageButton ibAdd = new ImageButton(this);
        resId = getResources().getIdentifier("ic_menu_add", "drawable", getPackageName());
        ibAdd.setImageResource(resId);
        ibAdd.setPadding(30, 0, 30, 0);
        ibAdd.setBackgroundColor(Color.TRANSPARENT);
        // Adds a blank die, then calls saveDes, which stores the names still being edited before
        // the restart reads the table again, new die included.
        ibAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deBdd.open();
                deBdd.insertDe();
                deBdd.close();
                saveDes();
            }
        });
        tr.addView(ibAdd);
        tr.setGravity(Gravity.CENTER_VERTICAL);

        tl.addView(tr);

    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer is closed first; only with it shut does Back leave the screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Defers to the base class, so no menu item is handled here.
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Intent intentApp;
        int id = item.getItemId();

        // Face creation and the game screen open on top of this one, while the dice entry restarts
        // this activity and finishes the current instance.
        if (id == R.id.nav_camera) {
            Toast.makeText(this, "Création des faces", Toast.LENGTH_LONG).show();
            intentApp = new Intent(this, FaceActivity.class);
            startActivity(intentApp);
        } else if (id == R.id.nav_gallery) {
            Toast.makeText(this, "Création des des", Toast.LENGTH_LONG).show();
            intentApp = new Intent(this, DeActivity.class);
            startActivity(intentApp);
            finish();
        } else if (id == R.id.nav_slideshow) {
            Toast.makeText(this, "Jouer...", Toast.LENGTH_LONG).show();
            intentApp = new Intent(this, MainActivity.class);
            startActivity(intentApp);
        }

        // The drawer is closed whatever item was chosen, and true marks the item as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the delete buttons (ids 4i) and face buttons (ids 4i+3) get this listener, so an
        // even id means delete and an odd one means faces.
        if (v.getId() % 2 == 0) {
            // Dividing by four gives the row index, e.g. id 7 gives row 1. It indexes des, which
            // matches the table rows built in onCreate.
            selectedDe = v.getId() / 4;
            deBdd.open();
            // The die row goes first, then its face links and its place in the game. saveDes then
            // redraws the screen.
            deBdd.removeDeWithID(des.get(selectedDe).getId());
            deBdd.close();
            deFaceBdd.open();
            deFaceBdd.removeDeFacesWithDeID(des.get(selectedDe).getId());
            deFaceBdd.close();
            JeuxBDD jeuxBdd = new JeuxBDD(this);
            jeuxBdd.open();
            jeuxBdd.removeDeWithId(des.get(selectedDe).getId());
            jeuxBdd.close();
            // des still holds the removed die and its name field is still on screen, so saveDes'
            // update for that id matches no row; the restart then drops the row.
            saveDes();
        } else {
            selectedDe = v.getId() / 4;
            // isSelected and selectedItems hold positions in faces, while selectedFaces holds face
            // ids. The int id is boxed, so contains matches by value.
            boolean[] isSelected = new boolean[faces.size()];

            deFaceBdd.open();
            ArrayList<Integer> selectedFaces = deFaceBdd.getAllFacesWithDeId(des.get(selectedDe).getId());
            deFaceBdd.close();

            // Starts with the positions already linked, so pressing OK with no change writes the
            // same set back.
            final ArrayList selectedItems = new ArrayList();
            final ArrayList<String> faceValueList = new ArrayList<String>();
            if (faces != null) {
                for (int i = 0; i < faces.size(); i++) {
                    faceValueList.add(faces.get(i).getValeur());
                    if (selectedFaces.contains(faces.get(i).getId())) {
                        isSelected[i] = true;
                        selectedItems.add(i);
                    }
                }
            }
            CharSequence[] items = faceValueList.toArray(new CharSequence[faceValueList.size()]);
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle("Séléction des faces")
                    .setMultiChoiceItems(items, isSelected, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int indexSelected, boolean isChecked) {
                            if (isChecked) {
                                selectedItems.add(indexSelected);
                            } else if (selectedItems.contains(indexSelected)) {
                                // Integer.valueOf makes remove drop the matching value; remove
                                // with a plain int would drop the element at that position
                                // instead.
                                selectedItems.remove(Integer.valueOf(indexSelected));
                            }
                        }
                    })
                    // Set the action buttons
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            if (selectedItems != null) {
                                // Replaces the die's links wholesale: all are deleted, then one is
                                // inserted per checked position, mapped to a face id through
                                // faces, e.g. positions 0 and 2 link faces.get(0).getId() and
                                // faces.get(2).getId().
                                deFaceBdd.open();
                                deFaceBdd.removeDeFacesWithDeID(des.get(selectedDe).getId());
                                for (int i = 0; i < selectedItems.size(); i++) {
                                    deFaceBdd.insertDeFace(des.get(selectedDe).getId(),
                                            faces.get((Integer) selectedItems.get(i)).getId());

                                }
                                deFaceBdd.close();
                            }
                            // Restarts the screen so the button shows the new face count.
                            saveDes();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                        // Cancel writes nothing, so the links stay as they were.
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    })
                    .create();
            dialog.show();

        }
    }

    /**
     * Copies each name field back into des and the DES table, then starts a fresh DeActivity in
     * place of this one so the table is rebuilt from the database.
     */
    public void saveDes() {
        deBdd.open();
        if (des != null) {
            // j walks to the name field, the third view of each row with id 4i+2: row 0 reads id
            // 2, row 1 reads 6, row 2 reads 10.
            int j = 0;
            for (int i = 0; i < des.size(); i++) {

                j += 2;
                EditText et = findViewById(j);
                j += 2;

                // The typed text goes into the De before it is written, keyed by the die's own
                // database id rather than its row.
                des.get(i).setNom(et.getText().toString());

                deBdd.updateDe(des.get(i).getId(), des.get(i));
            }
        }
        deBdd.close();
        Intent intentApp = new Intent(this, DeActivity.class);
        startActivity(intentApp);
        finish();
    }
}
