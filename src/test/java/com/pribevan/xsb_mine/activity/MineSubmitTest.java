/*
 * Exercises the tip-off form (type 1) and the feedback form (type 2) from opening to sending, with
 * photos chosen in the real image picker screen. Picking is a chain: tap the trailing add cell,
 * choose the album in the dialog, build the picker from the started intent, click grid items,
 * confirm, then hand the picker's result back to the form. On submit the photos land in
 * detail/uploads and the form in mine/suggestions or mine/revelations, which the tests read back.
 * The @Before step must run first, because the picker lists the device's pictures.
 */
package com.pribevan.xsb_mine.activity;

import static com.pribevan.testsupport.TestServer.until;
import static com.pribevan.xsb_mine.MineTestSupport.click;
import static com.pribevan.xsb_mine.MineTestSupport.extra;
import static com.pribevan.xsb_mine.MineTestSupport.login;
import static com.pribevan.xsb_mine.MineTestSupport.open;
import static com.pribevan.xsb_mine.MineTestSupport.route;
import static com.pribevan.testsupport.Views.toast;
import static com.pribevan.testsupport.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.GridView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pribevan.server.Store;
import com.pribevan.testsupport.TestServer;
import com.pribevan.xsb_mine.R;
import com.zjrb.bingo.support.xsb.XsbConfigBuilder;
import com.zjrb.bingo.support.xsb.ui.XsbImagePickerActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/** Tip-off and feedback: text and up to three photos from the device's pictures, uploaded before the form. */
@RunWith(RobolectricTestRunner.class)
public class MineSubmitTest {
    @Rule
    public final TestServer server = new TestServer();

