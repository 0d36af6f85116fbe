// Stand-in for the chat SDK kit's (Rong IM) io.rong.imkit.RongContext: the kit's context (the application's),
// with the registered row providers of the conversation list and of each message type, the input panel
// providers of each conversation type, and the gather state of each type in the conversation list.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.Spannable;
import android.text.SpannableString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.DefaultConversationProvider;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class RongContext extends ContextWrapper {
    private static RongContext instance;

    private final Map<String, Boolean> gatherState = new HashMap<>();
    private final Map<String, IContainerItemProvider.ConversationProvider> conversationTemplates = new HashMap<>();
    private final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> messageTemplates = new HashMap<>();
    private final Map<Conversation.ConversationType, List<InputProvider.ExtendProvider>> extendProviders = new HashMap<>();

    /**
     * No message providers are registered here, unlike Rong's kit, which brings its own for text,
     * image and voice messages. So getMessageTemplate gives null for a type until the app
     * registers a provider, and getContentSummary falls back to its built-in text.
     */
    private RongContext(Context base) {
        super(base);
        DefaultConversationProvider row = new DefaultConversationProvider();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            conversationTemplates.put(type.getName(), row);
        }
    }

    static void init(Context context) {
        if (instance == null) {
            instance = new RongContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
    }

    /** Null until RongIM.init. */
    public static RongContext getInstance() {
        return instance;
    }

    public boolean getConversationGatherState(String typeName) {
        Boolean state = gatherState.get(typeName);
        return state != null && state;
    }

    public void setConversationGatherState(String typeName, boolean state) {
        gatherState.put(typeName, state);
    }

    public IContainerItemProvider.ConversationProvider getConversationTemplate(String typeName) {
        return conversationTemplates.get(typeName);
    }

    public ConversationProviderTag getConversationProviderTag(String typeName) {
        IContainerItemProvider.ConversationProvider provider = conversationTemplates.get(typeName);
        return provider == null ? null : provider.getClass().getAnnotation(ConversationProviderTag.class);
    }

    public void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) throw new IllegalArgumentException(provider.getClass().getName() + " has no @ProviderTag");
        messageTemplates.put(tag.messageContent(), provider);
    }

    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        return messageTemplates.get(type);
    }

    public void setExtendProviders(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
        extendProviders.put(type, new ArrayList<>(Arrays.asList(providers)));
    }

    public List<InputProvider.ExtendProvider> getExtendProviders(Conversation.ConversationType type) {
        List<InputProvider.ExtendProvider> list = extendProviders.get(type);
        return list == null ? new ArrayList<InputProvider.ExtendProvider>() : list;
    }

    /** The one-line summary of a message: its provider's, or the text of the kit's own types. */
    @SuppressWarnings("unchecked")
    public Spannable getContentSummary(MessageContent content) {
        IContainerItemProvider.MessageProvider provider = messageTemplates.get(content.getClass());
        if (provider != null) return provider.getContentSummary(content);
        String text;
        if (content instanceof TextMessage) {
            text = ((TextMessage) content).getContent();
        } else if (content instanceof InformationNotificationMessage) {
            text = ((InformationNotificationMessage) content).getMessage();
        } else if (content instanceof VoiceMessage) {
            text = "[Voice] " + ((VoiceMessage) content).getDuration() + "\"";
        } else if (content instanceof ImageMessage) {
            text = "[Image]";
        } else {
            text = "";
        }
        return new SpannableString(text == null ? "" : text);
    }
}
