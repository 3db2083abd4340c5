/*
 * Shows saved places from the saveLocation table as a list and wires each row's controls to
 * actions on that place: opening it on the map screen, viewing or replacing its photo, editing its
 * note, copying coordinates, sharing and deleting. onBindViewHolder opens the database and fills
 * the row, and every listener it attaches reads the row through the position captured at bind
 * time. The note and image listeners in this package reach back through public fields such as
 * database, locationId, currentNote and updateImage, so these fields are state shared between the
 * adapter and its dialogs. Once tapLimit map openings have been counted, the next tap may show an
 * interstitial ad instead. Several listeners cast context to Location_History, so the adapter must
 * be created with that activity.
 */
package app.location;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.location.model.Place;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.zalvaro.remember.my.location.Location_History;
import com.zalvaro.remember.my.location.MainActivity;
import com.zalvaro.remember.my.location.MapsActivity;
import com.zalvaro.remember.my.location.R;

import java.io.File;
import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must be the Location_History activity, because listeners cast it to that class and to
     * Activity for permission requests and showing ads.
     */
    public Context context;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public ArrayList<Place> items;
    /**
     * Forwarded unchanged to MapsActivity as the themeName extra whenever a place is opened.
     */
    public String themeName = "null";
    /**
     * Opened again on every bind and used by the note listeners without opening it themselves; it
     * is null until the first row is bound.
     */
    public SQLiteDatabase database;
    /**
     * tapCount counts direct map openings. tapLimit is overwritten from
     * MainActivity.adClickThreshold on each bind, so the initial 5 only holds until the first row
     * is bound.
     */
    public int tapCount = 0, tapLimit = 5;
    public static FrameLayout adPlaceholderLayout;
    public static RelativeLayout nativeAdsLayout;
    /**
     * Set to each row's position as it is bound, so between taps it names the last bound row; the
     * map tap overwrites it with the tapped row just before showing an ad.
     */
    public int boundPosition;
    /**
     * Used as the inflation root for the note dialog layout with attachToRoot false, so it only
     * supplies layout parameters.
     */
    public ViewGroup dialogParent;
    /**
     * Passed to Location_History.openImageChooser with the place id; UpdateImageClickListener sets
     * it to true before calling the chooser.
     */
    public boolean updateImage;
    /**
     * Id of the place whose note dialog was opened last. NoteDialogClickListener writes it, and
     * the save and delete-note listeners read it as their target row.
     */
    public int locationId;
    public String currentNote;
    /**
     * clickedPosition is the row whose list image was tapped last. permissionRequestCode is sent
     * with the storage permission request, and the activity receives the result with it.
     */
    public int clickedPosition, permissionRequestCode = 111;
    /**
     * While this is null, the ad branch of the row tap opens the place directly and starts a new
     * load.
     */
    public InterstitialAd interstitialAd = null;

    /**
     * Builds a plain ad request and loads the interstitial whose unit id comes from resources. The
     * result goes to InterstitialLoadCallback, which is handed this adapter.
     * (InterstitialLoadCallback is PlaceAdCallback.)
     */
    public static void loadInterstitialAd(HistoryAdapter adapter) {
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        AdRequest adRequest = requestBuilder.build();
        Context adContext = adapter.context;
        // Loading is asynchronous: this call returns at once, and the outcome reaches the adapter
        // only through the callback.
        InterstitialAd.load(adContext, adContext.getResources().getString(R.string.interstitial_ads), adRequest,
                new PlaceAdCallback(adapter));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        Log.d("mmm", "size = " + items.size());
        // Opening the database here keeps database valid for the listeners below and for the note
        // dialogs; the file is created on first use.
        database = context.openOrCreateDatabase("myLocation.db", Context.MODE_PRIVATE, null);

        // Creates the table on first run so later updates and deletes never hit a missing table,
        // and the if-not-exists clause makes repeating this on every bind a no-op.
        database.execSQL("create table if not exists saveLocation(Id integer primary key autoincrement,mLat text,mLong text,mAddress text,mNote text,mImagepsth text " +
                ",mdateTime text)");
        tapLimit = MainActivity.adClickThreshold; // set ads click each time
        // The cast holds because getItemViewType reports every row as type 0, which
        // onCreateViewHolder turns into an ItemViewHolder.
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;


        this.boundPosition = position;

        itemViewHolder.idText.setText(String.valueOf(items.get(position).id));
        itemViewHolder.noteText.setText(items.get(position).note);
        itemViewHolder.dateText.setText(items.get(position).dateTime);
        itemViewHolder.addressText.setText(items.get(position).address);
        // The copy button later copies this displayed "lat , lng" text, not the stored fields.
        itemViewHolder.latLngText.setText(items.get(position).latitude + " , " + items.get(position).longitude);

         // hide note text view if note empty
        if (items.get(position).note.isEmpty() || items.get(position).note.equalsIgnoreCase("null")) {
            itemViewHolder.noteText.setVisibility(View.GONE);
            itemViewHolder.noteIcon.setImageResource(R.drawable.gray_note);
        }
        // A recycled row may have been hidden for another place's empty note.
        else {
            itemViewHolder.noteText.setVisibility(View.VISIBLE);
            itemViewHolder.noteIcon.setImageResource(R.drawable.note_round);
        }

       //check image path  null
        if (items.get(itemViewHolder.getAdapterPosition()).imagePath.equalsIgnoreCase("null") ||
                items.get(itemViewHolder.getAdapterPosition()).imagePath == null ||
                items.get(itemViewHolder.getAdapterPosition()).imagePath.isEmpty()) {

            // With no usable path, both images fall back to drawables and the list image gets
            // padding.
            itemViewHolder.titleImage.setImageResource(R.drawable.map_img);
            itemViewHolder.listImage.setImageResource(R.drawable.gallery_new);
            itemViewHolder.listImage.setPadding(8, 4, 8, 4);
        } else {

            File imgFile = new File(items.get(itemViewHolder.getAdapterPosition()).imagePath);
            // check if file exist
            if (imgFile.exists()) {

                ImageView imgView = itemViewHolder.titleImage;
                String imgPath = imgFile.getAbsolutePath();
                BitmapFactory.Options options = new BitmapFactory.Options();

                // A first pass with inJustDecodeBounds reads only the image size into options, so
                // the sample size is chosen before any pixels load. If the file cannot be decoded,
                // the sizes come back as -1, no branch below fires and the factor stays 1.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imgPath, options);

                int targetHeight = 800;
                int targetWidth = 500;

                int height = options.outHeight;
                int width = options.outWidth;
                // RGB_565 stores two bytes per pixel instead of four and drops alpha, halving the
                // decoded bitmap's memory.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                int inSampleSize = 1;

                // Example: a photo 1800 wide and 2400 high gives round(2400/800) = 3 here. 1800/3
                // = 600 is still wider than 500, so the width rule below replaces the factor with
                // round(1800/500) = 4.
                if (height > targetHeight) {
                    inSampleSize = Math.round((float) height / (float) targetHeight);
                }

                int expectedWidth = width / inSampleSize;

                // The width rule replaces the height-based factor rather than combining with it,
                // and runs only when the height-scaled width still exceeds 500.
                if (expectedWidth > targetWidth) {

                    inSampleSize = Math.round((float) width / (float) targetWidth);
                }

                // The decoder uses the nearest power of two at or below this factor, so 3 decodes
                // at half size per side and 4 at a quarter.
                options.inSampleSize = inSampleSize;

                // The second pass must clear inJustDecodeBounds, otherwise decodeFile would again
                // return no bitmap.
                options.inJustDecodeBounds = false;

                Bitmap myBitmap = BitmapFactory.decodeFile(imgPath, options);
                imgView.setImageBitmap(myBitmap);

            } else {

                // A stored path whose file is gone gets the same placeholders as a row with no
                // path, but without the padding.
                itemViewHolder.titleImage.setImageResource(R.drawable.map_img);
                itemViewHolder.listImage.setImageResource(R.drawable.gallery_new);
            }


        }

        // Tapping the header image opens the stored photo in a viewer app, or the image chooser
        // when the file is missing; both need storage permission first, which below Android 6 is
        // granted at install.
        itemViewHolder.titleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // below Android 6 the permission is granted at install time
                boolean storageGranted = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                        || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                if (storageGranted) {
                    // Like every listener here, this reads items at the position captured when the
                    // row was bound; rebinding the row attaches a new listener.
                    final int locationId = items.get(position).id;
                    String imagePath = items.get(position).imagePath;

                    File photoFile = new File(imagePath);

                    if (photoFile.exists()) {

                        final Uri uri;


                        // The authority must match the FileProvider declared for the app, and the
                        // file must lie under one of its configured paths, or getUriForFile throws
                        // IllegalArgumentException.
                        uri = FileProvider.getUriForFile(context, context.getPackageName() + ".com.zalvaro.remember.my.location.provider", photoFile);

                        Intent mIntent = new Intent();
                        mIntent.setAction(android.content.Intent.ACTION_VIEW);
                        // Without this read grant the viewer app could not open the content URI.
                        mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        mIntent.setDataAndType(uri, "image/*");
                        context.startActivity(mIntent);
                    } else {

                        ((Location_History) context).openImageChooser(locationId, updateImage);

                    }
                } else {
                    // When permission is missing the tap only requests it, and the activity gets
                    // the result with code 111.
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                }
            }
        });


        // Opens the place on the map screen, except that once tapLimit openings have been counted
        // the tap shows an interstitial ad instead if one is loaded.
        itemViewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Example with tapLimit 5: taps one to five raise tapCount from 0 to 5 and open
                // the map directly; the sixth tap finds tapCount equal to tapLimit and goes to the
                // ad branch.
                if (tapCount != tapLimit) {
                    tapCount++;
                    final int locationId = items.get(position).id;

                    Intent intent = new Intent(context, MapsActivity.class);
                    // MapsActivity receives the mode "showplace", the theme and the place's
                    // database id, not its list position.
                    intent.putExtra("category", "showplace");
                    intent.putExtra("themeName", themeName);
                    intent.putExtra("posId", locationId);

                    context.startActivity(intent);
                } else if (tapCount == tapLimit) {
                    if (interstitialAd != null) {
                        // PlaceOpenCallback opens the row at boundPosition once the ad is closed,
                        // so it must be the tapped row, not the last one bound.
                        boundPosition = position;
                        // show needs an Activity, hence the cast of context.
                        interstitialAd.show((Activity) context);
                    } else {
                        // No ad is ready, so the place opens directly and a new load starts so a
                        // later tap can show one.
                        final int locationId = items.get(position).id;

                        Intent intent = new Intent(context, MapsActivity.class);
                        intent.putExtra("category", "showplace");
                        intent.putExtra("themeName", themeName);
                        intent.putExtra("posId", locationId);

                        context.startActivity(intent);
                        HistoryAdapter.loadInterstitialAd(HistoryAdapter.this);
                    }
                }

            }
        });

        // Copies the coordinate text shown in the row to the clipboard under the label "text" and
        // confirms with a toast.
        itemViewHolder.copyLatLngText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager)
                        context.getSystemService(Context.CLIPBOARD_SERVICE);

                ClipData clip = ClipData.newPlainText("text", itemViewHolder.latLngText.getText());

                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, context.getResources().getString(R.string.latlng_copy), Toast.LENGTH_SHORT).show();
            }
        });

        // The note icon gets its own listener object bound to this row's position. It opens the
        // note dialog and records the note and id on the adapter.
        itemViewHolder.noteIcon.setOnClickListener(new NoteDialogClickListener(this, position));
        itemViewHolder.listImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clickedPosition = position;
                // A row without a stored path goes straight to the image chooser. A row with one
                // opens a dialog that previews the photo and offers update, delete and cancel.
                if (items.get(clickedPosition).imagePath.equalsIgnoreCase("null")
                        || items.get(clickedPosition).imagePath.isEmpty()) {
                    ((Location_History) context).openImageChooser(items.get(position).id, updateImage);
                } else {

                    String imagePath = items.get(position).imagePath;
                    // Parsed only to feed setImageURI below; a plain file path gives a URI without
                    // a scheme, which ImageView then loads as a file path.
                    Uri filePath = Uri.parse(imagePath);
                    final int locationId = items.get(clickedPosition).id;
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                    LayoutInflater inflater = LayoutInflater.from(context);
                    View view = inflater.inflate(R.layout.image_dialog_layout, null);
                    dialogBuilder.setView(view);
                    // Not cancelable, so the back key and outside touches cannot close it; only
                    // its own buttons do.
                    dialogBuilder.setCancelable(false);

                    final AlertDialog alertDialog = dialogBuilder.create();


                    ImageView img = (ImageView) view.findViewById(R.id.imgDialog);
                    TextView txtAddImage = (TextView) view.findViewById(R.id.txtAddImage);
                    TextView txtAddImgCancel = (TextView) view.findViewById(R.id.txtimgCancel);
                    TextView txtCancelUpdate = (TextView) view.findViewById(R.id.txtCancelUpdate);
                    TextView txtDeleteImage = (TextView) view.findViewById(R.id.txtDeleteImage);
                    TextView txtUpdateImage = (TextView) view.findViewById(R.id.txtUpdateImage);
                    LinearLayout linUpdateImgLayout = (LinearLayout) view.findViewById(R.id.linUpdateImage);

                    linUpdateImgLayout.setVisibility(View.VISIBLE);
                    // The update listener gets the place's database id to pass on to the image
                    // chooser, while delete and cancel only need the adapter and the dialog.
                    txtUpdateImage.setOnClickListener(new UpdateImageClickListener(HistoryAdapter.this, alertDialog, locationId));


                    txtDeleteImage.setOnClickListener(new DeleteImageListener(HistoryAdapter.this, alertDialog));

                    txtCancelUpdate.setOnClickListener(new DismissClickListener(HistoryAdapter.this, alertDialog));

                    img.setImageURI(filePath);
                    alertDialog.show();
                }

            }
        });
        // Shares the place's address and a map search link built from the coordinates. The photo
        // is attached when its file exists; otherwise a plain-text message is sent.
        itemViewHolder.shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String imagePath = items.get(position).imagePath;
                String fLat = items.get(position).latitude;
                String fLng = items.get(position).longitude;
                String fAddr = items.get(position).address;

                // parseDouble throws NumberFormatException if the stored coordinate text is not a
                // number, so coordinates must be saved as plain decimal text.
                double lat = Double.parseDouble(fLat);
                double lng = Double.parseDouble(fLng);

                Intent intent;
                File fileWithinMyDir = new File(imagePath);

                if (fileWithinMyDir.exists()) {
                    Uri uri;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(context, context.getPackageName() + ".com.zalvaro.remember.my.location.provider", fileWithinMyDir);

                    } else {

                        uri = Uri.fromFile(fileWithinMyDir);
                    }

                    if (uri == null) {

                        return;

                    } else {
                        intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Have a look at  '" + context.getResources().getString(R.string.app_name) + "' ");
                        intent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.Address) + ": " + fAddr + "\n" + "https://www.google.com/maps/search/?api=1&query=" + lat + "," + lng);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.setType("image/*");
                        // Grants the receiving app read access to the attached image's content
                        // URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.sharevia)));

                    }


                } else {
                    String shareBody = context.getResources().getString(R.string.Address) + ": " + fAddr + "\n" + "http://maps.google.com/maps?saddr=" + lat + "," + lng;
                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Have a look at  '" + context.getResources().getString(R.string.app_name) + "' ");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                    context.startActivity(Intent.createChooser(sharingIntent, "Share via"));

                }
            }
        });

        // Asks for confirmation, then deletes the whole saved place by id; answering no leaves the
        // table untouched.
        itemViewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The place's database id is captured before the dialog opens, so the later answer
                // deletes this row.
                final int index = items.get(position).id;
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Delete History");
                builder.setMessage("Are You Sure Want To Delete History?");
                builder.setPositiveButton(context.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The id is compared as text, and SQLite applies the Id column's integer
                        // affinity, so '5' is converted to 5 and the row matches.
                        database.execSQL("delete from saveLocation where id = '" + index + "'");
                        Toast.makeText(context, context.getResources().getString(R.string.hist_delete_success), Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        ((Location_History) context).onResume();
                    }
                });
                builder.setNegativeButton(context.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dialog.cancel();


                    }
                });
                builder.show();


            }
        });


    }


    /**
     * Every row is reported as type 0, which onCreateViewHolder maps to the history row layout and
     * ItemViewHolder; the cast in onBindViewHolder depends on this.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Reads the "shared" preferences file once here. items keeps the caller's list reference, so
     * the adapter shows that same list.
     */
    public HistoryAdapter(Context context, ArrayList<Place> items, String themeName) {
        this.context = context;
        this.items = items;
        this.themeName = themeName;
        this.prefs = context.getSharedPreferences("shared", Context.MODE_PRIVATE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder vh;
        View v1;
        // Any view type other than 1 gets the history row layout; type 1 gets the ad layout.
        if (viewType != 1) {
            v1 = LayoutInflater.from(context).inflate(R.layout.history_list_item, viewGroup, false);
            vh = new ItemViewHolder(v1);
        } else {
            v1 = LayoutInflater.from(context).inflate(R.layout.native_ads_layout, viewGroup, false);
            vh = new AdViewHolder(v1);
        }
        return vh;
    }




    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the views of one history row, looked up once when the row is created so binding does
     * not search the layout again.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout mainLayout;
        public TextView idText;
        public TextView noteText;
        public TextView dateText;
        public TextView addressText;
        public TextView latLngText;
        public ImageView noteIcon;
        public ImageView listImage;
        public ImageView shareIcon;
        public ImageView deleteIcon;
        public ImageView titleImage;
        public TextView copyLatLngText;

        public ItemViewHolder(View itemView) {
            super(itemView);

            mainLayout = itemView.findViewById(R.id.mlin);
            idText = itemView.findViewById(R.id.txtIdNo);
            noteText = itemView.findViewById(R.id.txtNote);
            dateText = itemView.findViewById(R.id.txtListDatetime);
            addressText = itemView.findViewById(R.id.txtListAddress);
            noteIcon = itemView.findViewById(R.id.imglistnote);
            listImage = itemView.findViewById(R.id.imglistImage);
            shareIcon = itemView.findViewById(R.id.imglistShare);
            deleteIcon = itemView.findViewById(R.id.imglistDelete);
            titleImage = itemView.findViewById(R.id.imgTitleImage);
            latLngText = itemView.findViewById(R.id.txtLatLang);
            copyLatLngText = itemView.findViewById(R.id.txtCopy_latlng);


        }
    }

    /**
     * Writes the found ad views into the adapter's static fields, so they refer to the most
     * recently created ad row.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {


        public AdViewHolder(View itemView) {
            super(itemView);

            adPlaceholderLayout = itemView.findViewById(R.id.fl_adplaceholder);
            nativeAdsLayout = itemView.findViewById(R.id.relNativeAdsLayout);
        }
    }
}
