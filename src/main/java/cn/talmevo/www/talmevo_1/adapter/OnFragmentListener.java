package cn.talmevo.www.talmevo_1.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Callback for passing parameters from a fragment.
 */
public interface OnFragmentListener {
    /**
     * The fragment passes itself so the host can tell which one sent the bundle.
     */
    void onFragmentCallBack(Fragment fragment, Bundle parameters);
}
