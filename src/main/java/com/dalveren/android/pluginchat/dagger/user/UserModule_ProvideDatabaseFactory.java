package com.dalveren.android.pluginchat.dagger.user;

import com.dalveren.android.pluginchat.data.database.ChatDatabaseManager;

import java.util.Objects;

import javax.inject.Provider;

public final class UserModule_ProvideDatabaseFactory implements Provider<ChatDatabaseManager> {
    public final UserModule userModule;

    public UserModule_ProvideDatabaseFactory(UserModule userModule) {
        this.userModule = userModule;
    }

    @Override
    public ChatDatabaseManager get() {
        // Fails only if built with a null module; the module is otherwise unused.
        Objects.requireNonNull(userModule);
        // A new manager on every get, opened on the current user's database. UserComponentImpl
        // wraps this factory in DoubleCheck so one is shared.
        ChatDatabaseManager databaseManager = new ChatDatabaseManager();
        databaseManager.init();
        return databaseManager;
    }
}
