// Stand-in for the Sophix hot-patch SDK (com.taobao.sophix.SophixManager), which no registry serves:
// the members the app calls; there is never a patch to load.
package com.taobao.sophix;

public class SophixManager {
    private static final SophixManager instance = new SophixManager();

    public static SophixManager getInstance() {
        return instance;
    }

    public void queryAndLoadNewPatch() {
    }
}
