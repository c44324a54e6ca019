/*
 * Carries deep link fields that fastjson maps under keys matching the Java field names.
 */
package com.nf.model;

import com.alibaba.fastjson.annotation.JSONField;

public class DeepLinkData extends ModelBase {
    @JSONField(name = "mDeeplink")
    public String mDeeplink;

    @JSONField(name = "mPassthrough")
    public String mPassthrough;

    @JSONField(name = "mIsDeferred")
    public boolean mIsDeferred;

}
