/*
 * Robolectric tests of the Location_History screen. Each test writes rows straight into the
 * saveLocation table of myLocation.db, opens the screen, and drives rows and dialogs through view
 * clicks. It then checks the database, started intents, toasts and clipboard. The main looper is
 * idled after clicks so posted work and dialog changes finish before the asserts.
 */
package com.zalvaro.remember.my.location;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Location_History screen;

    @Before
    public void setUp() throws Exception {
        // adClickThreshold is static, and one test lowers it to 1, so each test starts again from
        // 5.
        MainActivity.adClickThreshold = 5;
        // FileProvider caches its roots in a static map, but every test has its own data dir
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private field, so reflection must open it before it can be read and cleared.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private SQLiteDatabase db;

    /**
     * Opens the database once per test and creates the table if absent, so rows can be inserted
     * before the screen opens.
     */
    private SQLiteDatabase db() {
        if (db != null) return db;
        db = app.openOrCreateDatabase("myLocation.db", 0, null);
        db.execSQL("create table if not exists saveLocation(Id integer primary key autoincrement,mLat text,"
                + "mLong text,mAddress text,mNote text,mImagepsth text,mdateTime text)");
        return db;
    }

    private void insert(Object... row) {
        // Values go in column order Id, mLat, mLong, mAddress, mNote, mImagepsth, mdateTime. The
        // text "null" marks an absent note or image, which the list treats as none.
        db().execSQL("insert into saveLocation(Id,mLat,mLong,mAddress,mNote,mImagepsth,mdateTime) values(?,?,?,?,?,?,?)", row);
    }

    private String column(String col, int id) {
        try (Cursor c = db().rawQuery("select " + col + " from saveLocation where Id = ?", new String[]{"" + id})) {
            // "(no row)" lets the delete tests assert that a row is gone, distinct from an empty
            // column.
            return c.moveToFirst() ? c.getString(0) : "(no row)";
        }
    }

    private String imageFile() throws Exception {
        // A real 20x20 PNG in the files dir lets the list decode it into a BitmapDrawable. It also
        // lets FileProvider map it to a files/pic.png content URI.
        File f = new File(app.getFilesDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void open() {
        screen = Robolectric.buildActivity(Location_History.class,
                new Intent(app, Location_History.class).putExtra("themeName", "bluetheme")).setup().get();
        idle();
    }

    private View row(int pos) {
        // The RecyclerView makes view holders only after measure and layout. The 4000px height
        // fits every test row, since findViewHolderForAdapterPosition gives null for rows not laid
        // out.
        screen.historyList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        screen.historyList.layout(0, 0, 480, 4000);
        return screen.historyList.findViewHolderForAdapterPosition(pos).itemView;
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    private AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void confirm() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private Intent started() {
        // Pops the next started intent from the queue and returns null when none is waiting; the
        // interstitial case relies on that.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void listShowsSavedRowsOrEmptyLayout() throws Exception {
        // With no theme extra and an empty table, the empty layout shows and the list is hidden.
        screen = Robolectric.buildActivity(Location_History.class).setup().get(); // no theme extra
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linemty).getVisibility());
        assertEquals(View.GONE, screen.historyList.getVisibility());

        insert(1, "12.5", "77.1", "Main St 1", "buy milk", imageFile(), "16-12-2024 10:00");
        insert(2, "13.0", "78.0", "Park Rd", "null", "null", "17-12-2024 11:30");
        open();
        assertEquals(View.GONE, screen.findViewById(R.id.linemty).getVisibility());
        assertEquals(2, screen.historyList.getAdapter().getItemCount());
        View first = row(0), second = row(1);
        assertEquals("1", text(first, R.id.txtIdNo));
        assertEquals("Main St 1", text(first, R.id.txtListAddress));
        assertEquals("12.5 , 77.1", text(first, R.id.txtLatLang));
        assertEquals("16-12-2024 10:00", text(first, R.id.txtListDatetime));
        assertEquals("buy milk", text(first, R.id.txtNote));
        // A readable image path yields a decoded bitmap. The "null" image of the second row falls
        // back to map_img, and its "null" note hides txtNote.
        assertTrue(((ImageView) first.findViewById(R.id.imgTitleImage)).getDrawable() instanceof BitmapDrawable);
        assertEquals("Park Rd", text(second, R.id.txtListAddress));
        assertEquals(View.GONE, second.findViewById(R.id.txtNote).getVisibility());
        assertEquals(R.drawable.map_img, shadowOf(((ImageView) second.findViewById(R.id.imgTitleImage)).getDrawable()).getCreatedFromResId());

        // a row hidden for an empty note shows the note of the place it is bound to next
        screen.historyList.setItemAnimator(null);
        // Disabling the item animator makes notifyItemChanged rebind the same holder, so
        // assertSame can confirm the hidden note view is shown again.
        screen.locations.get(1).setNote("park left");
        screen.adapter.notifyItemChanged(1);
        screen.historyList.requestLayout();
        assertSame(second, row(1));
        assertEquals(View.VISIBLE, second.findViewById(R.id.txtNote).getVisibility());
    }

    private void assertOpensPlace(Intent intent, int id) {
        assertEquals(MapsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("showplace", intent.getStringExtra("category"));
        assertEquals(id, intent.getIntExtra("posId", -1));
    }

    @Test
    public void rowTapOpensPlaceAndEveryNthTapShowsInterstitialFirst() {
        // With a threshold of 1, four taps cover every case: a direct open, the threshold with no
        // ad, the threshold with a loaded ad, then a direct open after the reset.
        MainActivity.adClickThreshold = 1;
        insert(7, "12.5", "77.1", "Main St 1", "null", "null", "d");
        insert(8, "13.0", "78.0", "Park Rd", "null", "null", "d");
        open();
        click(row(0), R.id.mlin);
        assertOpensPlace(started(), 7);
        // at the threshold with no ad yet: opens directly and loads one
        click(row(0), R.id.mlin);
        assertOpensPlace(started(), 7);
        // at the threshold with the ad loaded: the ad shows, the place opens once it is dismissed
        row(0).findViewById(R.id.mlin).performClick();
        // While the ad is up, nothing is started. Idling the looper lets the dismissal run, and
        // only then does the place open.
        assertNull(started());
        idle();
        assertOpensPlace(started(), 7);
        // The "shared" preferences count under myCount is checked after the one ad shown.
        assertEquals(1, app.getSharedPreferences("shared", 0).getInt("myCount", 0));
        // the count starts again: the next tap opens directly
        row(0).findViewById(R.id.mlin).performClick();
        assertOpensPlace(started(), 7);
    }

    @Test
    public void rowCopiesLatLngAndSharesImageOrText() throws Exception {
        insert(1, "12.5", "77.1", "Main St 1", "null", imageFile(), "d");
        insert(2, "13.0", "78.0", "Park Rd", "null", "null", "d");
        open();
        // Copying puts "lat , lng" on the clipboard and shows the latlng_copy toast.
        click(row(0), R.id.txtCopy_latlng);
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals("12.5 , 77.1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.latlng_copy), ShadowToast.getTextOfLatestToast());

        click(row(0), R.id.imglistShare);
        // The share intent is wrapped in a chooser, so the real ACTION_SEND is read from its
        // EXTRA_INTENT.
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.zalvaro.remember.my.location.com.zalvaro.remember.my.location.provider/files/pic.png", stream.toString());
        // With an image the text carries a maps search link. The imageless row below gets a saddr
        // link and no stream.
        assertEquals("Address: Main St 1\nhttps://www.google.com/maps/search/?api=1&query=12.5,77.1",
                share.getStringExtra(Intent.EXTRA_TEXT));

        click(row(1), R.id.imglistShare);
        share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Address: Park Rd\nhttp://maps.google.com/maps?saddr=13.0,78.0", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void deleteOneRowThenAllAfterConfirm() {
        insert(1, "12.5", "77.1", "Main St 1", "null", "null", "d");
        insert(2, "13.0", "78.0", "Park Rd", "null", "null", "d");
        open();
        click(row(0), R.id.imglistDelete);
        confirm();
        // Deleting row 0 removes only Id 1, and the adapter shrinks to one item.
        assertEquals("(no row)", column("mAddress", 1));
        assertEquals("Park Rd", column("mAddress", 2));
        assertEquals(1, screen.historyList.getAdapter().getItemCount());

        // The delete-all icon lives outside the rows, so it is found in the activity's content
        // view.
        click(screen.findViewById(android.R.id.content), R.id.imgDeleteAllHistory);
        confirm();
        assertEquals("(no row)", column("mAddress", 2));
        assertEquals(0, screen.historyList.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.hist_delete_success), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the note dialog of the first row and returns its edit field.
     */
    private EditText noteDialog() {
        click(row(0), R.id.imglistnote);
        return dialog().findViewById(R.id.editNote);
    }

    private void saveNote(EditText edit, String note) {
        edit.setText(note);
        dialog().findViewById(R.id.txtAddNote).performClick();
        idle();
    }

    @Test
    public void noteDialogAddsUpdatesAndDeletesNote() {
        insert(3, "12.5", "77.1", "Main St 1", "null", "null", "d");
        open();
        saveNote(noteDialog(), "buy milk");
        assertEquals("buy milk", column("mNote", 3));
        assertEquals("buy milk", text(row(0), R.id.txtNote));

        EditText edit = noteDialog();
        assertEquals("buy milk", edit.getText().toString());
        // When a note already exists, the save button reads note_update instead of its add label.
        assertEquals(app.getString(R.string.note_update), ((TextView) dialog().findViewById(R.id.txtAddNote)).getText().toString());
        edit.setText("buy breads");
        // "buy breads" minus index 9 becomes "buy bread". The save button must stay enabled after
        // this deletion.
        edit.getText().delete(9, 10); // a deletion that leaves text keeps saving on
        assertTrue(dialog().findViewById(R.id.txtAddNote).isEnabled());
        saveNote(edit, "buy bread");
        assertEquals("buy bread", column("mNote", 3));
        assertEquals(app.getString(R.string.update_note_success), ShadowToast.getTextOfLatestToast());

        noteDialog();
        dialog().findViewById(R.id.imgDeleteNote).performClick();
        idle();
        confirm();
        // Deleting a note stores an empty string, not "null".
        assertEquals("", column("mNote", 3));
    }

    @Test
    public void noteDialogRejectsEmptySpacesAndNull() {
        insert(3, "12.5", "77.1", "Main St 1", "old", "null", "d");
        open();
        EditText edit = noteDialog();
        // Empty text, spaces only, and "null" in either case are all refused. Each sets the field
        // error, keeps "old" in the database and leaves the dialog open.
        for (String bad : new String[]{"", "   ", "null", "NULL"}) {
            saveNote(edit, bad);
            assertEquals(app.getString(R.string.note_empty), edit.getError().toString());
            assertEquals("old", column("mNote", 3));
            assertTrue(dialog().isShowing());
        }
    }

    /** Stands in for the device gallery: answers the picked image's file path. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so the provider instance that Robolectric builds reads the path the test set.
         */
        static String path;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // A cursor without a _data column gives the screen no path, which leads to the "Path
            // Not Found" toast.
            if (path == null) return new MatrixCursor(new String[]{"_id"}); // no path to read
            MatrixCursor c = new MatrixCursor(new String[]{"_data"});
            c.addRow(new Object[]{path});
            return c;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Picks "gallery" in the open chooser, returns the picked image and taps the preview's save. */
    private void pickFromGallery(String path, boolean update) {
        Gallery.path = path;
        // Registers under the authority used by the URI returned at the pick result below.
        Robolectric.setupContentProvider(Gallery.class, "gallery.test");
        // Position 1 of the chooser list is the gallery entry.
        dialog().getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Delivers RESULT_OK with the gallery URI to the screen's result handler, as a real pick
        // would.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.test/images/1")));
        idle();
        View preview = dialog().findViewById(R.id.linAddImage);
        // When the row already has an image, the preview's save button reads update_image.
        if (update) assertEquals(app.getString(R.string.update_image), text(preview, R.id.txtAddImage));
        click(preview, R.id.txtAddImage);
    }

    @Test
    public void imageIconAddsPictureFromGallery() {
        insert(4, "12.5", "77.1", "Main St 1", "null", "null", "d");
        insert(6, "13.0", "78.0", "Park Rd", "null", "null", "d");
        open();
        click(row(0), R.id.imglistImage);
        pickFromGallery("/sdcard/DCIM/a.jpg", false);
        assertEquals("/sdcard/DCIM/a.jpg", column("mImagepsth", 4));
        assertEquals(app.getString(R.string.image_success), ShadowToast.getTextOfLatestToast());

        // a picture without a path is not given the last pick's
        click(row(1), R.id.imglistImage);
        pickFromGallery(null, false);
        // Row 6 keeps "null" rather than row 4's earlier path, so a failed lookup does not reuse
        // the last pick.
        assertEquals("null", column("mImagepsth", 6));
        assertEquals("Path Not Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedImageIsViewedUpdatedAndDeleted() throws Exception {
        insert(5, "12.5", "77.1", "Main St 1", "null", imageFile(), "d");
        // The storage permission is granted before the screen opens, so this test runs with it
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        click(row(0), R.id.imgTitleImage);
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content://com.zalvaro.remember.my.location.com.zalvaro.remember.my.location.provider/files/pic.png", view.getDataString());
        assertEquals("image/*", view.getType());

        click(row(0), R.id.imglistImage);
        AlertDialog imageDialog = dialog();
        // Cancel closes the update dialog and leaves the stored path as it was.
        click(imageDialog.findViewById(R.id.linUpdateImage), R.id.txtCancelUpdate);
        assertFalse(imageDialog.isShowing());

        click(row(0), R.id.imglistImage);
        click(dialog().findViewById(R.id.linUpdateImage), R.id.txtUpdateImage);
        pickFromGallery("/sdcard/DCIM/b.jpg", true);
        assertEquals("/sdcard/DCIM/b.jpg", column("mImagepsth", 5));

        click(row(0), R.id.imglistImage);
        click(dialog().findViewById(R.id.linUpdateImage), R.id.txtDeleteImage);
        // Deleting the image stores an empty path, which the list reads as no image.
        assertEquals("", column("mImagepsth", 5));
    }
}
