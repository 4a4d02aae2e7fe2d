// Stand-in for the Baidu location SDK's BDAbstractLocationListener (a device service, not served): told each fix.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
