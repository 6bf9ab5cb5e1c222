/*
 * Lets the user view and edit their profile (avatar, nickname, birthday and sex) and opens the
 * password screen. Each nickname, birthday or sex edit first changes the shared
 * MyApplication.userinfo object. It then sends the whole object through SheZhiService with
 * MyApplication.token, and on a "200" code refreshes the row and calls Util.getUserInfo. The
 * avatar comes from the gallery or the camera under one request code, is compressed, and is sent
 * as a multipart part through ShangChuanHeadService. Every request shows the waiting dialog, and
 * both callbacks cancel it, so initData must build the dialog and the date picker before any click
 * can reach them.
 */
package com.example.daybook.system.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.daybook.R;
import com.example.daybook.application.MyApplication;
import com.example.daybook.base.BaseActivity;
import com.example.daybook.system.bean.AppData;
import com.example.daybook.system.entity.ResultEntity;
import com.example.daybook.system.interfaceservice.ShangChuanHeadService;
import com.example.daybook.system.interfaceservice.SheZhiService;
import com.example.daybook.system.pop.PopView;
import com.example.daybook.system.retrofit.ServiceGenerator;
import com.example.daybook.system.util.CustomDatePicker;
import com.example.daybook.system.util.DateFormatUtils;
import com.example.daybook.system.util.DengdaiDialog;
import com.example.daybook.system.util.ImageUtils;
import com.example.daybook.system.util.Util;
import com.example.daybook.system.view.CircleImageView;
import com.example.daybook.util.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the click listener itself, so the four profile rows share one onClick dispatch by
 * view id.
 */
