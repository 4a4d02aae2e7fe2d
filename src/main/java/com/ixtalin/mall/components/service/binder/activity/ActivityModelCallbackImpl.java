/*
 * AIDL callback, handed out by the binder pool, that answers requests sent as EntityActivityModel
 * objects according to their type.
 */
package com.ixtalin.mall.components.service.binder.activity;

import android.os.RemoteException;

import com.google.gson.Gson;
import com.ixtalin.mall.ActivityModelCallback;
import com.ixtalin.mall.EntityActivityModel;
import com.ixtalin.utilslibrary.activity.ActivityStack;

public class ActivityModelCallbackImpl extends ActivityModelCallback.Stub {
    public static final int TYPE_COUNT = 1;

    public ActivityModelCallbackImpl() {

    }

    @Override
    public EntityActivityModel process(EntityActivityModel model) throws RemoteException {
        // Only TYPE_COUNT is answered. The reply's data is the JSON of the current ActivityStack
        // size, so three open activities give "3". A null model or any other type returns null.
        if (model != null) {
            switch (model.getType()) {
                case TYPE_COUNT: {
                    int count = ActivityStack.getInstance().getActivities().size();
                    EntityActivityModel countModel = new EntityActivityModel();
                    countModel.setData(new Gson().toJson(count));
                    return countModel;
                }

            }
        }
        return null;
    }
}
