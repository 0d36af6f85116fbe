/*
 * Wraps one list of T, held under the field name response.
 */
package com.dramevo.multiplayer.data.parse;

import java.util.List;

public class GetListResponse<T> {
    private List<T> response;

    public List<T> getResponse() {
        return response;
    }
}
