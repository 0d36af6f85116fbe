// Stand-in for Fabric's start-up (io.fabric.sdk.android.Fabric; `a` is the obfuscated `with`), which can't be had here.
// It keeps the kits it is given; nothing is contacted.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class Fabric {

    private static Fabric instance;

    private final Context context;
    private final List<Kit> kits;

    private Fabric(Context context, List<Kit> kits) {
        this.context = context;
        this.kits = kits;
    }

    public static Fabric a(Context context, Kit... kits) {
        if (instance == null) {
            instance = new Fabric(context.getApplicationContext(), Arrays.asList(kits));
        }
        return instance;
    }
}
