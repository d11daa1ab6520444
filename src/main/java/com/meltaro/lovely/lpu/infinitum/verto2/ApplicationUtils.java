/*
 * Reads the device's Android API level once, when the class is initialized.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

import android.os.Build;

public class ApplicationUtils {
    static final int sdk = Build.VERSION.SDK_INT;
}
