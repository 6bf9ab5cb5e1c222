/*
 * Helpers the account tests call between Robolectric steps. reset returns StandInServer and the
 * session statics of MyApplication to a logged-out start. login sets up a session directly through
 * the app's Retrofit services. The remaining helpers find, read, fill and click views on an
 * activity or its popups.
 */
package com.example.daybook.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.example.daybook.application.MyApplication;
import com.example.daybook.system.entity.LoginEntity;
import com.example.daybook.system.entity.UserEntity;
import com.example.daybook.system.interfaceservice.LoginService;
import com.example.daybook.system.interfaceservice.UserService;
import com.example.daybook.system.retrofit.ServiceGenerator;
import com.example.daybook.system.util.Util;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import standin.StandInServer;

/** What the account tests share: a fresh backend and session, a logged-in user, popup views. */
final class Account {

    private Account() {
    }

    /** Stand-in back to its data files, nobody logged in. */
    static void reset() {
        StandInServer.start();
        StandInServer.reset();
        MyApplication.isLogin = false;
        MyApplication.token = null;
        MyApplication.userinfo = null;
    }

    /** Logs in through the app's own services, as LoginAct does, without its screen. */
    static void login(String phone, String password) throws Exception {
        LoginService.Params params = new LoginService.Params();
        params.setMobile(phone);
        // The password is hashed with Util.EncoderByMd5 before it is sent.
        params.setPassword(Util.EncoderByMd5(password));
        // execute runs the call on the test thread; a code other than "200" fails the test, and
        // the token is read from the message field.
        LoginEntity login = ServiceGenerator.createService(LoginService.class).getData(params).execute().body();
        assertEquals("200", login.getCode());
        MyApplication.isLogin = true;
        MyApplication.token = login.getMessage();
        // The user record is fetched with that token, and its data is stored as userinfo.
        UserEntity user = ServiceGenerator.createService(UserService.class).getData(MyApplication.token).execute().body();
        MyApplication.userinfo = user.getData();
    }

    /** The view with this id in the newest popup window the activity shows. */
    static <T extends View> T popup(Activity activity, int id) {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        // Walks the window manager's root views from newest to oldest, so the latest popup holding
        // the id wins.
        for (int i = views.size() - 1; i >= 0; i--) {
            T view = views.get(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        throw new AssertionError("no popup holds " + activity.getResources().getResourceEntryName(id));
    }

    static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // A missing id fails here, not later with a NullPointerException.
        assertNotNull(view);
        return view.getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        // performClick runs the click listener at once, on the calling thread.
        activity.findViewById(id).performClick();
    }
}
