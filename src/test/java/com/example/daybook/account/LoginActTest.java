/*
 * Drives LoginAct's register, login and forgotten-password panels, and MiMaAct, by typing into
 * fields and clicking, with StandInServer answering the requests. Each check waits on the main
 * looper for the toast or view change that a reply brings. The shared codeSteps and passwords
 * helpers run the phone, SMS code and new-password steps on either flow through the nine-id tables
 * REG and FOR. The last test calls the app's OkHttp client directly to check that a 404 answer
 * leaves a fresh session behind.
 */
package com.example.daybook.account;

import static com.example.daybook.TestSupport.waitUntil;
import static com.example.daybook.account.Account.click;
import static com.example.daybook.account.Account.text;
import static com.example.daybook.account.Account.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.example.daybook.R;
import com.example.daybook.application.MyApplication;
import com.example.daybook.system.retrofit.OkHttp3Utils;
import com.example.daybook.system.ui.LoginAct;
import com.example.daybook.system.ui.MiMaAct;
import com.example.daybook.system.util.ACache;
import com.example.daybook.system.util.ListDataSave;
import com.example.daybook.system.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.Request;

import standin.StandInServer;

/** Register, log in and the forgotten password on LoginAct and MiMaAct, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActTest {

    /** phone, send, countdown, code, check code, password panel, password twice, submit */
    private static final int[] REG = {R.id.reg_phone, R.id.reg_fasong, R.id.reg_daojishi, R.id.reg_et_yanzheng,
            R.id.reg_yanzheng, R.id.reg_lin_zhuce, R.id.reg_confirm1, R.id.reg_confirm2, R.id.reg_regist};
    /**
     * Uses the same slot order as REG for the forgotten-password panel: 0 phone, 1 send, 2
     * countdown, 3 code, 4 check, 5 password panel, 6 and 7 passwords, 8 submit.
     */
    private static final int[] FOR = {R.id.for_phone, R.id.for_fasong, R.id.for_daojishi, R.id.for_et_yanzheng,
            R.id.for_yanzheng, R.id.for_queren_lin, R.id.for_confirm1, R.id.for_confirm2, R.id.for_querentv};

    @Before
    public void setUp() {
        Account.reset();
    }

    private static void toast(String text) {
        // Only the latest toast is compared, so an earlier toast with the same text already
        // satisfies the wait; callers reset ShadowToast before expecting the same text again.
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Phone, SMS code (a wrong one first), code check: the password panel opens. */
    private static void codeSteps(Activity a, int[] ids, String phone) {
        type(a, ids[0], phone);
        click(a, ids[1]);
        // the page's animations run the test clock on, so the count is read, not assumed
        waitUntil("countdown", () -> text(a, ids[2]).matches("\\d+S"));
        // The label reads like 118S; dropping the S leaves the seconds, which must be between 101
        // and 120.
        int left = Integer.parseInt(text(a, ids[2]).replace("S", ""));
        assertTrue(left <= 120 && left > 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One more second of clock must lower the count.
        assertTrue(Integer.parseInt(text(a, ids[2]).replace("S", "")) < left);
        // 125 seconds outlasts any count of at most 120, so the send button offers 重新发送 (send
        // again) and the countdown is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(125));
        assertEquals("重新发送", text(a, ids[1]));
        assertEquals(View.GONE, a.findViewById(ids[2]).getVisibility());
        String code = StandInServer.smsCode(phone);
        // Builds a code that always differs from the real one: the first digit becomes 1 if it was
        // 0 and 0 otherwise, so 4821 becomes 0821 and 0821 becomes 1821.
        type(a, ids[3], code.charAt(0) == '0' ? "1" + code.substring(1) : "0" + code.substring(1));
        click(a, ids[4]);
        toast("验证码不匹配");
        type(a, ids[3], code);
        click(a, ids[4]);
        waitUntil("password panel", () -> a.findViewById(ids[5]).getVisibility() == View.VISIBLE);
    }

    private static void passwords(Activity a, int[] ids, String one, String two) {
        type(a, ids[6], one);
        type(a, ids[7], two);
        click(a, ids[8]);
    }

    private static void login(LoginAct a, String phone, String password) {
        type(a, R.id.login_user, phone);
        type(a, R.id.login_psd, password);
        click(a, R.id.login_login);
    }

    @Test
    public void registerThenLogInStoresTokenAndUserInfo() throws Exception {
        LoginAct a = Robolectric.buildActivity(LoginAct.class).setup().get();
        click(a, R.id.regtv);
        assertEquals(View.VISIBLE, a.findViewById(R.id.reg_lin).getVisibility());
        // An eleven-digit number that fails the phone check, and then an already registered
        // number, are both refused before any code is sent.
        type(a, R.id.reg_phone, "12345678901");
        click(a, R.id.reg_fasong);
        toast("请输入正确手机号");
        type(a, R.id.reg_phone, "13800138000");
        click(a, R.id.reg_fasong);
        toast("该手机号已注册");

        String phone = "14712345678";
        // A fresh number goes through the code steps on the register panel.
        codeSteps(a, REG, phone);
        // Seven characters is below the eight-character minimum.
        passwords(a, REG, "short12", "short12");
        toast("密码长度不得小于8位");
        passwords(a, REG, "password1", "password2");
        toast("密码不一致");
        passwords(a, REG, "password1", "password1");
        toast("注册成功");
        // A successful registration switches back to the login panel.
        assertEquals(View.VISIBLE, a.findViewById(R.id.log_lin).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.reg_lin).getVisibility());

        login(a, phone, "password1");
        waitUntil("user info", () -> MyApplication.userinfo != null);
        toast("登录成功");
        assertTrue(MyApplication.isLogin);
        assertEquals(32, MyApplication.token.length());
        // A new account's nickname is its phone number.
        assertEquals(phone, MyApplication.userinfo.getNickname());
        // The screen closes with RESULT_OK, and ACache keeps autologin "1", the phone and the MD5
        // password.
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        ACache cache = ACache.get(a);
        assertEquals("1", cache.getAsString("autologin"));
        assertEquals(phone, cache.getAsString("username"));
        assertEquals(Util.EncoderByMd5("password1"), cache.getAsString("password"));
        // The phone is also added to the list of remembered login inputs.
        assertTrue(new ListDataSave(a, "logininput").getDataList("input").contains(phone));
    }

    @Test
    public void wrongPasswordAndUnknownPhoneAreRefused() {
        LoginAct a = Robolectric.buildActivity(LoginAct.class).setup().get();
        login(a, "13800138000", "wrongpass");
        toast("用户名或密码错误");
        // The reset makes the identical message for the unknown phone come from a new toast.
        ShadowToast.reset();
        login(a, "19911112222", "12345678");
        toast("用户名或密码错误");
        // Neither attempt leaves a session or closes the screen.
        assertFalse(MyApplication.isLogin);
        assertNull(MyApplication.userinfo);
        assertFalse(a.isFinishing());

        click(a, R.id.fortv);
        type(a, R.id.for_phone, "16611112222");
        click(a, R.id.for_fasong);
        toast("该手机号未注册");
        // An unregistered number is refused before any countdown starts.
        assertEquals(View.GONE, a.findViewById(R.id.for_daojishi).getVisibility());
    }

    @Test
    public void forgottenPasswordChangesThePassword() throws Exception {
        LoginAct a = Robolectric.buildActivity(LoginAct.class).setup().get();
        click(a, R.id.fortv);
        assertEquals(View.VISIBLE, a.findViewById(R.id.for_lin).getVisibility());
        // The forgotten-password panel runs the same code steps through the FOR ids.
        codeSteps(a, FOR, "13700137000");
        passwords(a, FOR, "newpass88", "newpass89");
        toast("密码不一致");
        passwords(a, FOR, "newpass88", "newpass88");
        toast("修改成功");
        // After the change the login panel is shown again, and the new password logs in.
        assertEquals(View.VISIBLE, a.findViewById(R.id.log_lin).getVisibility());
        login(a, "13700137000", "newpass88");
        waitUntil("user info", () -> MyApplication.userinfo != null);
        assertEquals("南风", MyApplication.userinfo.getNickname());

        // the profile's own screen for it, which also keeps the auto-login details
        ActivityController<MiMaAct> left = Robolectric.buildActivity(MiMaAct.class).setup();
        MiMaAct l = left.get();
        // Each unknown number gets its own reset, so each refusal has to be a fresh toast.
        for (String unknown : new String[] {"14512345678", "19912345678"}) {
            ShadowToast.reset();
            type(l, R.id.for_phone, unknown);
            click(l, R.id.for_fasong);
            toast("该手机号未注册");
        }
        // left before the code is checked: the countdown ends with the screen
        type(l, R.id.for_phone, "13700137000");
        click(l, R.id.for_fasong);
        waitUntil("countdown", () -> text(l, R.id.for_daojishi).matches("\\d+S"));
        // Destroying the screen mid-countdown must freeze the label: three more seconds leave it
        // unchanged.
        left.pause().stop().destroy();
        String count = text(l, R.id.for_daojishi);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(count, text(l, R.id.for_daojishi));

        // A second MiMaAct runs the whole flow: it rejects a five-character password, then
        // finishes and stores the new MD5 password in ACache.
        MiMaAct m = Robolectric.buildActivity(MiMaAct.class).setup().get();
        codeSteps(m, FOR, "13700137000");
        passwords(m, FOR, "short", "short");
        toast("密码长度不得小于8位");
        passwords(m, FOR, "again1234", "again1234");
        toast("修改成功");
        assertTrue(m.isFinishing());
        assertEquals(Util.EncoderByMd5("again1234"), ACache.get(m).getAsString("password"));
    }

    @Test
    public void aNotFoundAnswerLogsInAgainAndIsRetriedWithTheNewSession() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Seeds ACache with a username and MD5 password, as a login leaves them.
        ACache.get(context).put("username", "13800138000");
        ACache.get(context).put("password", Util.EncoderByMd5("12345678"));
        // the tracking host answers 404 off its one path (the backend never does)
        okhttp3.Response response = OkHttp3Utils.getOkHttpClient(context)
                .newCall(new Request.Builder().url("http://api.kdniao.com/none").build()).execute();
        // Closing releases the body; the status code and the request stay readable.
        response.close();
        assertEquals(404, response.code());
        assertTrue(MyApplication.isLogin);
        assertEquals(32, MyApplication.token.length());
        // response.request() is the request behind the final answer, and it carries the new
        // session's token as its JSESSIONID cookie.
        assertEquals("JSESSIONID=" + MyApplication.token, response.request().header("Cookie"));
    }
}
