package com.dramevo.chat.fragment;

import io.rong.imkit.fragment.ConversationFragment;

/**
 * The conversation that ConversationActivity adds into its "conversation" frame once the chat is connected: the
 * chat SDK's conversation fragment (messages drawn by the providers ChatHelper registers, the input box and the
 * extension panel of gift, picture, camera, card and emotion) for the uri the activity sets.
 */
public class MyConversationFragment extends ConversationFragment {
}
