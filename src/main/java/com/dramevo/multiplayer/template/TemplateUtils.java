/*
 * Every overload funnels into buildIntent and fills missing values with 0 (no right button) or
 * null (no arguments). The plain variants only start the screen. The ForResult variants start it
 * from an activity, so the result returns to that activity's onActivityResult with the given
 * request code.
 */
package com.dramevo.multiplayer.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Opens a fragment in TemplateActivity: the fragment class, the title, an optional right-button
 * image and the fragment's arguments go in the intent.
 */
public class TemplateUtils {

    public static void startTemplate(Context context, Class<? extends Fragment> fragmentClass, String title) {
        startTemplate(context, fragmentClass, title, 0, null);
    }

    public static void startTemplate(Context context, Class<? extends Fragment> fragmentClass, String title, int rightDrawableId) {
        startTemplate(context, fragmentClass, title, rightDrawableId, null);
    }

    public static void startTemplate(Context context, Class<? extends Fragment> fragmentClass, String title, Bundle args) {
        startTemplate(context, fragmentClass, title, 0, args);
    }

    public static void startTemplate(Context context, Class<? extends Fragment> fragmentClass, String title, int rightDrawableId, Bundle args) {
        Intent intent = buildIntent(context, fragmentClass, title, rightDrawableId, args);
        // Starting an activity from a context that is not an activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startTemplateForResult(Activity activity, Class<? extends Fragment> fragmentClass, String title, int requestCode) {
        startTemplateForResult(activity, fragmentClass, title, 0, null, requestCode);
    }

    public static void startTemplateForResult(Activity activity, Class<? extends Fragment> fragmentClass, String title, Bundle args, int requestCode) {
        startTemplateForResult(activity, fragmentClass, title, 0, args, requestCode);
    }

    public static void startTemplateForResult(Activity activity, Class<? extends Fragment> fragmentClass, String title, int rightDrawableId, Bundle args, int requestCode) {
        activity.startActivityForResult(buildIntent(activity, fragmentClass, title, rightDrawableId, args), requestCode);
    }

    private static Intent buildIntent(Context context, Class<? extends Fragment> fragmentClass, String title, int rightDrawableId, Bundle args) {
        Intent intent = new Intent(context, TemplateActivity.class);
        // Only the class name travels in the intent; TemplateActivity recreates the fragment by
        // reflection through Fragment.instantiate, so the class needs a public no-argument
        // constructor.
        intent.putExtra(TemplateActivity.EXTRA_FRAGMENT, fragmentClass.getName());
        intent.putExtra(TemplateActivity.EXTRA_TITLE, title);
        // Always written, so TemplateActivity reads 0 and hides the right button when no image was
        // given.
        intent.putExtra(TemplateActivity.EXTRA_RIGHT_DRAWABLE, rightDrawableId);
        // When there are no arguments no extra is written, and the fragment is created with null
        // arguments.
        if (args != null) {
            intent.putExtra(TemplateActivity.EXTRA_ARGS, args);
        }
        return intent;
    }
}
