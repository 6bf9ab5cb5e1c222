/*
 * Hosts Fragment_My in a bare FragmentActivity and drives it through clicks. While logged out,
 * rows that need an account open LoginAct. After a login reported back through the activity
 * result, the user panel and the real screens appear. Logging out and the theme choice dialog are
 * checked last. open and panels are the two checks each step repeats.
 */
package com.example.daybook.account;

import static com.example.daybook.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentActivity;

import com.example.daybook.R;
import com.example.daybook.application.MyApplication;
import com.example.daybook.application.SysManager;
import com.example.daybook.system.fragment.Fragment_My;
import com.example.daybook.system.logisticsinfotest.LogisticsInfoActivity;
import com.example.daybook.system.ui.LoginAct;
import com.example.daybook.system.ui.RechargeAct;
import com.example.daybook.system.ui.ShouHuoAct;
import com.example.daybook.system.ui.UserInfoAct;
import com.example.daybook.system.ui.ZhuanPanAct;
import com.example.daybook.system.util.ACache;
import com.example.daybook.ui.activity.MoreSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Fragment_My hosted the way a host would, logged out and logged in. */
@RunWith(RobolectricTestRunner.class)
public class FragmentMyTest {

    private FragmentActivity host;
    private View root;

    @Before
    public void setUp() {
        Account.reset();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment_My my = new Fragment_My();
        // commitNow attaches the fragment synchronously, so getView already returns its layout.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, my).commitNow();
        root = my.getView();
    }

    @After
    public void tearDown() {
        // The test changes the app-wide default night mode, so it is set back to day after each
        // test.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    private Intent open(int id, Class<? extends Activity> screen) {
        root.findViewById(id).performClick();
        // Pops the Intent the click started; if nothing started, it is null and the next line
        // throws.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void panels(int nologin, int login) {
        // The logged-in panel and the logout row are expected to share one visibility, the
        // opposite of the logged-out panel.
        assertEquals(nologin, root.findViewById(R.id.fragment_my_nologin).getVisibility());
        assertEquals(login, root.findViewById(R.id.fragment_my_login).getVisibility());
        assertEquals(login, root.findViewById(R.id.fragment_my_outlogin).getVisibility());
    }

    @Test
    public void panelsFollowTheLoginAndEachRowOpensItsScreen() throws Exception {
        panels(View.VISIBLE, View.GONE);
        // While logged out, both of these rows lead to LoginAct, while the ZhuanPanAct,
        // RechargeAct and MoreSettingActivity rows open their own screens.
        open(R.id.mine_rl_huodejilu, LoginAct.class);
        open(R.id.mine_rl_shouhuodizhi, LoginAct.class);
        open(R.id.mine_rl_zhuanpan, ZhuanPanAct.class);
        open(R.id.fragment_my_recharge, RechargeAct.class);
        // The settings Intent is also built and set up, which checks that the screen starts.
        Robolectric.buildActivity(MoreSettingActivity.class, open(R.id.more_setting, MoreSettingActivity.class)).setup();

        // LoginAct answers RESULT_OK to request 1003 after a login: the panel shows the user
        Intent login = open(R.id.fragment_my_nologin, LoginAct.class);
        // The session is set up through the services before the result is delivered, so the
        // fragment finds it when it reacts.
        Account.login("13800138000", "12345678");
        // receiveResult matches the request code from the Intent that was started.
        shadowOf(host).receiveResult(login, Activity.RESULT_OK, new Intent());
        panels(View.GONE, View.VISIBLE);
        assertEquals("书友小林", ((TextView) root.findViewById(R.id.fragment_my_username)).getText().toString());
        // Once logged in, the same rows open their own screens instead of LoginAct.
        open(R.id.mine_rl_huodejilu, LogisticsInfoActivity.class);
        open(R.id.mine_rl_shouhuodizhi, ShouHuoAct.class);
        open(R.id.fragment_my_userinfolin, UserInfoAct.class);

        root.findViewById(R.id.fragment_my_outlogin).performClick();
        // Logout is waited for on the looper; it leaves the token as an empty string, not null,
        // and autologin as "0" in ACache.
        waitUntil("logged out", () -> !MyApplication.isLogin);
        assertEquals("", MyApplication.token);
        assertEquals("0", ACache.get(host).getAsString("autologin"));
        panels(View.VISIBLE, View.GONE);

        // theme mode: 夜间模式 saves the night style
        TextView mode = root.findViewById(R.id.tv_theme_mode_select);
        assertEquals("日间模式", mode.getText().toString());
        root.findViewById(R.id.mine_rl_theme_mode).performClick();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(4, choices.getCount());
        // Position 1 of the four choices is night mode; it changes the label, the saved setting
        // and the AppCompat default.
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        assertEquals("夜间模式", mode.getText().toString());
        assertFalse(SysManager.getSetting().isDayStyle());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        root.findViewById(R.id.mine_rl_theme_mode).performClick();
        // Position 0 restores the day style.
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        assertTrue(SysManager.getSetting().isDayStyle());
    }
}
