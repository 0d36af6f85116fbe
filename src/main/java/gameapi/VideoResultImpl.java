/*
 * Video result that stores the status and ignores the call; a() always returns null, so only
 * getStatus carries information.
 */
package gameapi;

import com.google.android.gms.common.api.Status;

final class VideoResultImpl implements com.google.android.gms.games.video.b_2.d_2 {
  private Status status;

  VideoResultImpl(VideoResultCallBase videoResultcallBase, Status status) {
    this.status = status;
  }

  @Override
  public final com.google.android.gms.games.video.a_2 a() {
    return null;
  }

  @Override
  public final Status getStatus() {
    return status;
  }
}