public class UserInfoAct extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the camera permission request; the camera and gallery intents themselves
     * use 1200.
     */
    private static final int REQUEST_CAMERA = 100;
    /**
     * Modal waiting dialog shared by every network call here; it is built in initData before the
     * views are wired.
     */
    public DengdaiDialog mDengdaiDialog;
    /**
     * Absolute path of the avatar image. It is set to the camera's target file before capture, or
     * replaced by the gallery file's path in onActivityResult, and is then handed to the upload.
     */
    public String mImagePath;
    /**
     * Birthday picker, created once in initDatePicker and released in onDestroy.
     */
    CustomDatePicker mDatePicker;
    /**
     * Selects the mode of the edit pop: 1 edits the nickname, and any other value shows the name
     * labels.
     */
    int type = 1;

    @Override
    protected int getContentId() {
        return R.layout.activity_userinfo;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Restores the pending camera path, so a result arriving after the activity is recreated
        // still finds the file.
        if (savedInstanceState != null) {
            mImagePath = savedInstanceState.getString("mImagePath");
        }
        mDengdaiDialog = new DengdaiDialog(UserInfoAct.this, "请稍后");
        // Both calls read MyApplication.userinfo, and their request callbacks use mDengdaiDialog,
        // so they run after the dialog exists.
        initView();
        initDatePicker();
    }

    private void initDatePicker() {
        TextView shengritv = findViewById(R.id.shengritv);
        // The birthday is formatted without a time part. A stored value of 0 or less counts as
        // unset, as does an empty formatted string.
        String birthdayStr = DateFormatUtils.long2Str(MyApplication.userinfo.getBirthday(), false);
        long beginTimestamp = 0;
        // A set birthday fills the row and becomes the picker's begin bound. An unset one shows
        // the placeholder text, and the range starts at the fixed default string instead.
        if (birthdayStr != null && !"".equals(birthdayStr) && MyApplication.userinfo.getBirthday() > 0) {
            beginTimestamp = DateFormatUtils.str2Long(birthdayStr, false);
            shengritv.setText(birthdayStr + "");
        } else {
            beginTimestamp = DateFormatUtils.str2Long("2000-01-01", false);
            shengritv.setText("未设置");
        }
        // The current time is passed as the picker's end bound.
        long endTimestamp = System.currentTimeMillis();
        Log.i("shezhitime", "endtime:" + endTimestamp + ",begintime:" + beginTimestamp);
        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // The shared user object is changed before the server answers. If the request
                // fails, the old birthday is put back, as the row still shows it.
                long old = MyApplication.userinfo.getBirthday();
                MyApplication.userinfo.setBirthday(timestamp);
                xiugaishengri(timestamp, old);
            }
        }, beginTimestamp, endTimestamp);
        // 不允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(false);
        // 不显示时和分
        mDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 不允许滚动动画
        mDatePicker.setCanShowAnim(false);
    }

    /**
     * Sends the whole userinfo, which already holds the new birthday. The old value is taken only
     * to put it back when the reply is not a success.
     */
    private void xiugaishengri(long timestamp, long old) {
        mDengdaiDialog.show();
        SheZhiService sheZhiService = ServiceGenerator.createService(SheZhiService.class);
        sheZhiService.getData(MyApplication.token, MyApplication.userinfo).enqueue(new Callback<ResultEntity>() {
            @Override
            public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                mDengdaiDialog.cancel();
                // Success needs an HTTP success, a non-null body and a code of exactly "200".
                // Anything else, including an HTTP 200 carrying another code, takes the rollback
                // branch.
                if (response.isSuccessful() && response.body() != null && "200".equals(response.body().getCode())) {
                    TextView shengritv = findViewById(R.id.shengritv);
                    // The row is refreshed from the chosen timestamp, not from anything in the
                    // server reply.
                    shengritv.setText(DateFormatUtils.long2Str(timestamp, false));
                    Util.getUserInfo();
                } else {
                    MyApplication.userinfo.setBirthday(old);
                }
            }

            @Override
            public void onFailure(Call<ResultEntity> call, Throwable t) {
                mDengdaiDialog.cancel();
                MyApplication.userinfo.setBirthday(old);
            }
        });
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The four rows route to onClick below. Back is handled on its own and goes through the
        // overridden finish.
        findViewById(R.id.touxiangrl).setOnClickListener(this);
        findViewById(R.id.shengrirl).setOnClickListener(this);
        findViewById(R.id.nichengrl).setOnClickListener(this);
        findViewById(R.id.mimarl).setOnClickListener(this);

        CircleImageView touxiang = findViewById(R.id.touxiang);
        TextView nichengtv = findViewById(R.id.nichengtv);
        TextView sex = findViewById(R.id.sextv);
        SwitchCompat sw = findViewById(R.id.sw);
        // Without a user object, the fields keep their layout defaults and the switch gets no
        // listener.
        if (MyApplication.userinfo != null) {
            // The avatar URL is AppData.BaseImageUrl followed by the stored head image path, with
            // R.drawable.morentouxiang passed alongside it.
            Util.CircleLoadandZhanWei(UserInfoAct.this, touxiang, AppData.BaseImageUrl + MyApplication.userinfo.getHeadImgUrl(), R.drawable.morentouxiang);
            nichengtv.setText(MyApplication.userinfo.getNickname() + "");
            // Sex 1 checks the switch and shows the first label; any other value, including 0,
            // shows the second.
            if (MyApplication.userinfo.getSex() == 1) {
                sex.setText("男");
                sw.setChecked(true);
            } else {
                sex.setText("女");
                sw.setChecked(false);
            }
            // The listener is attached after setChecked, so setting the initial state does not
            // fire a save request.
            sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    xiugaisex(isChecked);
                }
            });
        }
    }

    private void xiugaisex(boolean isChecked) {
        mDengdaiDialog.show();
        SheZhiService sheZhiService = ServiceGenerator.createService(SheZhiService.class);
        // As in the birthday flow, the new sex is written to userinfo first, so the request carries it.
        MyApplication.userinfo.setSex(isChecked ? 1 : 0);
        sheZhiService.getData(MyApplication.token, MyApplication.userinfo).enqueue(new Callback<ResultEntity>() {
            @Override
            public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                mDengdaiDialog.cancel();
                // On success, the label and the field are set again from isChecked; userinfo
                // already holds that value from before the request.
                if (response.isSuccessful() && response.body() != null && "200".equals(response.body().getCode())) {
                    TextView sex = findViewById(R.id.sextv);
                    if (isChecked == true) {
                        sex.setText("男");
                        MyApplication.userinfo.setSex(1);
                    } else {
                        sex.setText("女");
                        MyApplication.userinfo.setSex(0);
                    }
                    Util.getUserInfo();
                }
            }

            @Override
            public void onFailure(Call<ResultEntity> call, Throwable t) {
                ToastUtils.show("请检查网络");
                mDengdaiDialog.cancel();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; an id not listed here does nothing.
        switch (v.getId()) {
            case R.id.mimarl:
                // Opens the password screen, and Util.lori is called right after startActivity.
                Intent intent = new Intent();
                intent.setClass(UserInfoAct.this, MiMaAct.class);
                startActivity(intent);
                Util.lori(UserInfoAct.this);
                break;
            case R.id.touxiangrl:
                // The photo source pop is built fresh on every tap and wired by initbujuview
                // before it is shown.
                View popviewpaizhao = LayoutInflater.from(UserInfoAct.this).inflate(R.layout.pop_paizhao, null);//相册和拍照
                PopView popViewpaizhao = new PopView(UserInfoAct.this, popviewpaizhao);
                // An unattached copy of the screen layout is inflated only to serve as the anchor
                // view passed to showpop.
                View view = LayoutInflater.from(UserInfoAct.this).inflate(R.layout.activity_userinfo, null);
                popViewpaizhao.createPop();
                initbujuview(popviewpaizhao, popViewpaizhao);
                popViewpaizhao.showpop(view);
                break;
            case R.id.nichengrl:
                // initPop reads the type field, so it is set to 1 before the pop is built.
                type = 1;
                initPop();
                break;
            case R.id.shengrirl:
                final TextView shengritv = findViewById(R.id.shengritv);
                // The row's current text is handed to the picker: either a formatted date or the
                // unset placeholder.
                mDatePicker.show(shengritv.getText().toString());
                break;
        }
    }

    /**
     * Builds the single-field edit pop each time it is opened. Its labels and the action taken on
     * confirm depend on the type field, and view2 is again only an anchor for showpop.
     */
    private void initPop() {
        View view = LayoutInflater.from(UserInfoAct.this).inflate(R.layout.pop_xiugai, null);
        View view2 = LayoutInflater.from(UserInfoAct.this).inflate(R.layout.activity_userinfo, null);
        final PopView pop = new PopView(UserInfoAct.this, view);
        pop.createPop();
        TextView xiugaitv = view.findViewById(R.id.xiugai);
        EditText et = view.findViewById(R.id.et);
        if (type == 1) {
            xiugaitv.setText("修改昵称");
            et.setHint("请输入昵称");
        } else {
            xiugaitv.setText("修改姓名");
            et.setHint("请输入姓名");
        }
        RelativeLayout wanchengrl = view.findViewById(R.id.wanchengrl);
        ImageView guanbi = view.findViewById(R.id.guanbi);
        guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismisspop();
            }
        });
        wanchengrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input shows a toast and leaves the pop open; only non-empty text reaches
                // the save.
                if (et.getText().toString() == null || "".equals(et.getText().toString())) {
                    ToastUtils.show("输入不能为空");
                } else {
                    TextView nichengtv = findViewById(R.id.nichengtv);
                    if (type == 1) {
                        // The nickname is written to the shared object before the request. A
                        // failed request puts back the old one, which the screen still shows.
                        MyApplication.userinfo.setNickname(et.getText().toString());
                        // nichengtv is passed so the callback can show the saved nickname, or read
                        // the old one back on failure.
                        xiugai(nichengtv, 1, pop);
                    }
                }


            }
        });
        pop.showpop(view2);
    }


    /**
     * The type parameter shadows the field. On success, case 1 shows the saved nickname, case 2
     * the address's link person, and any other value an empty string.
     */
    private void xiugai(TextView textView, int type, PopView pop) {
        mDengdaiDialog.show();
        SheZhiService sheZhiService = ServiceGenerator.createService(SheZhiService.class);
        sheZhiService.getData(MyApplication.token, MyApplication.userinfo).enqueue(new Callback<ResultEntity>() {
            @Override
            public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                mDengdaiDialog.cancel();
                if (response.isSuccessful() && response.body() != null && "200".equals(response.body().getCode())) {
                    String str = "";
                    switch (type) {
                        case 1:
                            str = MyApplication.userinfo.getNickname();
                            break;
                        case 2:
                            str = MyApplication.userinfo.getAddress().getLinkPeople();
                            break;
                    }
                    textView.setText(str + "");
                    // The pop closes only on success, so a failed save leaves it open with the
                    // typed text still in place.
                    pop.dismisspop();
                    Util.getUserInfo();
                } else if (type == 1) {
                    MyApplication.userinfo.setNickname(textView.getText().toString());
                }
            }

            @Override
            public void onFailure(Call<ResultEntity> call, Throwable t) {
                mDengdaiDialog.cancel();
                ToastUtils.show("请检查网络");
                if (type == 1) {
                    MyApplication.userinfo.setNickname(textView.getText().toString());
                }
            }
        });
    }

    /**
     * 拍照或从图库获取底部pop相关
     *
     * @param bujuview          pop布局
     * @param popViewpaizhaoing
     */
    protected void initbujuview(View bujuview, final PopView popViewpaizhaoing) {
        // The two sources differ: the gallery starts straight away, while the camera goes through
        // requestPermission first.
        RelativeLayout pickImagerl = bujuview.findViewById(R.id.xiangcerl);
        RelativeLayout takePhotorl = bujuview.findViewById(R.id.paizhaorl);

        RelativeLayout quxiaorl = bujuview.findViewById(R.id.quxiaorl);
        quxiaorl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popViewpaizhaoing.dismisspop();

            }
        });
        pickImagerl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                pickPhoto();
            }

        });
        takePhotorl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                requestPermission();
            }
        });

    }

    /**
     * On API 23 and above, the camera starts only if CAMERA is already granted. Otherwise CAMERA
     * and WRITE_EXTERNAL_STORAGE are requested with REQUEST_CAMERA, and this call returns without
     * taking a photo. Below API 23, the camera starts directly.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断当前版本是否是6.0以上
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {//没有权限，申请权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, REQUEST_CAMERA);
            } else {//有权限，进行拍照
                takePhoto();
            }
        } else {//不需要申请权限
            takePhoto();
        }
    }

    /**
     * 从相册获取文件
     */
    private void pickPhoto() {
        // Shares request code 1200 with the camera; onActivityResult tells them apart by whether a
        // data Uri comes back.
        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setType("image/*");
        startActivityForResult(pickIntent, 1200);
    }


    /**
     * 拍照获取图片
     */
    private void takePhoto() {
        //执行拍照前，应该判断存储卡是否可用
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Photos go into the app's own external Pictures directory.
            String fileDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            //文件名，使用当前时间
            String fileName = "/" +
                    new SimpleDateFormat("yyyyMMddHHmmss",
                            Locale.CHINA).format(new Date()) + ".png";
            //创建文件，记录文件路径
            File file = new File(fileDir, fileName);
            mImagePath = file.getAbsolutePath();
            // A file Uri is passed as EXTRA_OUTPUT, so the camera writes its picture to the path
            // just stored in mImagePath.
            Uri imageUri = Uri.fromFile(file);

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // mImagePath must survive until the result comes back (onSaveInstanceState keeps it),
            // because the camera result usually carries no data Uri.
            startActivityForResult(intent, 1200);

        } else {
            Toast.makeText(this, "内存卡不存在!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, leaving the current avatar and mImagePath as they were.
        if (requestCode == 1200 && resultCode == RESULT_OK) {
            // A gallery pick returns a content Uri, which is resolved to a file path. With no Uri,
            // mImagePath keeps the target set in takePhoto.
            if (data != null && data.getData() != null) {
                //从相册获取的图片,通过URI获取绝对路径
                mImagePath = ImageUtils.getFilePathByFileUri(UserInfoAct.this, data.getData());
            }
            shangchuantouxiang(mImagePath);
        }
    }

    /**
     * Compresses the image into the file that ImageUtils.getImageCompressFile returns for the
     * original. It then uploads that file under the form field "file", named after the compressed
     * file, with the token.
     */
    private void shangchuantouxiang(String imagePath) {
        mDengdaiDialog.show();
        File compressImageFile = ImageUtils.getImageCompressFile(new File(imagePath));
        //压缩后上传图片
        ImageUtils.compressImage(imagePath, compressImageFile);
        //使用Okhttp上传请求服务器
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), compressImageFile);
        //这儿是OKhttp   图片文件名 。 文件请求体
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", compressImageFile.getName(), requestBody);
        ShangChuanHeadService shangChuanHeadService = ServiceGenerator.createService(ShangChuanHeadService.class);
        shangChuanHeadService.getData(MyApplication.token, part).enqueue(new Callback<ResultEntity>() {
            @Override
            public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                // On success, the avatar is reloaded from the local image path rather than a
                // server URL, and user info is then refreshed.
                if (response.isSuccessful() && response.body() != null && "200".equals(response.body().getCode())) {
                    CircleImageView touxiang = findViewById(R.id.touxiang);
                    Util.CircleLoadandZhanWei(UserInfoAct.this, touxiang, imagePath, R.drawable.morentouxiang);
                    Util.getUserInfo();
                }
                // The dialog is cancelled whatever the response holds.
                mDengdaiDialog.cancel();
            }

            @Override
            public void onFailure(Call<ResultEntity> call, Throwable t) {
                mDengdaiDialog.cancel();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // the camera's answer may come back to a recreated screen
        outState.putString("mImagePath", mImagePath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the picker built in initDatePicker.
        mDatePicker.onDestroy();
    }

    /**
     * These overrides only delegate to BaseActivity.
     */
    @Override
    protected boolean isNightTheme() {
        return super.isNightTheme();
    }

    @Override
    protected void setNightTheme(boolean nightTheme) {
        super.setNightTheme(nightTheme);
    }

    @Override
    protected ActionBar supportActionBar(Toolbar toolbar) {
        return super.supportActionBar(toolbar);
    }

    /**
     * The base toolbar is cleared and hidden, and the status bar takes colorPrimary; this screen
     * uses its own back view from the layout.
     */
    @Override
    protected void setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
        }
        getSupportActionBar().setTitle("");
        getSupportActionBar().setSubtitle("");
        setStatusBarColor(R.color.colorPrimary, true);
        getmToolbar().setVisibility(View.GONE);
    }

    /**
     * Every exit, including the back row, reports RESULT_OK with an empty Intent, whether or not
     * anything was saved.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        super.finish();
    }


}
