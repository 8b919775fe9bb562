/*
 * Drives Main2Activity under Robolectric the way a user would: through the launcher's buttons, the
 * photo-choice dialog, the form fields and the border dialog. Helpers open the screen and read
 * views, preferences and the gallery. build() takes a new biodata without a photo through to a
 * chosen border, so later tests can check the drawn result, saving, editing and closing. The
 * preferences under MY_PREFS_NAME link the steps: a build writes every field and btnon, and an
 * edit start reads them back.
 */
package com.iw.biodatamakermarathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the picked photo and draws the saved biodata for real
public class Main2ActivityTest {

    /**
     * These are the same preferences the activities read and write, so tests can seed them or
     * check what was stored.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
    }

    /** Opens Main2Activity through the launcher's "new" or "edit" button. */
    private static Main2Activity start(String mode) {
        // Starting through the real launcher means the QQQ extra is the one MainActivity sends,
        // not one written by hand.
        MainActivity launcher = MainActivityTest.launch().get();
        Intent intent = MainActivityTest.tap(launcher, mode.equals("edit") ? R.id.editbio : R.id.newbio);
        // setup() runs create, start and resume, so any dialog shown on start is already the
        // latest one.
        return Robolectric.buildActivity(Main2Activity.class, intent).setup().get();
    }

