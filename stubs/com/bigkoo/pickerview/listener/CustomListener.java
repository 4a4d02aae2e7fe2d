// Stand-in for Android-PickerView's CustomListener (library not served): handed the inflated custom layout so
// the app can wire its buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    void customLayout(View v);
}
