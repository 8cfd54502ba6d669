/*
 * Process-wide location service built around one static instance. initialize must create that
 * instance before any static method is used, otherwise checkInitialized throws. requestLocation
 * adds a callback to a shared set, marks it as current and starts a single-shot client (scan span
 * 0). When a fix arrives, the receiver delivers it to the current callback only, or to every
 * registered callback if none is current, and then stops the client. Adding and removing callbacks
 * happens under lock.
 */
package app.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import app.location.callback.LocationCallback;

public class LocationManager2 {

    /**
     * Set once by initialize. Later initialize calls keep this object and rebuild its client,
     * option and receiver.
     */
    public static LocationManager2 instance;

    public ManagerReceiver receiver;

    public LocationClient client;

    /**
     * Nothing in this class clears it, so after one requestLocation later fixes go only to this
     * callback, as long as it is still in the set.
     */
    public LocationCallback currentListener;

    public LocationClientOption option;

    /**
     * A HashSet, so a callback that is added twice is held only once.
     */
    public Set<LocationCallback> listeners = new HashSet<>();
    public final Object lock = new Object();

    /**
     * 构造函数
     */
    public LocationManager2(Context context) {
        initClient(context);
    }

    /**
     * A repeat call builds a new client from the given context without stopping or unregistering
     * the previous one.
     */
    public static void initialize(Context context) {
        if (instance == null) {
            instance = new LocationManager2(context);
        } else {
            instance.initClient(context);
        }
    }

    /**
     * 获取定位信息,获取单次定位
     */
    public static void requestLocation(LocationCallback callback) {
        // Order matters: the callback must be in the set and marked current before start, so the
        // first fix can find it.
        checkInitialized();
        addListener(callback);
        instance.currentListener = callback;
        instance.client.start();
    }

    /**
     * Any exception during setup is printed and swallowed. The fields then keep whatever was
     * assigned before the failure, possibly a client with no options or receiver.
     */
    public final void initClient(Context context) {
        try {
            //声明LocationClient类
            client = new LocationClient(context);
            option = new LocationClientOption();
            // 坐标系：百度经纬度坐标（bd09ll）
            option.setCoorType("bd09ll");
            //可选，设置定位模式 LocationMode.Hight_Accuracy：高精度；
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
//          可选，设置是否当gps有效时按照1S1次频率输出GPS结果
            option.setLocationNotify(false);
            // 可选，设置发起定位请求的间隔，0代表单次定位
            option.setScanSpan(0);
//          可选，设置是否需要最新版本rgc信息
            option.setNeedNewVersionRgc(true);
            //可选，设置是否使用gps
            option.setOpenGps(true);
            // 可选，是否需要地址信息
            option.setIsNeedAddress(true);
            // 可选，获取周边POI数据
            option.setIsNeedLocationPoiList(false);
//          可选，设置是否需要海拔高度信息
            option.setIsNeedAltitude(false);
//          可选，设置是否需要地址描述
            option.setIsNeedLocationDescribe(false);
//          可选 WIFI定位缓存超时时间
            option.setWifiCacheTimeOut(10000);
            // The option is applied before the listener is registered, and both happen before any
            // start.
            client.setLocOption(option);
            // 设置定位监听
            receiver = new ManagerReceiver();
            client.registerLocationListener(receiver);   //注册监听函数
        } catch (Exception e) {
            e.printStackTrace();
            String reDes = "GetLocationInstance  init fail" + e.toString();
        }
    }

    /**
     * 添加定位监听
     *
     * @param listener
     */
    public static void addListener(LocationCallback listener) {
        checkInitialized();
        synchronized (instance.lock) {
            if (!instance.listeners.contains(listener)) {
                instance.listeners.add(listener);
            }
        }
    }

    /**
     * 不定位了
     */
    public static void stopLocation() {
        checkInitialized();
        // The isStarted check means a stop is issued only to a running client.
        if (instance.client.isStarted()) {
            instance.client.stop();
        }
    }

    public static void checkInitialized() {
        if (instance == null) {
            // Thrown as a NullPointerException whose message asks for initialization in the
            // Application.
            throw new NullPointerException("请在Application中初始化GetLocationInstance");
        }
    }

    /**
     * 移除监听
     *
     * @param listener
     */
    public static void removeListener(LocationCallback listener) {
        checkInitialized();
        synchronized (instance.lock) {
            if (instance.listeners.contains(listener)) {
                instance.listeners.remove(listener);
            }
        }
    }

    /**
     * 直接获取最新的缓存地址信息
     */
    public BDLocation getLastKnownLocation() {
        // Reads the client's cached last fix without starting a new request.
        return client.getLastKnownLocation();
    }


    private class ManagerReceiver extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                if (null != listeners) {
                    Iterator<LocationCallback> i = listeners.iterator();
                    while (i.hasNext()) {
                        LocationCallback plistener = i.next();
                        if (plistener != null) {
                            // with a current listener set, only that one is notified
                            if (currentListener != null) {
                                if (currentListener == plistener) {
                                    plistener.onLocation(location);
                                    // The break ends the scan once the current callback is found.
                                    // For example, with set {A, B} and current B, only B is told.
                                    // If the current callback has been removed, nobody is told.
                                    break;
                                }
                            } else {
                                plistener.onLocation(location);
                            }
                        }
                    }
                }
            }
            // Runs even for a null fix, so each single-shot request ends after one callback. It
            // stops the static instance's client.
            stopLocation();
            if (location != null) {
                final String resultString = location.toString() + location.getMockGpsStrategy();
                String probability = "" + location.getMockGpsProbability();
                String mockGpsStrategy = "" + location.getMockGpsStrategy();
                String altitude = "" + location.getAltitude();
            }
        }


    }

}
