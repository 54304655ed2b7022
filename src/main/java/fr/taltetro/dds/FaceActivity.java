package fr.taltetro.dds;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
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
 * Lists every face whose taltetro is "N" as one table row, where the user can change its value,
 * delete it or pick its image in the gallery. The faces' twin of DeActivity.
 */
public class FaceActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    private View contentView;
    private int selectedFace;

    FaceBDD faceBdd;
    DeFaceBDD deFaceBdd;
    ArrayList<Face> faces;

    private int RESULT_LOAD_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Replace the content layout with the faces layout, at the same child index
        contentView = findViewById(R.id.content_layout);
        ViewGroup parent = (ViewGroup) contentView.getParent();
        int index = parent.indexOfChild(contentView);
        parent.removeView(contentView);
        contentView = getLayoutInflater().inflate(R.layout.faces_main, parent, false);
        parent.addView(contentView, index);

        FloatingActionButton fab = findViewById(R.id.fab);
        int resId = getResources().getIdentifier("ic_menu_save", "drawable", getPackageName());
        fab.setImageResource(resId);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveFaces();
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
        faceBdd.open();
        faces = faceBdd.getAllPublicFaces();
        faceBdd.close();
        deFaceBdd = new DeFaceBDD(this);

        TableLayout tl = findViewById(R.id.tlFaces);

        int j = 0;
        for (int i = 0; i < faces.size(); i++) {

            ImageButton ibDel = new ImageButton(this);
            resId = getResources().getIdentifier("ic_menu_delete", "drawable", getPackageName());
            ibDel.setImageResource(resId);
            ibDel.setPadding(30, 0, 30, 0);
            ibDel.setBackgroundColor(Color.TRANSPARENT);
            ibDel.setOnClickListener(this);

            TextView tvId = new TextView(this);
            tvId.setText("[" + String.valueOf(faces.get(i).getId()) + "]");
            tvId.setPadding(30, 0, 30, 0);

            EditText etValeur = new EditText(this);
            etValeur.setText(faces.get(i).getValeur());
            etValeur.setWidth(500);
            etValeur.setPadding(30, 0, 30, 0);

            // The face's image when its file decodes, else its value as text
            View vImage;
            Bitmap bf = null;
            if (faces.get(i).getImageSrc() != null) {
                bf = BitmapFactory.decodeFile(faces.get(i).getImageSrc());
            }
            if (bf != null) {
                ImageButton ibImg = new ImageButton(this);
                ibImg.setImageBitmap(bf);
                ibImg.setBackgroundColor(Color.TRANSPARENT);
                vImage = ibImg;
            } else {
                Button bImg = new Button(this);
                String bStr = "Non définie";
                if (!faces.get(i).getValeur().equals("")) {
                    bStr = faces.get(i).getValeur();
                }
                bImg.setText(bStr);
                vImage = bImg;
            }
            vImage.setPadding(30, 0, 30, 0);
            vImage.setOnClickListener(this);

            // Each row uses four consecutive view ids: delete, id, value, image
            ibDel.setId(j);
            j++;
            tvId.setId(j);
            j++;
            etValeur.setId(j);
            j++;
            vImage.setId(j);
            j++;

            TableRow tr = new TableRow(this);
            tr.addView(ibDel);
            tr.addView(tvId);
            tr.addView(etValeur);
            tr.addView(vImage);

            tr.setPadding(0, 15, 0, 15);
            tr.setGravity(Gravity.CENTER_VERTICAL);

            tl.addView(tr);
            findViewById(R.id.faces_layout).requestFocus();
        }

        TableRow tr = new TableRow(this);
        ImageButton ibAdd = new ImageButton(this);
        resId = getResources().getIdentifier("ic_menu_add", "drawable", getPackageName());
        ibAdd.setImageResource(resId);
        ibAdd.setPadding(30, 0, 30, 0);
        ibAdd.setBackgroundColor(Color.TRANSPARENT);
        // A blank face is inserted first, then saveFaces stores the values typed so far and
        // restarts the screen, which shows the new row.
        ibAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                faceBdd.open();
                faceBdd.insertFace();
                faceBdd.close();
                saveFaces();
            }
        });
        tr.addView(ibAdd);
        tr.setGravity(Gravity.CENTER_VERTICAL);

        tl.addView(tr);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Intent intentApp;
        int id = item.getItemId();

        if (id == R.id.nav_camera) {
            Toast.makeText(this, "Création des faces", Toast.LENGTH_LONG).show();
            intentApp = new Intent(this, FaceActivity.class);
            startActivity(intentApp);
            finish();
        } else if (id == R.id.nav_gallery) {
            Toast.makeText(this, "Création des des", Toast.LENGTH_LONG).show();
            intentApp = new Intent(this, DeActivity.class);
            startActivity(intentApp);
        } else if (id == R.id.nav_slideshow) {
            Toast.makeText(this, "Jouer...", Toast.LENGTH_LONG).show();
            intentApp = new Intent(this, MainActivity.class);
            startActivity(intentApp);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the delete and image buttons have this listener: delete is 4i (even), image 4i+3
        selectedFace = v.getId() / 4;
        if (v.getId() % 2 == 0) {
            // The face goes first, then its links to dice. saveFaces then redraws the screen.
            faceBdd.open();
            faceBdd.removeFaceWithID(faces.get(selectedFace).getId());
            faceBdd.close();
            deFaceBdd.open();
            deFaceBdd.removeDeFacesWithFaceID(faces.get(selectedFace).getId());
            deFaceBdd.close();
            saveFaces();
        } else {
            Intent intentGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intentGallery, RESULT_LOAD_IMAGE);
        }
    }

    /**
     * The gallery answers with the picked image's uri. Its file path becomes the image source of
     * the selected face, which saveFaces stores.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();
            faces.get(selectedFace).setImageSrc(cursor.getString(cursor.getColumnIndex(filePathColumn[0])));
            cursor.close();
            saveFaces();
        }
    }

    /**
     * Copies each value field back into faces and the FACES table, with the image sources, then
     * starts a fresh FaceActivity in place of this one so the table is rebuilt from the database.
     */
    public void saveFaces() {
        faceBdd.open();
        for (int i = 0; i < faces.size(); i++) {
            // The value field of row i is id 4i+2
            EditText et = findViewById(4 * i + 2);
            faces.get(i).setValeur(et.getText().toString());
            faceBdd.updateFace(faces.get(i).getId(), faces.get(i));
        }
        faceBdd.close();
        Intent intentApp = new Intent(this, FaceActivity.class);
        startActivity(intentApp);
        finish();
    }
}
