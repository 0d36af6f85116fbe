/*
 * Single-method callback that hands an Advert to the implementer.
 */
package com.dramevo.multiplayer.interfaces;

import com.dramevo.multiplayer.models.Advert;

public interface AdvertListener {
    void onAdvertLoaded(Advert advert);
}
