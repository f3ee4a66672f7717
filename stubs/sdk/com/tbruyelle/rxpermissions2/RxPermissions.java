// Stand-in for RxPermissions' com.tbruyelle.rxpermissions2.RxPermissions (not served): the
// permission helper of an activity or fragment. The app only creates it and turns its logging on.
package com.tbruyelle.rxpermissions2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class RxPermissions {
    private boolean logging;

    /**
     * Unlike RxPermissions, which adds a headless fragment to request permissions through, these
     * constructors keep nothing.
     */
    public RxPermissions(FragmentActivity activity) {
    }

    public RxPermissions(Fragment fragment) {
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }
}
