package com.prirorio.network.retrofit.massachussettsApi;

import androidx.annotation.Keep;

/**
 * The game's "icon" JSON object. Nothing reads its contents, so Gson skips its keys.
 */
@Keep
public class Icon {
}
