/*
 * Shows a launch screen that counts down and then opens MainAct_T, with an optional promotional
 * image. onCreate sets up app data and posts message 3 to the main-thread handler; that message
 * loads the splash image when data is present, then on Android M and later checks storage
 * permissions before start() shows the countdown, while older versions start at once. Messages 1
 * and 2 drive the per-second countdown and the delayed close, and tapping the countdown area or
 * the image jumps ahead. The fields filled by getSplashData decide what an image tap opens, and
 * finish() drops all pending handler messages so nothing fires after the activity closes.
 */
package com.example.daybook.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.bumptech.glide.signature.ObjectKey;
import com.example.daybook.R;
import com.example.daybook.application.MyApplication;
import com.example.daybook.base.BaseActivity;
import com.example.daybook.greendao.entity.Book;
import com.example.daybook.system.bean.AppData;
import com.example.daybook.system.entity.LoginEntity;
import com.example.daybook.system.entity.SplashEntity;
import com.example.daybook.system.interfaceservice.LoginService;
import com.example.daybook.system.retrofit.InterfaceService;
import com.example.daybook.system.retrofit.ServiceGenerator;
import com.example.daybook.system.ui.MainAct_T;
import com.example.daybook.system.ui.WebShowActivity;
import com.example.daybook.system.util.ACache;
import com.example.daybook.system.util.Search;
import com.example.daybook.system.util.Util;
import com.example.daybook.util.DateHelper;
import com.example.daybook.util.IOUtils;
import com.example.daybook.util.PermissionsChecker;
import com.example.daybook.util.ToastUtils;
import com.example.daybook.util.utils.ImageLoader;
import com.example.daybook.util.utils.OkHttpUtils;
import com.example.daybook.util.utils.SystemBarUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.iv_splash)
    AppCompatImageView ivSplash;
    @BindView(R.id.splash_lin)
    LinearLayout llSplash;
    @BindView(R.id.splash_time)
    TextView tvTime;

    /**
     * Filled from a successful splash response; splashType picks the image tap action, with '1'
     * opening webUrl and '4' searching for bookName and bookAuthor.
     */
    String splashType,webUrl,playUrl,playType,playFileName,goodsId;
    String bookName, bookAuthor;
    /**
     * Seconds left on the countdown; each message 1 shows the value and then decrements it.
     */
    int time = 3;
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    //动态申请sd卡权限(写入内存卡)
    private static final int PERMISSIONS_REQUEST_STORAGE = 1;
    /**
     * Storage permissions checked on Android M and later; their order here is also the order of
     * the grant results.
     */
    static final String[] PERMISSIONS = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Override
    protected int getContentId() {
        return R.layout.activity_splash;
    }

    /**
     * Main-thread message loop for the splash flow: what 1 is a countdown tick, 2 closes the
     * activity, and 3 carries optional splash data and begins the permission check or the
     * countdown.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Example: with time 3, ticks at 0 s, 1 s, 2 s and 3 s show 3, 2, 1 and 0; the
                    // tick at 4 s finds -1 and opens the main screen.
                    if (time >=0){
                        tvTime.setText(time+"");
                        time--;
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                    }else {
                        Intent intent = new Intent(SplashActivity.this, MainAct_T.class);
                        intent.putExtra("startFromSplash", true);
                        SplashActivity.this.startActivity(intent);
                        Util.lori(SplashActivity.this);
                        // Closing is deferred by 500 ms through message 2, which finish() would
                        // also cancel if the activity already closed.
                        mHandler.sendEmptyMessageDelayed(2, 500);
                    }
                    break;
                case 2:
                    finish();
                    break;
                case 3:
                    // From onCreate msg.obj is null, so loadImage returns at once; only a message
                    // posted by getSplashData carries data.
                    loadImage((SplashEntity.DataBean) msg.obj);
                    if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
                        mPermissionsChecker = new PermissionsChecker(SplashActivity.this);
                        requestPermission();
                    }else{
                        start();
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppData.APP_STATUS = AppData.APP_STATUS_NORMAL;
        ImmersionBar.with(this).fullScreen(true).init();
        SystemBarUtils.hideStableStatusBar(this);
        AppData.initData();
        AppData.getBannerData();
        mHandler.sendEmptyMessage(3);
    }

    private void getSplashData() {
        Call<SplashEntity> call = ServiceGenerator.createService(InterfaceService.class).getSplash();
        call.enqueue(new Callback<SplashEntity>() {
            @Override
            public void onResponse(Call<SplashEntity> call, Response<SplashEntity> response) {
                try {
                    // Both the HTTP call and the server's own code, the string "200", must
                    // succeed; any other reply is ignored and, unlike a network failure, posts
                    // nothing to the handler.
                    if (response.isSuccessful() && response.body() != null && "200".equals(response.body().getCode())) {
                        SplashEntity.DataBean data = response.body().getData();
                        splashType = data.getSplashPype();
                        webUrl = data.getWebUrl();
                        playUrl = data.getPlayUrl();
                        playType = data.getPlayType();
                        playFileName = data.getPlayFileName();
                        goodsId = data.getGoodsId() + "";
                        bookName = data.getBookName();
                        bookAuthor = data.getBooktAuthor();
                        AppData.groupNumber = data.getGroupNumber();
                        // The fields are set before posting, so the image tap handler already sees
                        // them when the image can appear.
                        mHandler.sendMessage(mHandler.obtainMessage(3, response.body().getData()));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SplashEntity> call, Throwable t) {
                // On network failure the flow continues without splash data.
                mHandler.sendEmptyMessage(3);
            }
        });
    }

    private void checkAutoLogin() {
        ACache cache = ACache.get(this);
        String autoLogin = cache.getAsString("autologin");
        // Only the cached value "1" triggers login; a missing entry or any other value skips it.
        if ("1".equals(autoLogin)) {
            try {
                login();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the cached username as the mobile number with the cached password; a response with
     * code "200" marks the app logged in, stores the response message as the token and calls
     * Util.getUserInfo, other responses change nothing, and a network failure shows a toast.
     */
    private void login() throws Exception {
        LoginService loginService = ServiceGenerator.createService(LoginService.class);
        LoginService.Params params = new LoginService.Params();
        ACache cache = ACache.get(SplashActivity.this);
        String username = cache.getAsString("username");
        String password = cache.getAsString("password");
        params.setMobile(username);
        params.setPassword(password);
        Call<LoginEntity> call = loginService.getData(params);
        call.enqueue(new Callback<LoginEntity>() {
            @Override
            public void onResponse(Call<LoginEntity> call, Response<LoginEntity> response) {
                try {
                    if ((response.isSuccessful()) && response.body() != null && "200".equals(response.body().getCode())) {
                        MyApplication.isLogin = true;
                        MyApplication.token = response.body().getMessage();
                        Util.getUserInfo();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<LoginEntity> call, Throwable t) {
                ToastUtils.show("请检查网络");
            }
        });
    }

    private void start() {
        // Reveals the countdown container and sends the first tick immediately, so the first
        // number shows at once.
        llSplash.setVisibility(View.VISIBLE);
        mHandler.sendEmptyMessage(1);
    }

    @Override
    protected void initClick() {
        super.initClick();
        // Skips the countdown: pending ticks are removed so message 1 cannot open MainAct_T a
        // second time, then the activity closes 500 ms later as on the timed path.
        llSplash.setOnClickListener(v -> {
            Intent intent = new Intent(this, MainAct_T.class);
            intent.putExtra("startFromSplash", true);
            startActivity(intent);
            Util.lori(SplashActivity.this);
            mHandler.removeMessages(1);
            mHandler.sendEmptyMessageDelayed(2, 500);
        });

        ivSplash.setOnClickListener(v -> {
            // Type '1' opens webUrl in WebShowActivity and pauses the countdown until
            // onActivityResult; type '4' pauses it and searches for the book on a worker thread;
            // any other type does nothing.
            if ("1".equals(splashType)) {
                Intent intentLottery = new Intent(SplashActivity.this,WebShowActivity.class);
                intentLottery.putExtra("weburl",webUrl+"");
                startActivityForResult(intentLottery,2001);
                mHandler.removeMessages(1);
                Util.lori(SplashActivity.this);
            } else if ("4".equals(splashType)) {
                Book book = new Book();
                book.setName(bookName+"");
                book.setAuthor(bookAuthor+"");
                mHandler.removeMessages(1);
                onBookClick(this,book);

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 2001, used by both the web page and the book detail
        // screen, resumes the countdown one second later from its current value; otherwise the
        // splash stays paused.
        if (resultCode ==RESULT_OK&&requestCode==2001){
            mHandler.sendEmptyMessageDelayed(1, 1000);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        super.finish();
        // Removes pending ticks and the delayed close so none of them runs against a finished
        // activity.
        mHandler.removeCallbacksAndMessages(null);
    }

    //显示图片
    private void loadImage(SplashEntity.DataBean data) {
        /*
         * 1.如果splashTime 值为空则表示不需要显示图片
         * 2.判断名字是否存在，没有才下载
         * 当时间在开始时间之后且在结束时间之前则显示图片
         */
        if(data==null){
            return;
        }
        // The image is cached under its splash name in private app storage; when absent it is
        // downloaded in the background and not shown this time, so it can appear on a later
        // launch.
        File file = this.getFileStreamPath(data.getSplashName());
        if (!file.exists()) {
            downLoadImage(data);
            return;
        }
        String curTime = data.getSplashTime();
        if(curTime.equals("")){
            return;
        }
        long time = data.getSplashCurTime();
        long startTime = 0;
        long endTime = 0;
        // splashTime is read as "start~end", each part parsed by DateHelper; without '~' both
        // bounds stay 0.
        if (curTime.contains("~")) {
            String[] showTime = curTime.split("~");
            startTime = DateHelper.strDateToLong(showTime[0]);
            endTime = DateHelper.strDateToLong(showTime[1]);
        }
        // The server-supplied current time must fall inside the inclusive window; the ObjectKey
        // built from the splashTime string makes Glide treat a changed window as a new image at
        // the same path, and the bundled splash_img shows if loading fails.
        if (time >= startTime && time <= endTime) {
            ivSplash.setVisibility(View.VISIBLE);
            ImageLoader.INSTANCE.load(this, file).error(R.mipmap.splash_img).signature(new ObjectKey(curTime)).into(ivSplash);
        }
    }

    //下载图片
    private void downLoadImage(SplashEntity.DataBean data) {
        // Runs off the main thread; an empty image url skips the download.
        MyApplication.getApplication().newThread(() -> {
            String curImagePath = data.getSplashImageUrl();
            String curImageName = data.getSplashName();
            if (!curImagePath.equals("")) {
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    inputStream = OkHttpUtils.getInputStream(curImagePath);
                    fileOutputStream = SplashActivity.this.openFileOutput(curImageName, MODE_PRIVATE);
                    // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, len);
                    }
                    fileOutputStream.flush();
                    Log.i("exists", "downLoadImage success!");
                } catch (IOException e) {
                    // drop the partially written file
                    File file = SplashActivity.this.getFileStreamPath(curImageName);
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                    e.printStackTrace();
                } finally {
                    // Both streams are closed whether or not the copy succeeded.
                    IOUtils.close(inputStream, fileOutputStream);
                }
            }
        });
    }

    private void requestPermission(){
        // If any storage permission is missing, the system dialog is shown and the countdown waits
        // for onRequestPermissionsResult; otherwise it starts now.
        if(this.mPermissionsChecker.lacksPermissions(PERMISSIONS)){
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSIONS_REQUEST_STORAGE);
        }else{
            start();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSIONS_REQUEST_STORAGE:
                // Decided by the first result, the read permission; an empty result array counts
                // as denial and closes the splash.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    start();
                } else {
                    finish();
                    ToastUtils.showWarning("请给予储存权限，否则程序无法正常运行！");
                }
                break;
        }
    }

    private void onBookClick(Context context, Book book) {
        // searchSync runs on a new thread, and its list is handed back to the UI thread for
        // randomClick.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Search search = new Search();
                try {
                    List<Book> result = search.searchSync(book.getName(), book.getAuthor());
                    SplashActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            randomClick(context, book, result);
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void randomClick(Context context, Book book, List<Book> result) {
        if (result.size() > 0) {
            // Picks one result at random, for example an index from 0 to 2 with three results,
            // gives it the tapped book's name and author, and sends the whole list with that index
            // under request 2001, so an OK return resumes the countdown.
            int index = new Random(System.currentTimeMillis()).nextInt(result.size());
            Intent intent = new Intent(context, BookDetailedActivity.class);
            result.get(index).setName(book.getName());
            result.get(index).setAuthor(book.getAuthor());
            intent.putExtra("SearchBookBean", (ArrayList<Book>) result);
            intent.putExtra("sourceIndex", index);
            startActivityForResult(intent, 2001);
            Util.lori(SplashActivity.this);
        } else {
            ToastUtils.show("未找到该书籍,请前往搜索页查找");
        }
    }
}
