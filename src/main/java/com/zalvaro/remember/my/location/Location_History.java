/*
 * Lists saved locations from the local SQLite table saveLocation, and lets the user delete them
 * all or attach a picture to one row. onCreate opens or creates the database, reads every row into
 * Place objects and hands them to HistoryAdapter. onResume rereads the table and builds a new
 * adapter, and the delete and image dialogs call it directly to refresh the list. Picking a
 * picture takes three calls: openImageChooser stores the target row Id and the update flag in
 * fields and starts the camera or gallery, onActivityResult filters the reply, and
 * handleImageResult resolves a file path and writes it into the row when the user confirms.
 */
package com.zalvaro.remember.my.location;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import app.location.HistoryAdapter;
import app.location.model.Place;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class Location_History extends AppCompatActivity {

    public ArrayList<Place> locations;
    public HistoryAdapter adapter;
    public SQLiteDatabase database;
    /**
     * Cursor over the whole table that the delete-all button tests for a first row; onCreate sets
     * it, and each onResume closes it and puts the new one in its place.
     */
    public Cursor cursor;
    public Toolbar toolbar;
    public RecyclerView historyList;
    public ImageView deleteAllButton;
    public String themeName;
    /**
     * Id of the row the next picked picture is written to; set by openImageChooser and read when
     * the add button in the image dialog is pressed.
     */
    public int locationId;
    public LinearLayout emptyLayout;
    public AdView bannerAd;
    public FrameLayout adContainer;
    /**
     * True when the picture replaces an existing one; this only changes the add button's label to
     * the update text.
     */
    public boolean isUpdate;
    /**
     * Request codes passed to startActivityForResult and compared in onActivityResult; they must
     * stay distinct so the two sources can be told apart.
     */
    public int requestCamera = 0, requestGallery = 1;
    /**
     * File path of the last picked picture, or null; reset at the start of each result and saved
     * only when it is non-empty and not the text "null".
     */
    public String imagePath = null;
    /**
     * Camera result kept between steps: first the thumbnail, then the picture read back from the
     * MediaStore entry at imageUri.
     */
    public Bitmap bitmap;
    public Uri imageUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_history);
        // The database file is private to the app, and the create statement only runs when the
        // table is absent, so existing rows survive each start.
        database = this.openOrCreateDatabase("myLocation.db", MODE_PRIVATE, null);
        database.execSQL("create table if not exists saveLocation(" +
                "Id integer primary key autoincrement," +
                "mLat text," +
                "mLong text," +
                "mAddress text," +
                "mNote text," +
                "mImagepsth text ," +
                "mdateTime text)");

        historyList = findViewById(R.id.recyclerHistory);
        emptyLayout = findViewById(R.id.linemty);
        toolbar = findViewById(R.id.toolbarHistory);
        deleteAllButton = findViewById(R.id.imgDeleteAllHistory);
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            themeName = extras.getString("themeName");
        }
        // No theme extra: a name that matches none, so the default colours stay.
        if (themeName == null) {
            themeName = "";
        }

        adContainer = findViewById(R.id.add_conteonar_view);
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(getResources().getString(R.string.banner_ads));
        adContainer.addView(bannerAd);

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdRequest adRequest = adRequestBuilder.build();
        // Width -1 makes the banner fill the container's width; the height is 70 dp.
        AdSize adSize = new AdSize(-1, 70);
        bannerAd.setAdSize(adSize);
        bannerAd.loadAd(adRequest);

        // Names are compared ignoring case; an unknown or empty name matches no branch and leaves
        // the status bar and toolbar colours the layout sets.
        if (themeName.equalsIgnoreCase("bluetheme")) {
            applyTheme(R.color.theme_light_blue);
        } else if (themeName.equalsIgnoreCase("grayTheme")) {
            applyTheme(R.color.theme_gray);
        } else if (themeName.equalsIgnoreCase("greenTheme")) {
            applyTheme(R.color.theme_green);
        } else if (themeName.equalsIgnoreCase("maroonTheme")) {
            applyTheme(R.color.theme_dark_blue);
        } else if (themeName.equalsIgnoreCase("orangeTheme")) {
            applyTheme(R.color.theme_dark_green);
        }

        locations = new ArrayList<>();
        locations.clear();

        historyList.setHasFixedSize(true);
        historyList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Columns are read below by position, so each getter depends on the column order of the
        // create statement above; moving a column there shifts what every setter receives.
        cursor = database.rawQuery("select * from saveLocation", null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Place history = new Place();
                    history.setIndex(cursor.getInt(0));
                    history.setTitle(cursor.getString(1));
                    history.setDescription(cursor.getString(2));
                    history.setImagePath(cursor.getString(3));
                    history.setNote(cursor.getString(4));
                    history.setTime(cursor.getString(5));
                    history.setDate(cursor.getString(6));

                    locations.add(history);
                    // The views switch only when a row exists, so with an empty table they keep
                    // the layout's visibility until onResume sets the empty view.
                    emptyLayout.setVisibility(View.GONE);
                    historyList.setVisibility(View.VISIBLE);

                } while (cursor.moveToNext());
            }
        }

        // This adapter is replaced in onResume, which the lifecycle runs right after onCreate.
        adapter = new HistoryAdapter(Location_History.this, locations, themeName);
        historyList.setAdapter(adapter);

        deleteAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The confirmation dialog appears only when the cursor from onCreate has a first
                // row; otherwise a not-found toast is shown.
                // (onResume puts the cursor of each reload there, so a delete is seen.)
                if (cursor != null && cursor.moveToFirst()) {

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(Location_History.this);
                    alertDialog.setTitle("Delete All History");
                    alertDialog.setMessage("Are you sure want to delete all history?");
                    alertDialog.setIcon(R.drawable.delete_red);

                    alertDialog.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Removes every row but keeps the table. onResume then reloads an
                            // empty list, shows the empty view and stores a cursor with no first
                            // row, so a second press shows the not-found toast.
                            database.execSQL("delete from saveLocation");
                            Toast.makeText(Location_History.this, getResources().getString(R.string.hist_delete_success), Toast.LENGTH_SHORT).show();

                            dialog.dismiss();
                            onResume();
                        }
                    });
                    alertDialog.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            dialog.cancel();
                        }
                    });

                    alertDialog.show();

                } else {
                    Toast.makeText(Location_History.this, getResources().getString(R.string.data_not_found), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public void onResume() {

        super.onResume();

        // locations is null only before onCreate has run; after that the list is cleared and
        // refilled in place from a fresh query.
        if (locations != null) {
            locations.clear();
            Cursor cursor = database.rawQuery("select * from saveLocation", null);
            // The delete-all button checks this fresh cursor from now on; the one it held is closed.
            if (this.cursor != null && this.cursor != cursor) {
                this.cursor.close();
            }
            this.cursor = cursor;
            // Both views stay like this when no row is read below.
            emptyLayout.setVisibility(View.VISIBLE);
            historyList.setVisibility(View.GONE);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        Place historyLocation = new Place();

                        historyLocation.setIndex(cursor.getInt(0));
                        // Logs each row Id under the tag mmm while loading.
                        Log.d("mmm",String.valueOf(cursor.getInt(0)));
                        historyLocation.setTitle(cursor.getString(1));
                        historyLocation.setDescription(cursor.getString(2));
                        historyLocation.setImagePath(cursor.getString(3));
                        historyLocation.setNote(cursor.getString(4));
                        historyLocation.setTime(cursor.getString(5));
                        historyLocation.setDate(cursor.getString(6));
                        locations.add(historyLocation);
                        emptyLayout.setVisibility(View.GONE);
                        historyList.setVisibility(View.VISIBLE);
                    } while (cursor.moveToNext());
                }

                // A new adapter over the refilled list replaces the old one on every reload.
                adapter = new HistoryAdapter(Location_History.this, locations, themeName);
                historyList.setAdapter(adapter);

            }
        }
    }

    /**
     * Colours the status bar and toolbar from one colour resource; toolbar must already be bound,
     * so this is called only after the findViewById calls in onCreate.
     */
    public void applyTheme(int colorResourceName) {
        getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), colorResourceName));
        toolbar.setBackgroundColor(getResources().getColor(colorResourceName));
    }

    /**
     * Shows a three-item chooser. The camera item starts image capture under requestCamera, the
     * gallery item starts a pick from external images under requestGallery, and Cancel just closes
     * the dialog. show returns at once, so the fields below are set before any choice is made, and
     * the later result handling reads them.
     */
    public void openImageChooser(final int locationId, boolean isUpdateImage) {

        final CharSequence option[] = {"Capture Camera", "Select to Gallary", "Cancel"};

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Add Image");
        alert.setItems(option, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int select) {
                if (option[select].equals("Capture Camera")) {

                    Intent cameraCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(cameraCapture, requestCamera);

                } else if (option[select].equals("Select to Gallary")) {

                    Intent gallary = Intent.createChooser(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "Select File");
                    startActivityForResult(gallary, requestGallery);

                } else if (!option[select].equals("Cancel")) {
                    return;
                }
                dialog.dismiss();
            }
        });
        alert.show();
        isUpdate = isUpdateImage;
        this.locationId = locationId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no Intent, or under another request code, are dropped, so handleImageResult
        // always gets non-null data; the update flag comes from the field set by openImageChooser.
        if (data != null && (requestCode == requestCamera || requestCode == requestGallery)) {
            handleImageResult(data, requestCode, isUpdate);
        }
    }

    /**
     * Opens a dialog that previews the picked picture and tries to turn the result into a file
     * path. For a camera result, the thumbnail in the extra "data" is inserted into MediaStore,
     * and its URI is shown and queried. For a gallery result, the returned URI is shown and
     * queried. Only the add button writes anything: it stores the path in the row whose Id is
     * locationId.
     */
    public void handleImageResult(Intent data, int requestCode, boolean isUpdate) {
        // A new pick starts with no path, so a failed lookup cannot leave the last pick's.
        imagePath = null;

        AlertDialog.Builder alert = new AlertDialog.Builder(Location_History.this);
        View layout = getLayoutInflater().inflate(R.layout.image_dialog_layout, null);
        alert.setView(layout);
        // Not cancelable, so neither back nor a tap outside closes it; only the add button after a
        // successful save, or the cancel text, dismisses it.
        alert.setCancelable(false);

        final AlertDialog dialog = alert.create();

        final ImageView imgDialog = layout.findViewById(R.id.imgDialog);
        final TextView txtAddImage = layout.findViewById(R.id.txtAddImage);
        final TextView txtimgCancel = layout.findViewById(R.id.txtimgCancel);
        LinearLayout addImageLayout = layout.findViewById(R.id.linAddImage);

        addImageLayout.setVisibility(View.VISIBLE);

        if (isUpdate) {
            txtAddImage.setText(getResources().getString(R.string.update_image));
        }


        if (requestCode == requestCamera) {
            // A camera result without extras leaves bitmap unset and imagePath null, so the dialog
            // opens with no preview and add shows the not-found toast.
            if (data.getExtras() != null) {
                bitmap = (Bitmap) data.getExtras().get("data");

                ContentResolver cr = getApplicationContext().getContentResolver();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                // Stores the thumbnail as a new MediaStore picture; the returned content URI
                // string, not the Intent, is what gets previewed and looked up.
                String bitmapPath = MediaStore.Images.Media.insertImage(cr, bitmap, "Title", null);
                imageUri = Uri.parse(bitmapPath);
                imgDialog.setImageURI(imageUri);

                try {
                    // Replaces the thumbnail with the bitmap read back from that entry; on failure
                    // the stack trace is printed and the thumbnail stays.
                    bitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), imageUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    if (getContentResolver() != null) {
                        // Reads the DATA column of the first row behind the URI to get a file
                        // path. A missing column or an empty cursor throws and is swallowed,
                        // leaving imagePath null.
                        Cursor cursor = getContentResolver().query(imageUri, null, null, null, null);
                        if (cursor != null) {
                            cursor.moveToFirst();
                            imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                            cursor.close();
                        }
                    }
                } catch (Exception e) {
                    // the image path stays unset when it cannot be read
                }
            }

        } else if (requestCode == requestGallery) {
            final Uri uri = data.getData();
            imgDialog.setImageURI(uri);
            try {
                if (getContentResolver() != null) {
                    Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                // the image path stays unset when it cannot be read
            }
        } else {
            Toast.makeText(this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
        }

        txtAddImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Example: a gallery pick whose DATA holds a file path passes all three checks, so
                // the row is updated, the dialog closes and onResume reloads. A null DATA, "" or
                // the text "null" keeps the dialog open and shows a toast.
                if (imagePath != null && !imagePath.isEmpty() && !imagePath.equalsIgnoreCase("null")) {
                    // Bound arguments keep the path out of the SQL text; the where clause matches
                    // the Id column because SQLite column names ignore case.
                    database.execSQL("update saveLocation set mImagepsth = ? where id = ?", new Object[]{imagePath, locationId});
                    dialog.dismiss();
                    // Called directly to reread the table into a new adapter so the list shows the
                    // new path.
                    onResume();

                    Toast.makeText(Location_History.this, getResources().getString(R.string.image_success), Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(Location_History.this, "Path Not Found", Toast.LENGTH_SHORT).show();
                }

            }
        });
        txtimgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after finishing, so the slide animation replaces the default exit.
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
    }
}
