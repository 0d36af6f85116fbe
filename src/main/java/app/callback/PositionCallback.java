/*
 * Single-method callback that receives a new index.
 */
package app.callback;

public interface PositionCallback {

    void onIndexChanged(int index);
}
