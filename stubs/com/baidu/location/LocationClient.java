// Stand-in for the Baidu location SDK's LocationClient (a device service, not served). It reports the fix
// that the setting "mall.location" holds (a system property:
// "latitude,longitude[,country,province,city,district,street,streetNumber,cityCode,adCode,description]")
// to the registered listeners on the main thread: once on start() and on requestLocation(), and every scan
// span while started. With the setting unset (or unreadable) each report is a failure: TypeCriteriaException.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            report();
            if (started && option.scanSpan >= 1000) handler.postDelayed(this, option.scanSpan);
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public String getVersion() {
        return "stand-in";
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) return;
        started = true;
        handler.post(scan);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(scan);
    }

    /** @return 0 when a report is on its way, 1 when the client is not started */
    public int requestLocation() {
        if (!started) return 1;
        handler.post(this::report);
        return 0;
    }

    /** No hotspot state is known here: no request is made. */
    public boolean requestHotSpotState() {
        return false;
    }

    /** Locating for web pages is not offered by this stand-in. */
    public void enableAssistantLocation(WebView webView) {
    }

    public void disableAssistantLocation() {
    }

    private void report() {
        BDLocation location = readFix(System.getProperty("mall.location"));
        for (BDAbstractLocationListener listener : listeners) listener.onReceiveLocation(location);
    }

    private static BDLocation readFix(String setting) {
        if (setting != null) {
            String[] parts = setting.split(",", -1);
            try {
                if (parts.length >= 2) {
                    return new BDLocation(BDLocation.TypeGpsLocation, Double.parseDouble(parts[0].trim()),
                            Double.parseDouble(parts[1].trim()), Arrays.copyOfRange(parts, 2, parts.length));
                }
            } catch (NumberFormatException ignored) {
                // an unreadable setting is no fix
            }
        }
        return new BDLocation(BDLocation.TypeCriteriaException, Double.MIN_VALUE, Double.MIN_VALUE, new String[0]);
    }
}
