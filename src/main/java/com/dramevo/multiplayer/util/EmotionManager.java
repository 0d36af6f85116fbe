/*
 * Builds, once per process, a table from code point to drawable resource by scanning the generated
 * drawable class through reflection. That table serves two uses: listing emoji for the keyboard,
 * and laying picture spans over matching characters in text. loadEmotions must run before
 * containsEmotion and parseEmotion find anything; until then the table is empty, and parseEmotion
 * returns the text without pictures. The VIP picture list is separate and is rebuilt by a fresh
 * scan on each call.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.SparseIntArray;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.Emotion;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The emotions the app has pictures for, found by drawable name:
 * - emoji: a drawable "u" + hex code point (u1f600 is U+1F600) is the picture of that character;
 *   the emotion keyboard inserts the character and the text fields show it as the picture;
 * - VIP emotion pictures: drawables "blockman_*", sent by name as emotion messages.
 */
public class EmotionManager {

    /**
     * Lower-case hex only, 4 to 6 digits, so "u1f600" matches while "u1F600" and "u12" do not.
     */
    private static final Pattern EMOJI_NAME = Pattern.compile("u[0-9a-f]{4,6}");
    private static final String PICTURE_PREFIX = "blockman_";
    /**
     * Height of an emoji picture inside text, in sp.
     */
    private static final int EMOJI_SIZE_SP = 20;

    /**
     * Replaced whole by loadEmotions rather than filled in place, so a list handed out before
     * loading stays the empty one.
     */
    private static List<Emotion> emotions = new ArrayList<>();
    /**
     * Maps a code point to a drawable id; a missing key reads as 0, which every lookup here treats
     * as "no picture".
     */
    private static SparseIntArray resByCode = new SparseIntArray();
    /**
     * Also serves as the loaded flag: non-null means the scan has run.
     */
    private static Context appContext;

    /**
     * Reads the emoji set once; later calls keep it.
     */
    public static synchronized void loadEmotions(Context context) {
        if (appContext != null) {
            return;
        }
        // The application context is kept rather than the caller's, so a screen passed in is not
        // held after it closes.
        appContext = context.getApplicationContext();
        List<Emotion> loaded = new ArrayList<>();
        for (Field field : R.drawable.class.getFields()) {
            if (EMOJI_NAME.matcher(field.getName()).matches()) {
                // Worked example: "u1f600".substring(1) is "1f600", which parses in base 16 to
                // 128512, the code point U+1F600.
                int code = Integer.parseInt(field.getName().substring(1), 16);
                int res = resourceId(field);
                loaded.add(newEmotion(code, field.getName(), res));
                resByCode.put(code, res);
            }
        }
        Collections.sort(loaded, new Comparator<Emotion>() {
            @Override
            public int compare(Emotion a, Emotion b) {
                // Sorts ascending by code point, since getFields returns fields in no fixed order.
                return a.getCode() < b.getCode() ? -1 : (a.getCode() == b.getCode() ? 0 : 1);
            }
        });
        // The finished, sorted list replaces the field in one assignment.
        emotions = loaded;
    }

    /**
     * The emoji, in code point order; empty before loadEmotions.
     */
    public static List<Emotion> getEmotions() {
        return emotions;
    }

    /**
     * The VIP emotion pictures, in name order.
     */
    public static List<Emotion> getEmotions(Context context) {
        List<Emotion> pictures = new ArrayList<>();
        // Scans every drawable field on each call; nothing is cached, so each call costs one
        // reflection pass.
        for (Field field : R.drawable.class.getFields()) {
            if (field.getName().startsWith(PICTURE_PREFIX)) {
                // Code 0 marks a picture rather than a character; these entries are told apart by
                // name.
                pictures.add(newEmotion(0, field.getName(), resourceId(field)));
            }
        }
        Collections.sort(pictures, new Comparator<Emotion>() {
            @Override
            public int compare(Emotion a, Emotion b) {
                // Plain string order, so "blockman_10" sorts before "blockman_2".
                return a.getName().compareTo(b.getName());
            }
        });
        return pictures;
    }

    /**
     * True when the text holds at least one emoji the app has a picture for.
     */
    public static boolean containsEmotion(String text) {
        // Null is treated as text with no emoji.
        if (text == null) {
            return false;
        }
        // Steps by code point, not by char, so an emoji outside the Basic Multilingual Plane (two
        // UTF-16 chars) is looked up as one value.
        for (int i = 0; i < text.length(); ) {
            int code = text.codePointAt(i);
            if (resByCode.get(code) != 0) {
                return true;
            }
            i += Character.charCount(code);
        }
        return false;
    }

    /**
     * The text with each known emoji drawn as its picture; the characters stay the same, so the
     * length and the cursor positions do not change.
     */
    public static CharSequence parseEmotion(String text) {
        // Built first so that the early return still gives a CharSequence with the same
        // characters.
        SpannableString spannable = new SpannableString(text);
        if (appContext == null) {
            return spannable;
        }
        // Worked example: at a scaledDensity of 2.0 the bounds are round(2.0 × 20) = 40 px square.
        // Using scaledDensity makes emoji follow the user's font size setting.
        int size = Math.round(appContext.getResources().getDisplayMetrics().scaledDensity * EMOJI_SIZE_SP);
        for (int i = 0; i < text.length(); ) {
            int code = text.codePointAt(i);
            int length = Character.charCount(code);
            // A value of 0 means the character has no picture and is left as plain text.
            int res = resByCode.get(code);
            if (res != 0) {
                Drawable drawable = ContextCompat.getDrawable(appContext, res);
                // A null drawable leaves the character as text instead of failing.
                if (drawable != null) {
                    drawable.setBounds(0, 0, size, size);
                    // The span runs from i to i + length, which covers both chars of a surrogate
                    // pair such as U+1F600, so the picture replaces the whole character.
                    // EXCLUSIVE_EXCLUSIVE keeps text typed next to it out of the span.
                    spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), i, i + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            i += length;
        }
        return spannable;
    }

    /**
     * Gives the same result as parseEmotion.
     */
    public static CharSequence toEmotionText(String text) {
        return parseEmotion(text);
    }

    private static int resourceId(Field field) {
        try {
            // Static int fields of R.drawable are read with a null receiver.
            return field.getInt(null);
        } catch (IllegalAccessException e) {
            // 0 is the value resByCode uses for "no picture", so an unreadable field ends up as a
            // listed emoji that is never drawn in text.
            return 0;
        }
    }

    /**
     * Emotion is a Gson entity with getters only, so it is filled through Gson.
     */
    private static Emotion newEmotion(int code, String name, int res) {
        JsonObject json = new JsonObject();
        // These property names must match Emotion's serialized field names, or Gson leaves those
        // fields at their defaults.
        json.addProperty("code", code);
        json.addProperty("name", name);
        json.addProperty("res", res);
        return new Gson().fromJson(json, Emotion.class);
    }
}
