/*
 * Drives the profile screen through Robolectric after a login, edits each field through its popup
 * or dialog, and checks both the labels on screen and the user object the app reads back from the
 * backend. Before each edit the test saves a reference to MyApplication.userinfo, then waits in
 * reloaded until the field holds a different object, so each check reads data produced by that
 * save and not the cached copy. The head image test hands a written PNG back through the gallery
 * result and the camera result, the last time across a recreation of the activity.
 */
package com.example.daybook.account;

import static com.example.daybook.TestSupport.waitUntil;
import static com.example.daybook.account.Account.click;
import static com.example.daybook.account.Account.popup;
import static com.example.daybook.account.Account.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.example.daybook.R;
import com.example.daybook.application.MyApplication;
import com.example.daybook.system.entity.UserEntity;
import com.example.daybook.system.ui.MiMaAct;
import com.example.daybook.system.ui.UserInfoAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The profile's nickname, sex, birthday and head image are saved to the stand-in and read back. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActTest {

    @Before
    public void setUp() throws Exception {
        // The reset comes first, so the login below is the last setup step before each test; the
        // first test reads its starting nickname, sex and birthday from the account this login
        // opens.
        Account.reset();
        Account.login("13800138000", "12345678");
    }

    /** Util.getUserInfo puts a fresh object in MyApplication.userinfo once the backend answers. */
    private static UserEntity.DataBean reloaded(UserEntity.DataBean before) {
        // The check compares references, so a save that left the same object in place would keep
        // it waiting; callers must take their reference before the click that starts the save.
        waitUntil("user info read back", () -> MyApplication.userinfo != before);
        return MyApplication.userinfo;
    }

    @Test
    public void nicknameSexAndBirthdayAreSavedAndReadBack() {
        // setup() runs the activity through create, start and resume, so the labels already hold
        // the logged-in profile when they are read.
        UserInfoAct a = Robolectric.buildActivity(UserInfoAct.class).setup().get();
        assertEquals("书友小林", text(a, R.id.nichengtv));
        assertEquals("男", text(a, R.id.sextv));
        assertEquals("1990-01-01", text(a, R.id.shengritv));

        click(a, R.id.nichengrl);
        EditText et = popup(a, R.id.et);
        et.setText("林间听书");
        // The reference is taken after typing but before the confirm click, because that click
        // starts the save and the reload.
        UserEntity.DataBean before = MyApplication.userinfo;
        popup(a, R.id.wanchengrl).performClick();
        assertEquals("林间听书", reloaded(before).getNickname());
        assertEquals("林间听书", text(a, R.id.nichengtv));

        before = MyApplication.userinfo;
        ((SwitchCompat) a.findViewById(R.id.sw)).performClick();
        assertEquals(0, reloaded(before).getSex());
        assertEquals("女", text(a, R.id.sextv));

        click(a, R.id.shengrirl);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.date_picker_date)).updateDate(1995, 5, 15);
        before = MyApplication.userinfo;
        picker.findViewById(R.id.date_picker_confirm).performClick();
        UserEntity.DataBean after = reloaded(before);
        assertEquals("1995-06-15", text(a, R.id.shengritv));
        // After the date save the reloaded profile still carries the nickname and sex set earlier,
        // so a later save does not reset the fields saved before it.
        assertEquals("林间听书", after.getNickname());
        assertEquals(0, after.getSex());
        assertEquals(new java.util.GregorianCalendar(1995, 5, 15).getTimeInMillis(), after.getBirthday());

        click(a, R.id.mimarl);
        // getNextStartedActivity pops the latest started intent, so this reads the intent from the
        // password row's click.
        assertEquals(MiMaAct.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void headImageFromGalleryIsUploadedAndCameraIsAsked() throws Exception {
        // The controller is kept because the activity is recreated near the end of this test.
        ActivityController<UserInfoAct> controller = Robolectric.buildActivity(UserInfoAct.class).setup();
        UserInfoAct a = controller.get();
        click(a, R.id.touxiangrl);
        popup(a, R.id.xiangcerl).performClick();
        // The gallery is started for a result; the same intent is later given to receiveResult so
        // the activity gets the request it made.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        UserEntity.DataBean before = MyApplication.userinfo;
        // The head path before any upload; after the gallery result it must begin with the
        // logged-in phone number and a dash.
        assertEquals("/heads/default.png", before.getHeadImgUrl());
        // A real 40x40 PNG is written in the cache directory, and its file URI is returned as the
        // picked image's data.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(new File(a.getCacheDir(), "head.png")))));
        String head = reloaded(before).getHeadImgUrl();
        assertTrue(head, head.startsWith("/heads/13800138000-"));

        // the camera writes where its Intent says and answers with no data
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(a, R.id.touxiangrl);
        popup(a, R.id.paizhaorl).performClick();
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        photo(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        before = MyApplication.userinfo;
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        head = reloaded(before).getHeadImgUrl();
        // Comparing with the head from the gallery upload shows the camera result caused a second
        // upload.
        assertNotEquals(before.getHeadImgUrl(), head);

        // the screen is recreated while the camera is open: the photo's path is kept
        click(a, R.id.touxiangrl);
        popup(a, R.id.paizhaorl).performClick();
        camera = shadowOf(a).getNextStartedActivityForResult().intent;
        photo(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // recreate() replaces the activity object, so a is reassigned; the result goes to the new
        // instance with the intent the old one started.
        a = controller.recreate().get();
        before = MyApplication.userinfo;
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        assertNotEquals(head, reloaded(before).getHeadImgUrl());
    }

    /**
     * The parent directories are made first because the camera's output path may point into a
     * directory that does not yet exist; a 40x40 ARGB bitmap compressed as PNG at quality 100
     * gives a small valid image.
     */
    private static File photo(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
