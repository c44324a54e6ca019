package com.nf.model;

import v2.SerializedField;

/**
 * The name values are the serialized keys; keep them when renaming a field.
 */
public class DeepLinkData extends ModelBase {
    @SerializedField(name = "mDeeplink")
    public String mDeeplink;

    @SerializedField(name = "mPassthrough")
    public String mPassthrough;

    @SerializedField(name = "mIsDeferred")
    public boolean mIsDeferred;

}