    /** Four small pictures on the device, and the permissions the picker asks for. */
    @Before
    public void putPicturesOnTheDevice() throws IOException {
        // The pictures directory may not exist yet, so it is created; the assertion fails the test
        // if that is impossible.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertTrue(dir.isDirectory() || dir.mkdirs());
        for (int i = 0; i < 4; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "photo" + i + ".png"))) {
                // The bytes are plain text, not image data; the tests only need files the picker
                // can list.
                out.write(("picture " + i).getBytes());
            }
            // Times fall as i rises (10, 9, 8 and 7 million ms), so photo0 is the newest and
            // photo3 the oldest, giving the files a fixed order by date.
            new File(dir, "photo" + i + ".png").setLastModified(1_000_000L * (10 - i));
        }
        // Without these grants the picker would ask for permissions instead of showing its grid.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Waits up to 2000 ms until the adapter exists and at least one cell is laid out, the add cell
     * that pickPhotos taps.
     */
    private static MineSubmitActivity form(int type) {
        MineSubmitActivity a = open(MineSubmitActivity.class, route(R.string.xsb_mine_activity_MineSubmitActivity, extra("type", type)));
        assertTrue(until(2000, () -> a.mPhotoAdapter != null && a.mRvPhotos.getChildCount() > 0));
        return a;
    }

    /** Taps the add cell, chooses the album and picks the gallery items at the given grid positions. */
    private static Intent pickPhotos(MineSubmitActivity a, int... positions) {
        // The add cell is the last child; it is there only while fewer than three photos are
        // chosen.
        click(a.mRvPhotos.getChildAt(a.mRvPhotos.getChildCount() - 1));
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.xsb_mine_album)));
        ShadowActivity.IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        XsbImagePickerActivity picker = Robolectric.buildActivity(XsbImagePickerActivity.class, gallery.intent).setup().get();
        // The picker's views are reached by child index: index 1 of the root is the grid, and
        // index 2 of the bar at index 0 is the confirm control. A change to that layout breaks
        // these lookups.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) root.getChildAt(1);
        // Each grid position is clicked once, in the order given.
        for (int p : positions) {
            grid.performItemClick(null, p, p);
        }
        click(((ViewGroup) root.getChildAt(0)).getChildAt(2));
        // The picker's result code and intent are delivered to the form by hand. The intent
        // returned is the one the form started, so callers can read extras such as MAX_COUNT.
        shadowOf(a).receiveResult(gallery.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Runs the work posted on the main looper so the adapter shows the new photos before
        // anything is asserted.
        shadowOf(a.getMainLooper()).idle();
        return gallery.intent;
    }

    private static JSONArray uploads(Store store) {
        return store.list("detail", "uploads");
    }

    @Test
    public void feedbackWithTwoPhotosReachesTheServerWithBothUrls() {
        Store store = server.store();
        login(store);
        MineSubmitActivity a = form(2);
        a.mEtContent.setText("The app is great.");
        pickPhotos(a, 1, 2);
        // Two photos plus a trailing null, which stands for the add cell, make three items.
        assertEquals(3, a.mPhotoAdapter.getItemCount());
        assertNull(a.mPhotoAdapter.getData().get(2));

        click(a.titleView.getTv_right_one());
        // The form finishes only after the uploads and the form call succeed; 10000 ms leaves room
        // for two uploads before the form.
        assertTrue(until(10000, a::isFinishing));
        JSONObject feedback = store.list("mine", "suggestions").getJSONObject(0);
        assertEquals("The app is great.", feedback.getString("content"));
        assertEquals(2, uploads(store).size());
        // Each image URL must be the server's file URL for upload_ plus the matching upload's id,
        // in upload order, so the photos went up before the form was sent.
        assertEquals(Arrays.asList(server.server().fileUrl("upload_" + uploads(store).getJSONObject(0).getString("id")),
                server.server().fileUrl("upload_" + uploads(store).getJSONObject(1).getString("id"))), feedback.getJSONArray("img_list"));
    }

    @Test
    public void anEmptyFormIsRefusedBeforeAnythingIsSent() {
        login(server.store());
        MineSubmitActivity a = form(2);
        click(a.titleView.getTv_right_one());
        // The empty text is refused on the device, shown as a toast.
        assertEquals(a.getString(R.string.xsb_mine_feedback_empty), toast());
        // A fixed 300 ms wait, since a condition that is never true runs until to its timeout; it
        // gives a wrongly sent request time to reach the store.
        until(300, () -> false);
        assertFalse(a.isFinishing());
        assertTrue(server.store().list("mine", "suggestions").isEmpty());
    }

    @Test
    public void threePhotosAtMostAndTheBrowserRemovesOne() {
        login(server.store());
        MineSubmitActivity a = form(2);
        pickPhotos(a, 1, 2);
        Intent second = pickPhotos(a, 3, 4);
        // After two photos the second picker may keep one more (MAX_COUNT 1), so of its two clicks
        // only one is kept. That gives three photos and no add cell.
        assertEquals(1, second.getIntExtra(XsbConfigBuilder.MAX_COUNT, 0));
        assertEquals(3, a.mPhotoAdapter.getItemCount());
        assertFalse(a.mPhotoAdapter.getData().contains(null));

        // Tapping a photo opens the browser for a result, with the full list in photoList.
        click(a.mRvPhotos.getChildAt(0));
        ShadowActivity.IntentForResult browse = shadowOf(a).getNextStartedActivityForResult();
        ArrayList<String> shown = new ArrayList<>(browse.intent.getStringArrayListExtra("photoList"));
        assertEquals(3, shown.size());
        MinePhotoBrowserActivity browser = Robolectric.buildActivity(MinePhotoBrowserActivity.class, new Intent(browse.intent)).setup().get();
        assertEquals("/03", browser.mTvTotal.getText().toString());
        // Removes the shown photo, the first, before going back, so the browser's result carries
        // the shorter list.
        browser.onRightOneClick(null);
        browser.onBackPressed();
        shadowOf(a).receiveResult(browse.intent, shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
        // The other two photos keep their order, and the null add cell comes back because there is
        // room again.
        assertEquals(Arrays.asList(shown.get(1), shown.get(2), null), a.mPhotoAdapter.getData());
    }

    @Test
    public void aTipOffNeedsContactAndPhoneAndSendsThem() {
        Store store = server.store();
        login(store);
        MineSubmitActivity a = form(1);
        // The phone field starts filled from the logged-in account.
        assertEquals("13800000001", a.mEtPhone.getText().toString());
        a.mEtContent.setText("A water main burst on North Street.");
        // The checks run in order, contact first and phone format second; each failure shows its
        // own toast and sends nothing.
        click(a.titleView.getTv_right_one());
        assertEquals(a.getString(R.string.xsb_mine_report_contact_empty), toast());
        a.mEtContact.setText("Li Lei");
        // Seven digits fail the phone format check.
        a.mEtPhone.setText("1380000");
        click(a.titleView.getTv_right_one());
        assertEquals(a.getString(R.string.xsb_mine_report_phone_format), toast());

        a.mEtPhone.setText("13900000002");
        click(a.titleView.getTv_right_one());
        assertTrue(until(5000, a::isFinishing));
        JSONObject tipOff = store.list("mine", "revelations").getJSONObject(0);
        assertEquals("Li Lei", tipOff.getString("contact"));
        assertEquals("13900000002", tipOff.getString("phone"));
        // The form finishes without setting a result, so the code read back is RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }
}
