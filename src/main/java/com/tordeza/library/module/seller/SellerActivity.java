/*
 * Hosts a market's seller screen: on start it posts EventBus requests for the market's sellers and
 * the seller categories, then shows the first returned seller in a detail fragment, switching to a
 * list fragment and back through the presenter methods. It also drives four video players and
 * their views taken from BaseApp. onChangeVideo unmutes and resumes the chosen slot, brings its
 * view to the front and, until that slot has played, shows a cover image downloaded on a worker
 * thread into a cache directory on external storage. Per-slot listeners watch progress events to
 * restart stalled or rewound playback, pause slots that are not current, loop near the end and
 * show or hide the cover. Lifecycle callbacks pause, resume and finally stop the players and
 * detach their views.
 */
package com.tordeza.library.module.seller;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.utils.NetworkUtils;
import com.tordeza.library.R;
import com.tordeza.library.base.BaseApp;
import com.tordeza.library.base.BaseFragment;
import com.tordeza.library.base.EventActivity;
import com.tordeza.library.manager.event.ResponsePlayVideo;
import com.tordeza.library.manager.seller.HttpSellerCategory;
import com.tordeza.library.manager.seller.HttpSellerList;
import com.tordeza.library.model.db.entity.CartEntity;
import com.tordeza.library.model.db.entity.MarketEntity;
import com.tordeza.library.model.db.entity.ProductEntity;
import com.tordeza.library.model.db.entity.SellerEntity;
import com.tordeza.library.module.play.VedioPlayer;
import com.tordeza.library.module.seller.detail.SellerDetailFragment;
import com.tordeza.library.module.seller.list.SellerListFragment;
import com.tordeza.library.utils.ActivityUtils;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 摊主信息页面
 */

public class SellerActivity extends EventActivity implements SellerContract.SellerPresenter {

    public static final String TAG = SellerActivity.class.getSimpleName();

    /**
     * Static, so one list is shared by every instance and outlives the activity; in this class
     * only setProductList writes it.
     */
    public static List<ProductEntity> productList;

    /**
     * The fragment currently shown in place of the detail fragment, or null while the detail
     * fragment is showing; onBackPressed uses a non-null value to return to the detail.
     */
    public BaseFragment baseFragment;

    public static List<CartEntity> cartList;

    /**
     * Created on the first showSellerDetail call and reused by every later call, which
     * reinitialises it with the current seller.
     */
    public SellerDetailFragment sellerFragment;

    RelativeLayout vedios_layout;

    ImageView bg_ImageView;

    public SellerEntity sellerEntity;

    public MarketEntity marketEntity;

    /**
     * Directory holding one downloaded cover image per stream id, named by that id; getImageURI
     * reuses an existing file instead of downloading again.
     */
    private File bmCache;

    /**
     * Set in init and cleared in onDestroy only while it still points at the instance being
     * destroyed, so a newer instance is not cleared by an older one.
     */
    public static SellerActivity sellerActivity;

    /**
     * Cleared in every init because a static value survives from earlier instances; isPay lets it
     * stand in for a Wi-Fi connection when deciding whether onResume may resume playback.
     */
    public static boolean MAST_PAY = false;

    // 主播音频视图
    TXCloudVideoView audio_audioView;

    //当前播放摊位id
    String sellerStreamId;
    /**
     * Intent extra key under which init reads the serializable MarketEntity whose market id drives
     * the seller list request.
     */
    public static final String MARKET = "MARKET";

    public static SellerActivity getInstance() {
        return sellerActivity;
    }


    /**
     * Sellers from the latest successful, non-empty list response; showSellerList hands it to the
     * list fragment, so it is null there if the response has not arrived yet.
     */
    public List<SellerEntity> marketList;

    /**
     * Per-slot flag set once a slot's listener sees enough progress; while a slot's flag is false,
     * onChangeVideo loads a cover image for it. The listeners only set indexes 0 to 3.
     */
    private boolean[] vedioReady = new boolean[10];

    /**
     * Replaced in loadVedioPlayers by the list held in BaseApp; the empty list created here is
     * only used until init runs.
     */
    ArrayList<TXCloudVideoView> vedio_view = new ArrayList<>();

    ArrayList<VedioPlayer> vedioPlayers = new ArrayList<>();

