// EntityActivityModel.aidl
package com.ixtalin.mall;

parcelable EntityActivityModel;
