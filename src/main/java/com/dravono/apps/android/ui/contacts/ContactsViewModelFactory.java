/*
 * Creates ContactsPresenter instances for dependency injection. The factory holds one provider per
 * presenter dependency. On each get it asks every provider for a value and passes the values to
 * newInstance. newInstance can also be called directly with ready values, and create is a static
 * alternative to the constructor.
 */
package com.dravono.apps.android.ui.contacts;

import com.dravono.apps.core.data.PreferencesManager;
import com.dravono.apps.core.data.UserRepository;
import com.dravono.apps.core.data.UtilityRepository;
import com.dravono.apps.core.data.local.ContactDatabase;

public final class ContactsViewModelFactory implements dagger.internal.Factory<ContactsPresenter> {
   /**
    * Supplies the UserRepository, the presenter's second argument; field names do not follow the
    * types they provide.
    */
   private final javax.inject.Provider<UserRepository> dataProvider;
   private final javax.inject.Provider<PreferencesManager> preferencesManagerProvider;
   private final javax.inject.Provider<io.reactivex.rxjava3.core.Scheduler> schedulerProvider;
   /**
    * Supplies the ContactDatabase, the presenter's fourth argument.
    */
   private final javax.inject.Provider<ContactDatabase> sessionProvider;
   /**
    * Supplies the UtilityRepository, the presenter's third argument.
    */
   private final javax.inject.Provider<UtilityRepository> userProvider;

   /**
    * The parameter order differs from the field order; callers of this constructor and of create
    * must pass preferences, user repository, utility repository, database, scheduler.
    */
   public ContactsViewModelFactory(javax.inject.Provider<PreferencesManager> preferencesManagerProvider, javax.inject.Provider<UserRepository> dataProvider, javax.inject.Provider<UtilityRepository> userProvider, javax.inject.Provider<ContactDatabase> sessionProvider, javax.inject.Provider<io.reactivex.rxjava3.core.Scheduler> schedulerProvider) {
      this.preferencesManagerProvider = preferencesManagerProvider;
      this.dataProvider = dataProvider;
      this.userProvider = userProvider;
      this.sessionProvider = sessionProvider;
      this.schedulerProvider = schedulerProvider;
   }

   public static ContactsViewModelFactory create(javax.inject.Provider<PreferencesManager> preferencesManagerProvider, javax.inject.Provider<UserRepository> dataProvider, javax.inject.Provider<UtilityRepository> userProvider, javax.inject.Provider<ContactDatabase> sessionProvider, javax.inject.Provider<io.reactivex.rxjava3.core.Scheduler> schedulerProvider) {
      return new ContactsViewModelFactory(preferencesManagerProvider, dataProvider, userProvider, sessionProvider, schedulerProvider);
   }

   public static ContactsPresenter newInstance(PreferencesManager preferencesManager, UserRepository userRepository, UtilityRepository utilityRepository, ContactDatabase database, io.reactivex.rxjava3.core.Scheduler scheduler) {
      return new ContactsPresenter(preferencesManager, userRepository, utilityRepository, database, scheduler);
   }

   @Override
   public ContactsPresenter get() {
      // Every call queries each provider again, so a new presenter is built from whatever
      // instances the providers return at that moment.
      return newInstance(this.preferencesManagerProvider.get(), this.dataProvider.get(), this.userProvider.get(), this.sessionProvider.get(), this.schedulerProvider.get());
   }
}
