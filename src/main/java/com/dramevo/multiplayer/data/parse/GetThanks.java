package com.dramevo.multiplayer.data.parse;

import com.dramevo.multiplayer.data.entity.ThanksList;
import java.util.ArrayList;

/**
 * The thanks list file: a JSON array of titled groups.
 */
public class GetThanks extends ArrayList<ThanksList> {
}
