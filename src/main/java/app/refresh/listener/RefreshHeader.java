/*
 * Header contract exposing only onRefresh, with no arguments or result.
 */
package app.refresh.listener;

public interface RefreshHeader {
    


    void onRefresh();

}
