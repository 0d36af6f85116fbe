/*
 * Reports either one changed index or a range plus item count.
 */
package app.callback;

public interface IndexCallback {

    void onIndexChanged(int index);

    void onRangeChanged(int startIndex, int endIndex, int itemCount);
}