    /** A 30 px wide picture in the gallery, as the picker would return it. */
    private static Uri photo() {
        // insertImage returns the picture's content URI as a string. The 30 px width is what the
        // tests later check on the shown image.
        return Uri.parse(MediaStore.Images.Media.insertImage(RuntimeEnvironment.getApplication().getContentResolver(),
                Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888), "photo", null));
    }

    private static int galleryImages() {
        // Counts every picture in the gallery. Tests that check this count never call photo(), so
        // the count starts at zero.
        return RuntimeEnvironment.getApplication().getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null).getCount();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    /** Taps "with photo" in the photo choice and returns the gallery pick that it started. */
    private static ShadowActivity.IntentForResult pick(Main2Activity activity) {
        // On a "new" start the latest dialog is the photo choice.
        click(ShadowDialog.getLatestDialog(), R.id.wimg);
        // Takes the gallery pick that the tap started, so a test can answer it through
        // receiveResult.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** A new biodata without a photo, with a few fields filled, built in the given border. */
    private static Main2Activity build(int border) {
        // Choosing "without photo" opens the form. Six fields are then typed and the rest stay
        // empty, which the later assertions on empty lines rely on.
        Main2Activity activity = start("new");
        click(ShadowDialog.getLatestDialog(), R.id.woimg);
        type(activity, R.id.startt, "Biodata");
        type(activity, R.id.startw, "Shree");
        type(activity, R.id.fullname, "Ram");
        type(activity, R.id.bdate, "1/1/2000");
        type(activity, R.id.complexion, "Fair");
        type(activity, R.id.fname, "Dashrath");
        // saveas brings up the border dialog, which becomes the latest dialog for the next click.
        activity.findViewById(R.id.saveas).performClick();
        click(ShadowDialog.getLatestDialog(), border);
        // Runs the work queued on the main thread so the built view is drawn before anything is
        // asserted.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void withoutPhotoOpensTheFormWithThePhotoHidden() {
        Main2Activity activity = start("new");
        // The form stays hidden until a photo choice is made.
        assertEquals(View.GONE, visibility(activity, R.id.editdata));
        click(ShadowDialog.getLatestDialog(), R.id.woimg);
        assertEquals(View.VISIBLE, visibility(activity, R.id.editdata));
        assertEquals(View.GONE, visibility(activity, R.id.imageView));
        assertEquals(View.GONE, visibility(activity, R.id.imgpre));
    }

    @Test
    public void withPhotoPicksFromTheGalleryShowsAndStoresIt() {
        Main2Activity activity = start("new");
        ShadowActivity.IntentForResult pick = pick(activity);
        // The flag is already set while the picker is in front, before any result comes back.
        assertTrue(MyApplication.isSelectingFile);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The activity's result handling is expected under request code 100.
        assertEquals(100, pick.requestCode);

        Uri photo = photo();
        // receiveResult delivers the picked URI to the activity's result callback.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(View.VISIBLE, visibility(activity, R.id.imgpre));
        assertEquals(View.VISIBLE, visibility(activity, R.id.imageView));
        // A width of 30 shows that the picked photo itself was decoded into both image views.
        assertEquals(30, ((ImageView) activity.findViewById(R.id.imageView)).getDrawable().getIntrinsicWidth());
        assertEquals(30, ((ImageView) activity.findViewById(R.id.imageView2)).getDrawable().getIntrinsicWidth());
        // The URI is stored as a string under "image" so an edit start can reload it.
        assertEquals(photo.toString(), prefs().getString("image", null));

        activity.findViewById(R.id.okset).performClick();
        // Confirming with okset clears the flag, closes the preview and shows the form.
        assertFalse(MyApplication.isSelectingFile);
        assertEquals(View.GONE, visibility(activity, R.id.imgpre));
        assertEquals(View.VISIBLE, visibility(activity, R.id.editdata));
    }

    @Test
    public void cancelledPickOffersThePhotoChoiceAgain() {
        Main2Activity activity = start("new");
        ShadowActivity.IntentForResult pick = pick(activity);
        // A cancelled pick comes back with no data. The choice dialog returns and nothing is
        // stored.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertFalse(MyApplication.isSelectingFile);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, visibility(activity, R.id.imgpre));
        assertEquals(View.GONE, visibility(activity, R.id.editdata));
        assertNull(prefs().getString("image", null));
    }

    @Test
    public void borderChoiceBuildsTheBiodataAndStoresEveryField() {
        Main2Activity activity = build(R.id.b3);
        assertEquals(View.VISIBLE, visibility(activity, R.id.result));
        assertEquals(View.GONE, visibility(activity, R.id.editdata));
        View acres = activity.findViewById(R.id.acres);
        // Border b3 gives a bitmap background. Its corner pixel is compared with the expected
        // fixed colour.
        assertEquals(0xFFD6F5D6, ((BitmapDrawable) acres.getBackground()).getBitmap().getPixel(0, 0));
        assertEquals("Biodata", text(activity, R.id.bio));
        assertEquals("Shree", text(activity, R.id.sw));
        // Empty fields (birth time ... blood group) leave no line behind.
        assertEquals("नाव : Ram \nजन्म तारीख : 1/1/2000 \nवर्ण : Fair", text(activity, R.id.pde));
        assertEquals("वडिलांचे नाव : Dashrath", text(activity, R.id.fde));

        SharedPreferences prefs = prefs();
        assertEquals("ok", prefs.getString("btnon", null));
        assertEquals("Biodata", prefs.getString("startt", null));
        assertEquals("Ram", prefs.getString("fullname", null));
        assertEquals("Dashrath", prefs.getString("fname", null));
        // rel was never typed, yet it is stored as "" rather than missing, so every field is
        // written.
        assertEquals("", prefs.getString("rel", null));
    }

    @Test
    public void plainChoiceIsWhite() {
        View acres = build(R.id.wimg1).findViewById(R.id.acres);
        // The plain choice uses a colour rather than a bitmap.
        assertEquals(0xFFFFFFFF, ((ColorDrawable) acres.getBackground()).getColor());
    }

    @Test
    public void saveWithPermissionInsertsTheImageAndTheSavedDialogEndsTheScreen() {
        // With the permission granted, saving goes straight to the gallery instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Main2Activity activity = build(R.id.b2);
        activity.findViewById(R.id.savei).performClick();
        // The gallery starts empty, so a count of one means a single image was inserted.
        assertEquals(1, galleryImages());
        assertFalse(activity.isFinishing());
        click(ShadowDialog.getLatestDialog(), R.id.sas);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveWithoutPermissionOnlyRequestsIt() {
        Main2Activity activity = build(R.id.b2);
        // Keeping the border dialog lets the last line prove that no saved dialog followed.
        Dialog border = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.savei).performClick();
        assertEquals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, galleryImages());
        assertEquals(border, ShadowDialog.getLatestDialog());
    }

    @Test
    public void editRestoresTheStoredBiodataAndPhoto() {
        build(R.id.b4);
        Dialog border = ShadowDialog.getLatestDialog();
        // The photo is stored after build, because a build without a photo leaves no earlier photo
        // for edit to show, as the next test checks.
        prefs().edit().putString("image", photo().toString()).apply();
        Main2Activity activity = start("edit");
        assertEquals(View.VISIBLE, visibility(activity, R.id.editdata));
        assertEquals(View.VISIBLE, visibility(activity, R.id.imageView));
        assertEquals(30, ((ImageView) activity.findViewById(R.id.imageView)).getDrawable().getIntrinsicWidth());
        assertEquals("Biodata", text(activity, R.id.startt));
        assertEquals("Ram", text(activity, R.id.fullname));
        assertEquals("Fair", text(activity, R.id.complexion));
        assertEquals("Dashrath", text(activity, R.id.fname));
        assertEquals("", text(activity, R.id.rel));
        // An edit start shows no photo-choice dialog.
        assertEquals(border, ShadowDialog.getLatestDialog());
    }

    @Test
    public void editOfABiodataMadeWithoutPhotoShowsNoEarlierPhoto() {
        // Here the photo is stored first and the photo-less build comes after, so edit must not
        // show it.
        prefs().edit().putString("image", photo().toString()).apply();
        build(R.id.b4);
        assertNull(((ImageView) start("edit").findViewById(R.id.imageView)).getDrawable());
    }

    @Test
    public void cancelAndCloseEndTheScreen() {
        Main2Activity activity = start("new");
        // cagn ends the form before any build, and createa ends it after one.
        activity.findViewById(R.id.cagn).performClick();
        assertTrue(activity.isFinishing());
        activity = build(R.id.b5);
        activity.findViewById(R.id.createa).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerShowsOnlineAndHidesOffline() {
        assertEquals(View.VISIBLE, visibility(start("new"), R.id.advt));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the next start behave as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(View.GONE, visibility(start("new"), R.id.advt));
    }
}
