package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

/**
 * Stand-in for the umeng socialize SDK's configuration (not served by any registry; sign-in is not rebuilt).
 * The app registers no single-sign-on handler, so there is none for any request code.
 */
public class SocializeConfig {
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
