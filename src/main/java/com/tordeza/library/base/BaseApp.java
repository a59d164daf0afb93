/*
 * Application base that loads the saved session into static fields at startup and sets up shared
 * services. onCreate stores the instance, reads token, user id, secret, market id and login phone
 * through SharePreferenceUtil, and registers MainManger with EventBus. It then starts Fresco and
 * Bugly, each behind an overridable switch. Calling a phone number goes through a confirm dialog,
 * a CALL_PHONE permission check and the shared callCustomerPhoneListener, whose success starts the
 * call.
 */
package com.tordeza.library.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.multidex.MultiDexApplication;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.blankj.utilcode.utils.Utils;
import com.tordeza.library.manager.main.MainManger;
import com.tordeza.library.module.play.VedioPlayer;
import com.tordeza.library.net.http.OssClient;
import com.tordeza.library.utils.DeviceUtil;
import com.tordeza.library.utils.FileHelper;
import com.tordeza.library.utils.PermissionsUtils;
import com.tordeza.library.utils.SharePreferenceUtil;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseApp extends MultiDexApplication {
    public static int ROLE = 0;
    public static String APP_VERSION;
    public static int MARKET_ID = 0;
    public static BaseApp instance;
    public static String TOKEN = "";
    public static String PHONE = "";
    public static String SECRET = "";
    public static int USERID = 0;
    public static String TYPE = "null";
    public static String BUGLY_ID = null;
    protected abstract String getBuglyId();


    public static String SERVICE_PHONE = "";

    public abstract int getIcLauncher();

    protected abstract Class getShowUpdateByActivity();
    protected abstract String getUserType();

    public static  Status status = Status.TEST;

    public enum Status {
        TEST, OFFICIAL
    }

    public static ArrayList<TXCloudVideoView> vedio_view = new ArrayList<TXCloudVideoView>();
    public static ArrayList<VedioPlayer> vedioPlayers = new ArrayList<VedioPlayer>();

    public boolean isMVVM() {
        return false;
    }

    /**
     * Creates four video views on the application context and one VedioPlayer per view, pairing
     * player i with vedio_view.get(i). It relies on getInstance(), so it only works after onCreate
     * has set instance.
     */
    public static void initVedioPlayers() {
        TXCloudVideoView vedio_view1 = new TXCloudVideoView(BaseApp.getInstance());
        TXCloudVideoView vedio_view2 = new TXCloudVideoView(BaseApp.getInstance());
        TXCloudVideoView vedio_view3 = new TXCloudVideoView(BaseApp.getInstance());
        TXCloudVideoView vedio_view4 = new TXCloudVideoView(BaseApp.getInstance());

        vedio_view.add(vedio_view1);
        vedio_view.add(vedio_view2);
        vedio_view.add(vedio_view3);
        vedio_view.add(vedio_view4);

        VedioPlayer VedioPlayer1 = new VedioPlayer(BaseApp.getInstance(),vedio_view.get(0));
        VedioPlayer VedioPlayer2 = new VedioPlayer(BaseApp.getInstance(),vedio_view.get(1));
        VedioPlayer VedioPlayer3 = new VedioPlayer(BaseApp.getInstance(),vedio_view.get(2));
        VedioPlayer VedioPlayer4 = new VedioPlayer(BaseApp.getInstance(),vedio_view.get(3));

        vedioPlayers.add(VedioPlayer1);
        vedioPlayers.add(VedioPlayer2);
        vedioPlayers.add(VedioPlayer3);
        vedioPlayers.add(VedioPlayer4);

    }

    public static BaseApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);


        // Set before the later setup steps, so getInstance() returns this object from here on.
        instance = this;

        // getUserType() is called twice, and a null result is stored as the string "null",
        // matching the field's initial value.
        BaseApp.TYPE = getUserType() == null ? "null" : getUserType();


        SharePreferenceUtil.getInstence(this);

        BaseApp.TOKEN = SharePreferenceUtil.getInstence(this).getToken();
        BaseApp.USERID = SharePreferenceUtil.getInstence(this).getUserId();
        BaseApp.SECRET = SharePreferenceUtil.getInstence(this).getSecret();
        MARKET_ID = SharePreferenceUtil.getInstence(this).getMarketId();

        PHONE = SharePreferenceUtil.getInstence(this).loadString("LOGIN_PHONE");

        APP_VERSION = DeviceUtil.getVersionName(this);
        // Registers MainManger's singleton with the default EventBus. No matching unregister
        // appears in this class.
        EventBus.getDefault().register(MainManger.getInstance());

        initFresco();
        initBugly();
    }

    /**
     * initAppUpdate runs before Bugly.init, so the Beta upgrade settings are already in place when
     * Bugly starts. With isBugly() false, neither step happens.
     */
    public void initBugly() {
        if (isBugly()) {
            initAppUpdate();
            Bugly.init(getApplicationContext(), getBuglyId(), true);
        }
    }

    /**
     * 是否初始化BUGLY
     */

    public boolean isBugly() {
        return true;
    }

    /**
     * 初始化更新控件
     */
    public void initAppUpdate() {
        Beta.autoInit = true;// true表示初始化时自动检查升级
        Beta.autoCheckUpgrade = true;// true表示初始化时自动检查升级
        Beta.initDelay = 3 * 1000;// 设置启动延时为3秒
        Beta.largeIconId = getIcLauncher();// 通知栏大图标
        Beta.smallIconId = getIcLauncher();// 通知栏小图标
        Beta.defaultBannerId = getIcLauncher();// 设置更新弹窗默认展示的banner
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);// 存储路径,存放apk
        Beta.showInterruptedStrategy = true;
        Beta.canShowUpgradeActs.add(getShowUpdateByActivity());//提示更新操作
        Beta.autoDownloadOnWifi = false;// Wifi下不自动下载
        Beta.canShowApkInfo = true; // 弹窗中显示apk信息

    }

    /**
     * Fresco must be initialized before any Fresco view is inflated, which calling this from
     * onCreate provides. Both disk caches share one base directory from FileHelper and differ only
     * by folder name, "image" and "smallImage". Images are fetched through the OkHttp client from
     * OssClient.
     */
    private void initFresco() {

        if (isFresco()) {
            DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(this)
                    .setBaseDirectoryPath(FileHelper.getCacheDirectory(this, null))//设置磁盘缓存目录
                    .setBaseDirectoryName("image")
                    .build();
            DiskCacheConfig diskSmallCacheConfig = DiskCacheConfig.newBuilder(this)
                    .setBaseDirectoryPath(FileHelper.getCacheDirectory(this, null))//设置磁盘缓存目录
                    .setBaseDirectoryName("smallImage")
                    .build();
            OkHttpClient okHttpClient = OssClient.getAliyunOssOkClient();
            ImagePipelineConfig config = OkHttpImagePipelineConfigFactory.newBuilder(this, okHttpClient)
                    .setMainDiskCacheConfig(diskCacheConfig).setSmallImageDiskCacheConfig(diskSmallCacheConfig)
                    .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build();
            Fresco.initialize(this, config);
        }


    }

    public boolean isFresco() {
        return true;
    }

    /**
     * Only clears the stored login through SharePreferenceUtil. The static TOKEN, USERID and
     * SECRET fields are not reset here.
     */
    public void exit(Context context) {
        SharePreferenceUtil.getInstence(context).loginOut();

    }

    /**
     * Starts the package's launch activity with CLEAR_TOP and CLEAR_TASK so it opens on a cleared
     * task, then finishes the calling activity.
     */
    public void restartApp(Activity context) {//restart app

        Intent i = context.getPackageManager()

                .getLaunchIntentForPackage(getBaseContext().getPackageName());

        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(i);

        context.finish();

    }

    public static String DEVICES_ID;

    /**
     * Computed once when the class loads, from status as it stands then. status is initialized
     * earlier as TEST, so DEBUG is true, and later changes to status do not alter it.
     */
    public final static boolean DEBUG = status == Status.TEST ? true : false;

    public static final String LIVE_CHANNEL = "COMCHOGICMARKETBUYCHANNEL";

    public static final String TERMINAL = "android";
    public static final int CALL_PHONE = 1012;
    public static int readTimeout = 40;
    public static int connectTimeout = 25;

    /**
     * 获取进程名
     */
    protected static String getProcessName(int pid) {
        // Reads the first line of /proc/<pid>/cmdline, where the name is followed by NUL bytes.
        // trim() strips those because it removes every char up to U+0020. Any error is printed and
        // yields null, and the finally block closes the reader even after a successful return.
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {

            throwable.printStackTrace();

        } finally {

            try {
                if (reader != null) {

                    reader.close();

                }

            } catch (IOException exception) {

                exception.printStackTrace();

            }
        }
        return null;

    }


    /**
     * One shared subclass for the whole app. It reports CALL_PHONE (1012) as its code instead of
     * the base 1001, and on success it dials the number last stored by setPhone.
     * FLAG_ACTIVITY_NEW_TASK is needed because the call is started from the application context,
     * not an activity.
     */
    CallCustomerPhoneListener callCustomerPhoneListener = new CallCustomerPhoneListener() {
        @Override
        public void success() {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getPhone())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        @Override
        public void error() {
        }

        @Override
        public int code() {
            return CALL_PHONE;
        }
    };

    public CallCustomerPhoneListener getCallCustomerPhoneListener() {
        return callCustomerPhoneListener;
    }

    /**
     * Permission callback that also carries the number to dial. Its own success and error do
     * nothing, so behavior comes from subclasses such as callCustomerPhoneListener above.
     */
    public static class CallCustomerPhoneListener implements PermissionsUtils.Listener {
        private String phone;

        public String getPhone() {
            return phone;
        }

        @Override
        public void success() {

        }

        @Override
        public void error() {

        }

        @Override
        public int code() {
            return 1001;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }


    public void callService(final Activity activity) {

        callPhoneService(activity, SERVICE_PHONE);
    }

    /**
     * Shows the number in a dialog. Only the positive button stores the number in the shared
     * listener and starts the CALL_PHONE permission check with it. Because the listener is one
     * object, confirming a second dialog replaces the number it will dial.
     */
    public void callPhoneService(final Activity activity, final String phone) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(phone);
        builder.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callCustomerPhoneListener.setPhone(phone);
                PermissionsUtils.checkPermission(activity, callCustomerPhoneListener, Manifest.permission.CALL_PHONE);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    public static HashMap streamPic = new HashMap();
}
