/*
 * Holds the current user's chat account in a BehaviorRelay, built from the access repository's
 * self user. The account is seeded at construction, again by getAccount while it is still empty,
 * and from the self-user stream only while none is set. refreshAccount and setAccount overwrite
 * it, and every assignment first sends the account id to the chat repository and then emits the
 * account.
 */
package com.dravono.apps.feature.chat;

import app.cache.retry.RxExtensionsKt;

import com.dravono.apps.core.data.AccessRepository;
import com.dravono.apps.core.data.ChatRepository;
import com.dravono.apps.core.ui.utils.ModelMapper;
import com.dravono.apps.data.model.SelfUser;
import com.dravono.apps.feature.chat.chatroom.model.ChatAccount;
import com.dravono.apps.feature.chat.chatroom.model.SelfChatAccount;

import com.jakewharton.rxrelay3.BehaviorRelay;

import io.reactivex.rxjava3.kotlin.SubscribersKt;

import kotlin.Unit;

import timber.log.Timber;

public final class ChatAccountStore {
    private final AccessRepository accessRepository;
    private final BehaviorRelay<ChatAccount> accountRelay;
    private final ChatRepository chatsRepository;

    public ChatAccountStore(AccessRepository accessRepository, ChatRepository chatRepository) {
        this.accessRepository = accessRepository;
        this.chatsRepository = chatRepository;
        BehaviorRelay<ChatAccount> relay = BehaviorRelay.create();
        this.accountRelay = relay;
        ensureAccount();
        SubscribersKt.subscribeBy(accessRepository.observeSelfUser(), error -> {
            Timber.e(error, "Error observing the self user");
            return Unit.INSTANCE;
        }, () -> Unit.INSTANCE, user -> {
            onSelfUserChanged(user);
            return Unit.INSTANCE;
        });
        RxExtensionsKt.asObservable(relay);
    }

    /**
     * Returns the held account or builds one from the repository's current self user; with neither
     * present it returns null and leaves the relay empty.
     */
    private final ChatAccount ensureAccount() {
        ChatAccount current = this.accountRelay.getValue();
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

    /**
     * Stream updates never replace an existing account; refreshAccount rebuilds it from a newer
     * user.
     */
    private final void onSelfUserChanged(SelfUser selfUser) {
        if (!this.accountRelay.hasValue()) {
            setAccount(new SelfChatAccount(ModelMapper.mapSelfUser(selfUser)));
        }
    }

    public final ChatAccount getAccount() {
        return ensureAccount();
    }

    public final void refreshAccount() {
        SelfUser selfUser = this.accessRepository.getSelfUser();
        if (selfUser != null) {
            setAccount(new SelfChatAccount(ModelMapper.mapSelfUser(selfUser)));
        }
    }

    /**
     * The repository gets the id before the relay emits, so subscribers reacting to the new
     * account find the repository already switched.
     */
    public final void setAccount(ChatAccount chatAccount) {
        this.chatsRepository.setAsUserId(chatAccount.getId());
        this.accountRelay.accept(chatAccount);
    }
}
