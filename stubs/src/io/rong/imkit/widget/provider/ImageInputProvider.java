// Stand-in for the chat SDK's (Rong IM) "picture" input: picks an image with the system picker and sends it to
// the current conversation as an ImageMessage.
package io.rong.imkit.widget.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.message.ImageMessage;

public class ImageInputProvider extends InputProvider.ExtendProvider {
    private static final int REQUEST_PICK = 0x5201;

    public ImageInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return ContextCompat.getDrawable(context, android.R.drawable.ic_menu_gallery);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        // The panel title is fixed English text here, and the icon above is a platform drawable;
        // the chat SDK's own provider reads both from its own resources instead.
        return "Picture";
    }

    @Override
    public void onPluginClick(View view) {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK && data != null && data.getData() != null
                && RongIM.getInstance() != null) {
            RongIM.getInstance().sendMessage(getCurrentConversation().getConversationType(),
                    getCurrentConversation().getTargetId(), ImageMessage.obtain(data.getData(), data.getData()),
                    null, null, null, null);
        }
    }
}
