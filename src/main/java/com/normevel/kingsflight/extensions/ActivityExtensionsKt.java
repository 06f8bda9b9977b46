package com.normevel.kingsflight.extensions;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityExtensionsKt {
    public static final void finishAndRemoveFromRecents(Activity $this$finishAndRemoveFromRecents) {
        Intrinsics.checkNotNullParameter($this$finishAndRemoveFromRecents, "<this>");
        if (Build.VERSION.SDK_INT >= 21) {
            $this$finishAndRemoveFromRecents.finishAndRemoveTask();
        } else {
            Intent intent = new Intent($this$finishAndRemoveFromRecents, ExitAndRemoveFromRecentAppsDummyActivity.class);
            intent.addFlags(276922368);
            $this$finishAndRemoveFromRecents.startActivity(intent);
        }
    }
}