    int currentAudioPlayerTag = 100;
    /**
     * Index of the slot whose video is current and unmuted; starts at slot 0. The listeners
     * compare against it to decide whether to show or hide the cover, or to pause a slot.
     */
    int currentRecordPlayerTag = 0;

    /**
     * Created on the main thread, so the delayed cover-hiding runnable posted through it touches
     * the ImageView on that thread.
     */
    public Handler bg_ImageView_handle = new Handler();

    public Runnable bg_ImageView_runnable;

    public String[] streamIdList;

    @Override
    public int getLayout() {
        return R.layout.seller_activity;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Set before anything else so getInstance returns this activity as soon as it starts
        // initialising.
        sellerActivity = this;
        bg_ImageView = (ImageView) findViewById(R.id.background_ImageView);
        vedios_layout = (RelativeLayout) findViewById(R.id.video_content_relativeLayout);

        marketEntity = (MarketEntity) getIntent().getSerializableExtra(MARKET);

        // The cover cache sits at the root of external storage; mkdirs creates it on the first
        // run, and later runs reuse the files already there.
        bmCache = new File(Environment.getExternalStorageDirectory(), "xxmcbmcache");
        if (!bmCache.exists()) {
            bmCache.mkdirs();
        }

        // The response is delivered to onHttpSellerList on the main thread.
        EventBus.getDefault().post(new HttpSellerList.RequestEvent(marketEntity.getMarketId()));
        // The seller list groups by these categories (CategoryDao); the nearby home may not have run.
        EventBus.getDefault().post(new HttpSellerCategory.RequestEvent());

        // Reset on each start, because the static value may still hold what an earlier instance
        // set.
        MAST_PAY = false;

        // Must run after vedios_layout is looked up, because it adds the shared player views to
        // that layout.
        loadVedioPlayers();
    }


    /**
     * 摊主列表请求结果回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpSellerList(HttpSellerList.ResponseEvent event) {
        // A failed, null or empty response leaves marketList and the screen as they were;
        // otherwise the first seller is shown.
        if (event.isSuccess() && event.getData() != null && event.getData().size() > 0) {
            marketList = event.getData();
            showSellerDetail(event.getData().get(0));
        }
    }

    /**
     * Records the fragment as baseFragment so a back press returns to the detail, removes the
     * detail fragment from the container and puts the new fragment there. Callers pass the same
     * object twice, once as the presenter-facing view and once as the fragment.
     */
    public void showFragment(SellerContract.FragmentView view, BaseFragment fragment) {
        baseFragment = fragment;
        view.setSellerPresenter(this);
        ActivityUtils.removeFragmentToActivity(getSupportFragmentManager(),
                sellerFragment, R.id.seller_frameLayout);
        ActivityUtils.replaceFragmentToActivity(getSupportFragmentManager(),
                fragment, R.id.seller_frameLayout);
    }

    @Override
    public void showSellerList() {
        // A new list fragment is built on each call and given whatever marketList holds at that
        // moment.
        SellerListFragment sellerListFragment = new SellerListFragment();
        sellerListFragment.setMarketEntity(marketEntity);
        sellerListFragment.setList(marketList);

        showFragment(sellerListFragment, sellerListFragment);
    }


    @Override
    public void showSellerCart() {

    }

    /**
     * A null argument keeps the seller already stored, which is how onBackPressed redisplays the
     * current seller. The first call creates the detail fragment and replaces the container with
     * it; later calls remove the fragment in baseFragment, reinitialise the detail fragment with
     * the stored seller and add it again.
     */
    @Override
    public void showSellerDetail(SellerEntity sellerEntity) {

        if (sellerEntity != null) {
            this.sellerEntity = sellerEntity;
        }

        if (sellerFragment == null) {
            sellerFragment = new SellerDetailFragment();
            sellerFragment.setSellerPresenter(this);
            sellerFragment.setSellerEntity(this.sellerEntity);
            sellerFragment.setMarketEntity(marketEntity);
            ActivityUtils.replaceFragmentToActivity(getSupportFragmentManager(),
                    sellerFragment, R.id.seller_frameLayout);
        } else {
            ActivityUtils.removeFragmentToActivity(getSupportFragmentManager(),
                    baseFragment, R.id.seller_frameLayout);
            sellerFragment.initSeller(this.sellerEntity);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    sellerFragment, R.id.seller_frameLayout);
        }

