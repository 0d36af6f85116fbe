package com.dramevo.multiplayer.data.parse;

import com.dramevo.multiplayer.data.entity.ThanksList;
import java.util.ArrayList;

public class GetThanks extends ArrayList<ThanksList> {

}
