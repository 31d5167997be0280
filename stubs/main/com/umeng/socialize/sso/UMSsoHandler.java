package com.umeng.socialize.sso;

import android.content.Intent;

/**
 * Stand-in for the umeng socialize SDK's single-sign-on handler (not served by any registry; sign-in is not
 * rebuilt): the hook an activity forwards its activity result to.
 */
public abstract class UMSsoHandler {
    public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
