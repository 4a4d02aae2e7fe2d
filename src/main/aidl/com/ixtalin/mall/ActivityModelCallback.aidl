// ActivityModelCallback.aidl
package com.ixtalin.mall;

import com.ixtalin.mall.EntityActivityModel;

/**
 * Answers a request about the activities of the serving process.
 */
interface ActivityModelCallback {
    EntityActivityModel process(in EntityActivityModel model);
}