        // Marks the detail as showing, so the next back press leaves the activity instead.
        baseFragment = null;
    }

    @Override
    public void showSellerProduct(SellerEntity sellerEntity) {

    }

    @Override
    public void onBackPressed() {
        // With the list showing over a created detail fragment, back returns to the detail; in
        // every other case the default back behaviour runs.
        if (sellerFragment != null && baseFragment != null) {
            showSellerDetail(null);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Runs on the main thread and receives the stream id from the cover download thread. It shows
     * the cached file only if that id is still sellerStreamId and the file exists, so a late
     * download for a stream already switched away from is not shown.
     */
    @SuppressLint("HandlerLeak")
    Handler loadImageHandler = new Handler() {
        Bitmap bitmap;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String stmId = (String) msg.obj;
            if (stmId == sellerStreamId) {
                File file = new File(bmCache, stmId);
                if (file.exists()) {
                    // Cancels any hide posted by onResponsePlayVideo, so the cover just set is not
                    // hidden by a runnable posted for earlier playback.
                    bg_ImageView_handle.removeCallbacks(bg_ImageView_runnable);
                    bg_ImageView.setImageURI(Uri.fromFile(file));
                    bg_ImageView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Does nothing when stmId equals the current stream; while sellerStreamId is null the
     * comparison uses the text "null", so the first real id always switches. tag must be a valid
     * slot index; otherwise the exception is caught and printed before sellerStreamId changes, so
     * the next call with that id tries again.
     */
    @Override
    public void onChangeVideo(String stmId, String picUrl, String playUrl, int tag) {
        try {

            //检查摊位id是否有变，有变需要切换流
            if (!("" + sellerStreamId).equals(stmId)) {

                // A slot that has not yet reported progress gets the cover shown over it while its
                // video loads.
                if (!vedioReady[tag]) {
                    showVideoCover(stmId, picUrl);
                }

                //获取视频音频流地址
                String vedioUrl = String.format("http://YOUR_BIZID.liveplay.myqcloud.com/live/YOUR_BIZID_%s_vedio.flv", stmId);
                String audioUrl = String.format("http://YOUR_BIZID.liveplay.myqcloud.com/live/YOUR_BIZID_%s_audio.flv", stmId);

                // Switching to another slot mutes and pauses the old one and makes the new one
                // current; reselecting the same slot only unmutes it.
                if (currentRecordPlayerTag != tag) {
                    setMute(true, currentRecordPlayerTag);
                    vedioPlayers.get(currentRecordPlayerTag).vedioPause();
                    currentRecordPlayerTag = tag;
                }
                setMute(false, tag);

                // Resumes whatever recording the slot already holds rather than loading a new one.
                resumeRecordPlayer(stmId, playUrl, tag);

                //将视频画面移至最顶层
                vedios_layout.bringChildToFront(vedio_view.get(tag));

                // Stored only after every step succeeds, so a failed switch is retried by the next
                // call with the same id.
                sellerStreamId = stmId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponsePlayVideo(ResponsePlayVideo event) {
        // Only a success for the current stream hides the cover, after a 500 ms delay; any other
        // response shows it again if it is hidden.
        if (sellerStreamId != null && ("" + sellerStreamId).equals(event.getStreamId())
                && event.isSuccess()) {
            if (event.isSuccess()) {
                bg_ImageView_runnable = new Runnable() {
                    @Override
                    public void run() {
                        bg_ImageView.setVisibility(View.INVISIBLE);
                    }
                };
                // Each call overwrites bg_ImageView_runnable, so only the most recently posted
                // hide can be cancelled by loadImageHandler.
                bg_ImageView_handle.postDelayed(bg_ImageView_runnable, 500);
            }
        } else if (bg_ImageView.getVisibility() == View.INVISIBLE) {
            bg_ImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The download runs on a new thread because Android forbids network access on the main thread;
     * the result goes back through loadImageHandler, which updates the view on the main thread. A
     * message is sent even when no file was written, and the handler checks for the file itself;
     * if the download throws, no message is sent.
     */
    public void showVideoCover(final String stmId, final String imgUrl) {
        Runnable runnableLoadImage = new Runnable() {
            @Override
            public void run() {
                try {
                    getImageURI(stmId, imgUrl);
                    Message msg = new Message();
                    msg.obj = stmId;
                    loadImageHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        new Thread(runnableLoadImage).start();
    }

    /**
     * Returns the cached file for the stream if it exists, without touching the network. Otherwise
     * it sends a GET with a five-second connect timeout and writes the body to the cache only on
     * status 200; any other status writes nothing and returns null.
     */
    public Uri getImageURI(final String stmId, String imgUrl) throws Exception {

        Uri uri = null;
        File file = new File(bmCache, stmId);
        if (file.exists()) {
            uri = Uri.fromFile(file);
        } else {
            //创建URL对象
            URL urlObj = new URL(imgUrl);
            //创建一个链接对象
            HttpURLConnection conn = (HttpURLConnection) urlObj.openConnection();
            //设置连接超时时间
            conn.setConnectTimeout(5000);
            //设置请求的方式为GET
            conn.setRequestMethod("GET");
            // Receives input from server
            conn.setDoInput(true);
            //连接的状态为200
            if (conn.getResponseCode() == 200) {
                //获取输入流
                InputStream iStream = conn.getInputStream();
                // The file is created before any data arrives, so a download that fails partway
                // deletes it again; later calls would otherwise treat it as cached.
                FileOutputStream os = new FileOutputStream(file);
                //设置数据长度
                int len = -1;
                //定义byte类型的数组
                byte[] buffer = new byte[1024];
                try {
                    while ((len = iStream.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                } catch (IOException e) {
                    file.delete();
                    throw e;
                } finally {
                    // Both streams are closed whether the copy finishes or fails.
                    iStream.close();
                    os.close();
                }
                uri = Uri.fromFile(file);
            }
            // Also reached when the status is not 200, so that connection is released as well.
            conn.disconnect();
        }
        return uri;
    }

    /**
     * 获得网络图片资源
     */
    public static byte[] getImage(String path) throws IOException {
        // Reads the whole response body into memory with a five-second read timeout, without using
        // the cover cache.
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        conn.setReadTimeout(5 * 1000);

        // For an error status, HttpURLConnection throws an IOException here instead of returning a
        // stream, so nothing is read.
        InputStream inStream = conn.getInputStream();//通过输入流获取图片数据
        try {
            return readInputStream(inStream);//得到图片的二进制数据
        } finally {
            // Closes the stream and disconnects even if reading fails.
            inStream.close();
            conn.disconnect();
        }
    }

    /**
     * 从输入流中获取数据
     */
    public static byte[] readInputStream(InputStream inStream) throws IOException {
        // Copies the stream in 1024-byte chunks until read returns -1; an empty stream gives an
        // empty array. The caller still owns the input stream and must close it.
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while ((len = inStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns everything
        // written.
        bos.close();
        return bos.toByteArray();
    }

    public void startRecordPlayer(final String streamId, String playRecordUrl, int p) {
        // The recording url is set before playback starts, so the player starts on the new url.
        vedioPlayers.get(p).setPlayRecordUrl(playRecordUrl);
        vedioPlayers.get(p).startPlayRecord();
    }

    public void resumeRecordPlayer(final String streamId, String playRecordUrl,int p) {
        vedioPlayers.get(p).resumePlayRecord();
    }

    public void stopAllVedioPlayer() {
        // Stops slots 0 to 3, the same four that loadVedioPlayers adds to the layout and gives
        // listeners.
        for (int i = 0; i < 4; i++) {
            vedioPlayers.get(i).stopPlay();
        }
    }

    @Override
    public void resetAllPlayer() {
        // Resets each of the four shared players before the activity's own slot state is cleared
        // below.
        for (int i = 0; i < 4; i++) {
            vedioPlayers.get(i).reset();
        }

        currentAudioPlayerTag = 100;

        // The arrays are replaced rather than cleared, so covers load again for every slot after a
        // reset, and a new video's first progress is not taken for a backward jump.
        vedioReady = new boolean[10];
        playProgress = new int[10];
    }

    public void setStreamIdList(String[] streamIdLists) {
        streamIdList = streamIdLists;
    }

    public static void setCartList(List<CartEntity> list) {
        cartList = list;
    }

    public static void setProductList(List<ProductEntity> list) {
        productList = list;
    }

    @Override
    public void loadSellerProduct(SellerEntity sellerEntity) {

    }

    /**
     * Per slot, the number of consecutive progress events whose progress did not change; once a
     * slot passes 20, its listener restarts that player.
     */
    int[] playTimeout = new int[10];
    /**
     * Last progress value each slot's listener recorded; 0 after a restart, a loop back to the
     * start or a reset.
     */
    int[] playProgress = new int[10];
    String coverUrl = "";
    //每个播放器都设置播放监听器
    void loadVedioPlayers() {

        // The views and players come from BaseApp, so they are shared with other screens and
        // outlive this activity; onDestroy detaches the views again.
        vedio_view = BaseApp.vedio_view;
        vedioPlayers = BaseApp.vedioPlayers;

        // The layout is emptied before the four views are added; they draw in the order added, so
        // slot 3 is on top until onChangeVideo brings another slot forward.
        vedios_layout.removeAllViews();
        for (int i = 0; i < 4; i++) {
            vedios_layout.addView(vedio_view.get(i));
        }

        // Listener for slot 0; the three listeners after it repeat this logic with only p changed.
        vedioPlayers.get(0).mLivePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                int p = 0;
                Log.d("p" + (p + 1) + " ", event + "");
                Log.d("p" + (p + 1) + " progress:", "" + param.getInt("EVT_PLAY_PROGRESS"));
                Log.d("p" + (p + 1) + " duration:", "" + param.getInt("EVT_PLAY_DURATION"));

                // 播放进度事件
                if (event == 2005) {
                    int playProgress1 = param.getInt("EVT_PLAY_PROGRESS");
                    int playDuration = param.getInt("EVT_PLAY_DURATION");
                    int lastProgress = playProgress[p];

                    // The counter is compared before it is incremented. It starts at 0, so the
                    // 22nd event in a row with the same progress, when the old value is 21,
                    // restarts the player and clears both counters.
                    if (playProgress1 == playProgress[p]) {
                        if (playTimeout[p]++ > 20) {
                            Log.d("p" + (p + 1) + " ", "rePlayWithUrl");
                            playTimeout[p] = 0;
                            playProgress[p] = 0;
                            vedioPlayers.get(p).rePlay();
                        }
                    } else {
                        // Any change in progress clears the stall count and records the new value.
                        // The backward-jump check below compares against the value before it.
                        playTimeout[p] = 0;
                        playProgress[p] = playProgress1;
                    }

                    // A zero duration skips the rewind, readiness and loop checks, leaving only
                    // the stall check above.
                    if (playDuration != 0) {
                        // Only the current slot is checked for a rewind. Example: a last progress
                        // of 8 followed by 5 restarts the player; a report of 0 never counts as a
                        // rewind.
                        if (playProgress1 != 0 && playProgress1 < lastProgress && currentRecordPlayerTag == p) {
                            Log.d("p" + (p + 1) + " ", "rePlayWithUrl");
                            playProgress[p] = 0;
                            playTimeout[p] = 0;
                            vedioPlayers.get(p).rePlay();
                        } else {

                            // The current slot counts as ready at progress 2 and hides the cover.
                            // Any other slot is paused as soon as it reaches 1 and marked ready,
                            // so it waits preloaded and onChangeVideo shows no cover when
                            // switching to it.
                            if (playProgress1 >= 2 && currentRecordPlayerTag == p) {
                                bg_ImageView.setVisibility(View.INVISIBLE);
                                vedioReady[p] = true;
                            } else if (playProgress1 >= 1 && currentRecordPlayerTag != p) {
                                vedioPlayers.get(p).vedioPause();
                                vedioReady[p] = true;
                            }

                            //接近结尾时跳回开头
                            if (playDuration - playProgress1 < 3) {
                                // Example: a duration of 30 and progress of 28 leave 2, under 3,
                                // so the player seeks to 1. Clearing the stored progress first
                                // keeps that jump from being taken as a rewind on the next event.
                                playProgress[p] = 0;
                                playTimeout[p] = 0;
                                vedioPlayers.get(p).seek(1);
                            }
                        }
                    }
                } else if (event == 3001 ||
                        event == 3002 ||
                        event == 3003 ||
                        event == -2301) {
                    // These events only affect the current slot, which shows the cover again and
                    // clears its counters; other slots ignore them.
                    if(currentRecordPlayerTag == p){
                        bg_ImageView.setVisibility(View.VISIBLE);
                        playProgress[p] = 0;
                        playTimeout[p] = 0;
                    }
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {

            }
        });

        // Same handling as slot 0's listener, for slot 1.
        vedioPlayers.get(1).mLivePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                int p = 1;
                Log.d("p" + (p + 1) + " ", event + "");
                Log.d("p" + (p + 1) + " progress:", "" + param.getInt("EVT_PLAY_PROGRESS"));
                Log.d("p" + (p + 1) + " duration:", "" + param.getInt("EVT_PLAY_DURATION"));

                // 播放进度事件
                if (event == 2005) {
                    int playProgress1 = param.getInt("EVT_PLAY_PROGRESS");
                    int playDuration = param.getInt("EVT_PLAY_DURATION");
                    int lastProgress = playProgress[p];

                    if (playProgress1 == playProgress[p]) {
                        if (playTimeout[p]++ > 20) {
                            Log.d("p" + (p + 1) + " ", "rePlayWithUrl");
                            playTimeout[p] = 0;
                            playProgress[p] = 0;
                            vedioPlayers.get(p).rePlay();
                        }
                    } else {
                        playTimeout[p] = 0;
                        playProgress[p] = playProgress1;
                    }

                    if (playDuration != 0) {
                        if (playProgress1 != 0 && playProgress1 < lastProgress && currentRecordPlayerTag == p) {
                            Log.d("p" + (p + 1) + " ", "rePlayWithUrl");
                            playProgress[p] = 0;
                            playTimeout[p] = 0;
                            vedioPlayers.get(p).rePlay();
                        } else {
                            if (playProgress1 >= 2 && currentRecordPlayerTag == p) {
                                bg_ImageView.setVisibility(View.INVISIBLE);
                                vedioReady[p] = true;
                            } else if (playProgress1 >= 1 && currentRecordPlayerTag != p) {
                                vedioPlayers.get(p).vedioPause();
                                vedioReady[p] = true;
                            }

                            //接近结尾时跳回开头
                            if (playDuration - playProgress1 < 3) {
                                playProgress[p] = 0;
                                playTimeout[p] = 0;
                                vedioPlayers.get(p).seek(1);
                            }
                        }
                    }
                } else if (event == 3001 ||
                        event == 3002 ||
                        event == 3003 ||
                        event == -2301) {
                    if(currentRecordPlayerTag == p){
                        bg_ImageView.setVisibility(View.VISIBLE);
                        playProgress[p] = 0;
                        playTimeout[p] = 0;
                    }
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {

            }
        });

        // Same handling as slot 0's listener, for slot 2.
        vedioPlayers.get(2).mLivePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                int p = 2;
                Log.d("p" + (p + 1) + " ", event + "");
                Log.d("p" + (p + 1) + " progress:", "" + param.getInt("EVT_PLAY_PROGRESS"));
                Log.d("p" + (p + 1) + " duration:", "" + param.getInt("EVT_PLAY_DURATION"));

                // 播放进度事件
                if (event == 2005) {
                    int playProgress1 = param.getInt("EVT_PLAY_PROGRESS");
                    int playDuration = param.getInt("EVT_PLAY_DURATION");
                    int lastProgress = playProgress[p];

                    if (playProgress1 == playProgress[p]) {
                        if (playTimeout[p]++ > 20) {
                            Log.d("p" + (p + 1) + " ", "rePlayWithUrl");
                            playTimeout[p] = 0;
                            playProgress[p] = 0;
                            vedioPlayers.get(p).rePlay();
                        }
                    } else {

                        playTimeout[p] = 0;
                        playProgress[p] = playProgress1;
                    }

                    if (playDuration != 0) {
                        if (playProgress1 != 0 && playProgress1 < lastProgress && currentRecordPlayerTag == p) {
                            Log.d("p" + (p + 1) + " ", "rePlayWithUrl");
                            playProgress[p] = 0;
                            playTimeout[p] = 0;
                            vedioPlayers.get(p).rePlay();
                        } else {
                            if (playProgress1 >= 2 && currentRecordPlayerTag == p) {
                                bg_ImageView.setVisibility(View.INVISIBLE);
                                vedioReady[p] = true;
                            } else if (playProgress1 >= 1 && currentRecordPlayerTag != p) {
                                vedioPlayers.get(p).vedioPause();
                                vedioReady[p] = true;
                            }

                            //接近结尾时跳回开头
                            if (playDuration - playProgress1 < 3) {
                                playProgress[p] = 0;
                                playTimeout[p] = 0;
                                vedioPlayers.get(p).seek(1);
                            }
                        }
                    }
                } else if (event == 3001 ||
                        event == 3002 ||
                        event == 3003 ||
                        event == -2301) {
                    if(currentRecordPlayerTag == p){
                        bg_ImageView.setVisibility(View.VISIBLE);
                        playProgress[p] = 0;
                        playTimeout[p] = 0;
                    }
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {

            }
        });

        // Same handling as slot 0's listener, for slot 3.
        vedioPlayers.get(3).mLivePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                int p = 3;
                Log.d("p" + (p + 1) + " ", event + "");
                Log.d("p" + (p + 1) + " progress:", "" + param.getInt("EVT_PLAY_PROGRESS"));
                Log.d("p" + (p + 1) + " duration:", "" + param.getInt("EVT_PLAY_DURATION"));

                // 播放进度事件
                if (event == 2005) {
                    int playProgress1 = param.getInt("EVT_PLAY_PROGRESS");
                    int playDuration = param.getInt("EVT_PLAY_DURATION");
                    int lastProgress = playProgress[p];

                    if (playProgress1 == playProgress[p]) {
                        if (playTimeout[p]++ > 20) {
                            Log.d("p" + (p + 1) + " ", "rePlayWithUrl");
                            playTimeout[p] = 0;
                            playProgress[p] = 0;
                            vedioPlayers.get(p).rePlay();
                        }
                    } else {
                        playTimeout[p] = 0;
                        playProgress[p] = playProgress1;
                    }

                    if (playDuration != 0) {
                        if (playProgress1 != 0 && playProgress1 < lastProgress && currentRecordPlayerTag == p) {
                            Log.d("p" + (p + 1) + " ", "rePlayWithUrl");
                            playProgress[p] = 0;
                            playTimeout[p] = 0;
                            vedioPlayers.get(p).rePlay();
                        } else {
                            if (playProgress1 >= 2 && currentRecordPlayerTag == p) {
                                bg_ImageView.setVisibility(View.INVISIBLE);
                                vedioReady[p] = true;
                            } else if (playProgress1 >= 1 && currentRecordPlayerTag != p) {
                                vedioPlayers.get(p).vedioPause();
                                vedioReady[p] = true;
                            }

                            //接近结尾时跳回开头
                            if (playDuration - playProgress1 < 3) {
                                playProgress[p] = 0;
                                playTimeout[p] = 0;
                                vedioPlayers.get(p).seek(1);
                            }
                        }
                    }
                } else if (event == 3001 ||
                        event == 3002 ||
                        event == 3003 ||
                        event == -2301) {
                    if(currentRecordPlayerTag == p){
                        bg_ImageView.setVisibility(View.VISIBLE);
                        playProgress[p] = 0;
                        playTimeout[p] = 0;
                    }
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the current slot is paused here; the listeners pause the other slots once they
        // report progress.
        vedioPlayers.get(currentRecordPlayerTag).vedioPause();

        Log.d("视角", "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();

        vedioPlayers.get(currentRecordPlayerTag).vedioPause();

        Log.d("视角", "onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The shared views are detached because BaseApp keeps them beyond this activity; stopPlay
        // drops this activity's listeners from the shared players, and the static instance goes.
        stopAllVedioPlayer();
        vedios_layout.removeAllViews();
        if (sellerActivity == this) sellerActivity = null;

        Log.d("视角", "onDestory");

        currentAudioPlayerTag = 100;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Resumes the current slot only when isPay allows it and the slot already has a recording
        // url, which startRecordPlayer sets; otherwise playback stays paused.
        if (isPay() && vedioPlayers.get(currentRecordPlayerTag) != null && vedioPlayers.get(currentRecordPlayerTag).playRecordUrl != null) {
            vedioPlayers.get(currentRecordPlayerTag).resumePlayRecord();
            Log.d("视角", "onResume");
        }
    }

    private boolean isPay() {
        // Example: on mobile data with MAST_PAY false this returns false, while with no connection
        // it returns false whatever MAST_PAY holds.
        return NetworkUtils.isConnected() && (NetworkUtils.isWifiConnected() || MAST_PAY);
    }

    /**
     * 设置静音
     */
    private void setMute(boolean state, int position) {
        vedioPlayers.get(position).setMute(state);
    }
}
