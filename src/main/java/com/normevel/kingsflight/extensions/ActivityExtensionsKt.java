package com.normevel.kingsflight.extensions;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

public final class ActivityExtensionsKt {
    public static final void finishAndRemoveFromRecents(Activity $this$finishAndRemoveFromRecents) {
        j.c0.d.j_2.e($this$finishAndRemoveFromRecents, "<this>");
        if (Build.VERSION.SDK_INT >= 21) {
            $this$finishAndRemoveFromRecents.finishAndRemoveTask();
        } else {
            Intent intent = new Intent($this$finishAndRemoveFromRecents, ExitAndRemoveFromRecentAppsDummyActivity.class);
            intent.addFlags(276922368);
            $this$finishAndRemoveFromRecents.startActivity(intent);
        }
    }
}
