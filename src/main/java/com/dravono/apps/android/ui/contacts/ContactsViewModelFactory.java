package com.dravono.apps.android.ui.contacts;

import com.dravono.apps.core.data.PreferencesManager;
import com.dravono.apps.core.data.UserRepository;
import com.dravono.apps.core.data.UtilityRepository;
import com.dravono.apps.core.data.local.ContactDatabase;

/**
 * Builds a ContactsPresenter; every get asks each provider again, so each call gets a new
 * presenter.
 */
public final class ContactsViewModelFactory implements h.c.e_2<ContactsPresenter> {
   private final j.a.a<UserRepository> dataProvider;
   private final j.a.a<PreferencesManager> preferencesManagerProvider;
   private final j.a.a<i.e.a.b.t_2> schedulerProvider;
   private final j.a.a<ContactDatabase> sessionProvider;
   private final j.a.a<UtilityRepository> userProvider;

   /**
    * The field names do not match the types they hold: dataProvider holds the user repository,
    * userProvider the utility repository, sessionProvider the database.
    */
   public ContactsViewModelFactory(j.a.a<PreferencesManager> preferencesManagerProvider, j.a.a<UserRepository> dataProvider, j.a.a<UtilityRepository> userProvider, j.a.a<ContactDatabase> sessionProvider, j.a.a<i.e.a.b.t_2> schedulerProvider) {
      this.preferencesManagerProvider = preferencesManagerProvider;
      this.dataProvider = dataProvider;
      this.userProvider = userProvider;
      this.sessionProvider = sessionProvider;
      this.schedulerProvider = schedulerProvider;
   }

   public static ContactsViewModelFactory create(j.a.a<PreferencesManager> preferencesManagerProvider, j.a.a<UserRepository> dataProvider, j.a.a<UtilityRepository> userProvider, j.a.a<ContactDatabase> sessionProvider, j.a.a<i.e.a.b.t_2> schedulerProvider) {
      return new ContactsViewModelFactory(preferencesManagerProvider, dataProvider, userProvider, sessionProvider, schedulerProvider);
   }

   public static ContactsPresenter newInstance(PreferencesManager preferencesManager, UserRepository userRepository, UtilityRepository utilityRepository, ContactDatabase database, i.e.a.b.t_2 scheduler) {
      return new ContactsPresenter(preferencesManager, userRepository, utilityRepository, database, scheduler);
   }

   @Override
   public ContactsPresenter get() {
      return newInstance(this.preferencesManagerProvider.get(), this.dataProvider.get(), this.userProvider.get(), this.sessionProvider.get(), this.schedulerProvider.get());
   }
}
