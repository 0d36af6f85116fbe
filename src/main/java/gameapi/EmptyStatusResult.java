/*
 * Result carrying only a Status; the call passed to the constructor is dropped, so getStatus is
 * all it offers.
 */
package gameapi;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

final class EmptyStatusResult   implements Result {
  private     Status status;

  EmptyStatusResult(EventCallResultBase calls, Status status) {
    this.status = status;
  }

  @Override
  public final Status getStatus() {
    return this.status;
  }
}
