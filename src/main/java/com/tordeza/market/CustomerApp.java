package com.tordeza.market;

import com.tordeza.library.base.BaseApp;
import com.tordeza.library.model.db.dao.UserInfoDaoImpl;
import com.tordeza.library.model.db.entity.UserAddressEntity;
import com.tordeza.library.model.db.entity.UserInfoEntity;
import com.tordeza.library.utils.DeviceUtil;
import com.tordeza.library.utils.ViewUtil;
import com.tordeza.market.module.home.HomeActivity;

import java.sql.SQLException;

/**
 * The customer app: the user's location and address, the cached profile, and the size of the
 * market cards.
 */
public class CustomerApp extends BaseApp {

    /**
     * Push token of this device; stays null while no push service is set up, and then no token is
     * sent.
     */
    public static String UM_DEVICE_TOKEN = null;

    /**
     * The located city; null until the first location.
     */
    public static String CITY_CODE = null;
    /**
     * Filled together with CITY_CODE by the first location; null before it.
     */
    public static String CITY_NAME = null;
    public static String ADDRESS = null;

    /**
     * The located position, until the first location the centre of Shanghai (city code 021).
     */
    public static double LONGITUDE = 121.4737;
    /**
     * Kept in sync with LONGITUDE; both are replaced by each location.
     */
    public static double LATITUDE = 31.2304;

    /**
     * Market card size in px: the screen width less 10dp each side, at the 440:260 ratio of the
     * cover images.
     */
    public static float cardWidth;
    public static float cardHeight;

    private UserAddressEntity addressEntity;
    /**
     * volatile, so a profile set on one thread is seen by getUserInfo on another.
     */
    private volatile UserInfoEntity userInfo;

    public static CustomerApp getInstance() {
        // instance is the BaseApp field; the cast holds only while this class is the running
        // application.
        return (CustomerApp) instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Needs getInstance, so after super.onCreate; each call adds four players, so only once.
        BaseApp.initVedioPlayers();

        // dip2px(20) covers both 10dp margins. A 1080px screen at density 3 gives 1020px.
        cardWidth = DeviceUtil.getDeviceDISWidth(this) - ViewUtil.dip2px(this, 20);
        // Float arithmetic keeps the fraction, e.g. 1020 gives about 602.7px.
        cardHeight = cardWidth * 260 / 440;
    }

    @Override
    protected String getBuglyId() {
        return "YOUR_BUGLY_APP_ID";
    }

    @Override
    public int getIcLauncher() {
        return R.mipmap.ic_launcher;
    }

    @Override
    protected Class getShowUpdateByActivity() {
        return HomeActivity.class;
    }

    @Override
    protected String getUserType() {
        return "user";
    }

    public UserAddressEntity getAddressEntity() {
        return addressEntity;
    }

    public void setAddressEntity(UserAddressEntity addressEntity) {
        this.addressEntity = addressEntity;
    }

    /**
     * Until the profile is fetched in this run, the one stored last time; an empty one (balance 0)
     * when there is none. A profile of another user (before a log out) is not handed on.
     */
    public UserInfoEntity getUserInfo() {
        // Reloads when the cached profile belongs to another uid. While none is stored, every call
        // queries the database again.
        if (userInfo == null || userInfo.getUid() != USERID) {
            try {
                // The result may be null when nothing is stored for this uid; a SQLException keeps
                // the previous value.
                userInfo = UserInfoDaoImpl.getInstance().findByUid(USERID);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // The empty entity is new on each call, so changes to it are lost; use setUserInfo to keep
        // a profile.
        return userInfo == null ? new UserInfoEntity() : userInfo;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }
}
