/*
 * Base for video calls; zzb wraps the given status in a VideoResultImpl, whose a() is always null.
 */
package gameapi;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class VideoResultCallBase extends com.google.android.gms.games.b_2.c_2 {

  VideoResultCallBase(GoogleApiClient client) {
    super(client);
  }

  @Override
  public final Result zzb(Status status) {
    return new VideoResultImpl(this, status);
  }
}
