// Stand-in for the WeChat SDK (sign-in and pay service, not rebuilt): a request.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
