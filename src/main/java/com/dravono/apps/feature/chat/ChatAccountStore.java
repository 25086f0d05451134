package com.dravono.apps.feature.chat;

import app.cache.retry.RxExtensionsKt;

import com.dravono.apps.core.data.AccessRepository;
import com.dravono.apps.core.data.ChatRepository;
import com.dravono.apps.core.ui.utils.ModelMapper;
import com.dravono.apps.data.model.SelfUser;
import com.dravono.apps.feature.chat.chatroom.account.ChatAccount;
import com.dravono.apps.feature.chat.chatroom.account.SelfChatAccount;

import l.w;

/**
 * Keeps the current chat account, defaulting to one built from the signed-in self user.
 */
public final class ChatAccountStore {
    private final AccessRepository accessRepository;
    private final g.h.b.b<ChatAccount> accountRelay;
    private final ChatRepository chatsRepository;

    public ChatAccountStore(AccessRepository accessRepository, ChatRepository chatRepository) {
        this.accessRepository = accessRepository;
        this.chatsRepository = chatRepository;
        g.h.b.b<ChatAccount> relay = g.h.b.b.u0();
        this.accountRelay = relay;
        ensureAccount();
        // Each self-user update only seeds the account while none is set; later updates are
        // ignored here and need refreshAccount.
        i.e.a.h.c.l(accessRepository.observeSelfUser(), null, null, user -> {
            onSelfUserChanged((SelfUser) user);
            return w.a;
        }, 3, null);
        RxExtensionsKt.asObservable(relay);
    }

    /**
     * Returns null when no account is set and no self user exists; nothing is emitted then.
     */
    private final ChatAccount ensureAccount() {
        ChatAccount current = this.accountRelay.w0();
        if (current != null) {
            return current;
        }
        SelfUser selfUser = this.accessRepository.getSelfUser();
        SelfChatAccount selfChatAccount = selfUser != null ? new SelfChatAccount(ModelMapper.mapSelfUser(selfUser)) : null;
        if (selfChatAccount != null) {
            setAccount(selfChatAccount);
        }
        return selfChatAccount;
    }

    private final void onSelfUserChanged(SelfUser selfUser) {
        if (!this.accountRelay.x0()) {
            this.accountRelay.e(new SelfChatAccount(ModelMapper.mapSelfUser(selfUser)));
        }
    }

    public final ChatAccount getAccount() {
        return ensureAccount();
    }

    /**
     * Does nothing when no self user is stored, leaving the previous account in place.
     */
    public final void refreshAccount() {
        SelfUser selfUser = this.accessRepository.getSelfUser();
        if (selfUser != null) {
            setAccount(new SelfChatAccount(ModelMapper.mapSelfUser(selfUser)));
        }
    }

    /**
     * The repository user id is set before the account is emitted so subscribers act on an updated
     * repository.
     */
    public final void setAccount(ChatAccount chatAccount) {
        this.chatsRepository.setAsUserId(chatAccount.getId());
        this.accountRelay.e(chatAccount);
    }
}
