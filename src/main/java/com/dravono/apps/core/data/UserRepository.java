package com.dravono.apps.core.data;

import android.net.Uri;

import app.errors.GraphQlException;
import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.fetcher.ApolloResponseFetchers;
import com.apollographql.apollo.rx3.Rx3Apollo;
import com.dravono.apps.android.coreapi.CompaniesQuery;
import com.dravono.apps.android.coreapi.PersonEventQuery;
import com.dravono.apps.android.coreapi.CreateCompanyMutation;
import com.dravono.apps.android.coreapi.CreateContactMutation;
import com.dravono.apps.android.coreapi.JoinCompanyMutation;
import com.dravono.apps.android.coreapi.LeaveCompanyMutation;
import com.dravono.apps.android.coreapi.UpdateCompanyMutation;
import com.dravono.apps.android.coreapi.UserTagsQuery;
import com.dravono.apps.android.coreapi.MyMatchmakingCriteriaQuery;
import com.dravono.apps.android.coreapi.UpdateMatchmakingCriteriaMutation;
import com.dravono.apps.android.coreapi.MatchmakingCriteriaSuggestionsQuery;
import com.dravono.apps.android.coreapi.fragment.Company;
import com.dravono.apps.android.coreapi.type.Core_CompanyCreateInput;
import com.dravono.apps.android.coreapi.type.Core_CompanyInput;
import com.dravono.apps.core.data.model.PagedResult;
import com.dravono.apps.android.coreapi.CreateOCRContactMutation;
import com.dravono.apps.android.coreapi.DeleteConnectionMutation;
import com.dravono.apps.android.coreapi.ExportContactsQuery;
import com.dravono.apps.android.coreapi.MyConnectionsQuery;
import com.dravono.apps.android.coreapi.QualifyUserMutation;
import com.dravono.apps.android.coreapi.RequestConnectionMutation;
import com.dravono.apps.android.coreapi.ScanCodeMutation;
import com.dravono.apps.android.coreapi.SettingsQuery;
import com.dravono.apps.android.coreapi.UpdateConnectionMutation;
import com.dravono.apps.android.coreapi.UpdateProfileMutation;
import com.dravono.apps.android.coreapi.UserQuery;
import com.dravono.apps.android.coreapi.fragment.BasicEventPersonInfo;
import com.dravono.apps.android.coreapi.fragment.ScanCodeResult;
import com.dravono.apps.android.coreapi.fragment.PublicUser;
import com.dravono.apps.android.coreapi.meetings.MyEventConnectionsQuery;
import com.dravono.apps.android.coreapi.type.Core_CursorPaginationInput;
import com.dravono.apps.core.data.model.PagedResult;
import com.dravono.apps.android.coreapi.type.Core_PersonInput;
import com.dravono.apps.android.coreapi.type.Core_UserInput;
import com.dravono.apps.legacy.bo.UploadImageResponse;
import com.dravono.apps.legacy.manager.network.NetworkManager;
import com.google.gson.JsonParser;
import com.dravono.apps.core.data.db.room.entity.ConnectionEntity;
import com.dravono.apps.core.data.db.room.entity.ScanEntity;
import com.dravono.apps.core.data.db.room.entity.ScannedUserEntity;
import com.dravono.apps.core.data.db.room.entity.contact.ContactTagEntity;
import com.dravono.apps.core.data.db.room.entity.contact.TagEntity;
import com.dravono.apps.core.data.db.room.entity.contact.UserEntity;
import com.dravono.apps.core.data.db.room.entity.contact.UserType;
import com.dravono.apps.core.data.local.ContactDatabase;
import com.dravono.apps.core.data.db.room.entity.person.PersonStatusEntity;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import com.dravono.apps.core.data.db.room.entity.person.PersonStatusEntity;
import com.jakewharton.rxrelay3.PublishRelay;
import kotlin.Pair;
import io.reactivex.rxjava3.core.Single;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * The users and contacts of the core API: people's profiles, connections and connection requests;
 * qualifications of connections that could not be sent are kept on the device until they are.
 */
public final class UserRepository {
    private final ApolloClient apolloClient;
    private final PublishRelay<Pair<String, PersonStatusEntity>> personStatuses = PublishRelay.create();
    private final UtilityRepository utilityRepository;
    private final ContactDatabase contactDatabase;
    /** The ids of the connections ended on this device, for the screens that list them. */
    private final PublishRelay<String> deletedContacts = PublishRelay.create();

    public UserRepository(ApolloClient apolloClient, UtilityRepository utilityRepository, ContactDatabase contactDatabase) {
        this.apolloClient = apolloClient;
        this.utilityRepository = utilityRepository;
        this.contactDatabase = contactDatabase;
    }

    // ---- the signed-in user's account ----

    /**
     * The account's language, exhibitor teams and organized events, as the server has them now.
     */
    public Observable<SettingsQuery.Data> getMyAccountSettings() {
        return Rx3Apollo.from(this.apolloClient.query(new SettingsQuery())
                        .responseFetcher(ApolloResponseFetchers.NETWORK_ONLY))
                .map(UserRepository::dataOf);
    }

    /**
     * Sends the changes the input gives to the signed-in user's profile.
     */
    public Completable updateProfile(Core_UserInput input) {
        return Rx3Apollo.from(this.apolloClient.mutate(new UpdateProfileMutation(input)))
                .map(UserRepository::dataOf)
                .ignoreElements();
    }

    /**
     * Each person's contact status as it changes (person id and new status).
     */
    public Observable<Pair<String, PersonStatusEntity>> personStatusChanges() {
        return this.personStatuses;
    }

    // ---- scan ----

    /**
     * Resolves a scanned QR or badge code into the user, event person or failure it stands for.
     */
    public Single<ScanCodeMutation.Data> scanCode(String code) {
        return Rx3Apollo.from(this.apolloClient.mutate(new ScanCodeMutation(code, Input.absent(), Input.absent())))
                .singleOrError()
                .map(UserRepository::dataOf);
    }

    /**
     * Sends the scans made offline, one after the other: a code that resolves to a person is
     * stored as a scanned user and its scan removed; one that does not stays, marked as failed.
     */
    public Completable syncOfflineScans() {
        return this.utilityRepository.getOfflineScans()
                .flatMapObservable(Observable::fromIterable)
                .concatMapCompletable(scan -> scanCode(scan.getCode())
                        .flatMapCompletable(data -> keepSynced(scan, data.getCore_scanCode().getFragments().getScanCodeResult())));
    }

    private Completable keepSynced(ScanEntity scan, ScanCodeResult result) {
        ScannedUserEntity user = null;
        if (result.getAsCore_ScanCodeEventPerson() != null) {
            BasicEventPersonInfo person = result.getAsCore_ScanCodeEventPerson().getPerson().getFragments().getBasicEventPersonInfo();
            user = new ScannedUserEntity(person.getId(), person.getUserId(), person.getFirstName(), person.getLastName(),
                    person.getJobTitle(), person.getOrganization(), person.getPhotoUrl());
        } else if (result.getAsCore_ScanCodeUser() != null) {
            PublicUser scanned = result.getAsCore_ScanCodeUser().getUser().getFragments().getPublicUser();
            user = new ScannedUserEntity(scanned.getId(), scanned.getId(), scanned.getFirstName(), scanned.getLastName(), null, null, scanned.getPhotoUrl());
        }
        if (user == null) {
            return this.utilityRepository.upsertScan(new ScanEntity(scan.getId(), scan.getCode(), scan.getTimestamp(), false)).ignoreElement();
        }
        return this.utilityRepository.saveScannedUser(user).andThen(this.utilityRepository.deleteScan(scan));
    }

    // ---- people and connections ----

    /**
     * A user's profile as the server has it now (never from the cache: requests change it).
     */
    public Observable<UserQuery.Data> getUser(String userId) {
        return Rx3Apollo.from(this.apolloClient.query(new UserQuery(userId))
                        .responseFetcher(ApolloResponseFetchers.NETWORK_ONLY))
                .map(UserRepository::dataOf);
    }

    /**
     * What a user's profile shows of them at an event: the sessions they speak at, their exhibitors.
     */
    public Observable<PersonEventQuery.Data> getPersonAtEvent(String userId, String eventId) {
        return Rx3Apollo.from(this.apolloClient.query(new PersonEventQuery(userId, eventId))
                        .responseFetcher(ApolloResponseFetchers.NETWORK_ONLY))
                .map(UserRepository::dataOf);
    }

    /**
     * A page of the user's connections among the people of an event, after the cursor.
     */
    public Observable<PagedResult<BasicEventPersonInfo>> getMyEventConnections(String eventId, String cursor) {
        return Rx3Apollo.from(this.apolloClient.query(new MyEventConnectionsQuery(eventId,
                                Input.optional(new Core_CursorPaginationInput(Input.optional(cursor), Input.absent()))))
                        .responseFetcher(ApolloResponseFetchers.NETWORK_ONLY))
                .map(UserRepository::dataOf)
                .map(data -> PageMapper.map(data.getConnections().getPageInfo(), data.getConnections().getNodes(),
                        data.getConnections().getTotalCount()));
    }

    /**
     * Asks a person to connect, from an event (or none), with a message that may be empty.
     */
    public Completable sendConnectionRequest(String userId, String eventId, String message) {
        return Rx3Apollo.from(this.apolloClient.mutate(new RequestConnectionMutation(userId, eventId, message)))
                .map(UserRepository::dataOf)
                .ignoreElements()
                .doOnComplete(() -> this.personStatuses.accept(new Pair<>(userId,
                        new PersonStatusEntity(userId, false, false, true, System.currentTimeMillis()))));
    }

    /**
     * The qualification of a connection kept on the device, if one waits to be sent.
     */
    public Maybe<ConnectionEntity> getLocalConnection(String connectionId) {
        return Maybe.fromCallable(() -> this.contactDatabase.getConnection(connectionId));
    }

    /**
     * Keeps a qualification on the device until ContactInfoWorker sends it.
     */
    public Completable saveConnection(ConnectionEntity connection) {
        return Completable.fromAction(() -> this.contactDatabase.saveConnection(connection));
    }

    /**
     * The qualifications kept on the device, oldest first.
     */
    public List<ConnectionEntity> getLocalConnections() {
        return this.contactDatabase.getConnections();
    }

    public void removeLocalConnection(String connectionId) {
        this.contactDatabase.deleteConnection(connectionId);
    }

    /**
     * Rates a connection from 0 to 5.
     */
    public Completable qualifyUser(String connectionId, float rating) {
        return Rx3Apollo.from(this.apolloClient.mutate(new QualifyUserMutation(connectionId, (double) rating)))
                .map(UserRepository::dataOf)
                .ignoreElements();
    }

    /**
     * Stores a note and tags on a connection.
     */
    public Completable updateConnection(String connectionId, String note, List<String> tags) {
        return Rx3Apollo.from(this.apolloClient.mutate(new UpdateConnectionMutation(connectionId, note, tags)))
                .map(UserRepository::dataOf)
                .ignoreElements();
    }

    public Completable deleteConnection(String connectionId) {
        return Rx3Apollo.from(this.apolloClient.mutate(new DeleteConnectionMutation(connectionId)))
                .map(UserRepository::dataOf)
                .ignoreElements()
                .doOnComplete(() -> {
                    this.contactDatabase.deleteConnection(connectionId);
                    this.deletedContacts.accept(connectionId);
                });
    }

    // ---- the user's contacts: connections and own contacts, kept on the device ----

    private static final int CONNECTIONS_PAGE = 50;

    /**
     * The connections and contacts kept on the device (when there are some), then, once every page
     * came from the server and replaced them, the new ones.
     */
    public Observable<List<UserEntity>> getMyConnections() {
        Observable<List<UserEntity>> kept = this.contactDatabase.getContacts().toObservable().filter(list -> !list.isEmpty());
        Observable<List<UserEntity>> fetched = connectionPages(Input.absent()).toList()
                .flatMapCompletable(this::keepConnections)
                .andThen(this.contactDatabase.getContacts())
                .toObservable();
        return Observable.concat(kept, fetched);
    }

    private Observable<MyConnectionsQuery.Data> connectionPages(Input<String> after) {
        return Rx3Apollo.from(this.apolloClient.query(new MyConnectionsQuery(after, CONNECTIONS_PAGE))
                        .responseFetcher(ApolloResponseFetchers.NETWORK_ONLY))
                .map(UserRepository::dataOf)
                .concatMap(data -> {
                    MyConnectionsQuery.PageInfo pageInfo = data.getConnections().getPageInfo();
                    return pageInfo.getHasNextPage()
                            ? Observable.just(data).concatWith(connectionPages(Input.fromNullable(pageInfo.getEndCursor())))
                            : Observable.just(data);
                });
    }

    private Completable keepConnections(List<MyConnectionsQuery.Data> pages) {
        List<UserEntity> users = new ArrayList<>();
        List<ContactTagEntity> contactTags = new ArrayList<>();
        List<TagEntity> tags = new ArrayList<>();
        for (MyConnectionsQuery.Data page : pages) {
            for (MyConnectionsQuery.Node node : page.getConnections().getNodes()) {
                String name = ((node.getFirstName() == null ? "" : node.getFirstName()) + " "
                        + (node.getLastName() == null ? "" : node.getLastName())).trim();
                users.add(new UserEntity(node.getId(), "Core_Contact".equals(node.get__typename()) ? UserType.CONTACT : UserType.USER,
                        name, node.getOrganization(), node.getJobTitle(),
                        node.getPhoneNumbers().isEmpty() ? null : node.getPhoneNumbers().get(0), node.getPhoneNumbers(),
                        node.getUpdatedAt() == null ? null : org.threeten.bp.ZonedDateTime.parse(node.getUpdatedAt()).toInstant().toEpochMilli(),
                        node.getWebsiteUrl()));
                for (MyConnectionsQuery.Tag tag : node.getTags()) {
                    contactTags.add(new ContactTagEntity(node.getId(), tag.getName()));
                }
            }
        }
        for (MyConnectionsQuery.Tag1 tag : pages.get(0).getTags()) {
            tags.add(new TagEntity(tag.getName()));
        }
        return this.contactDatabase.saveContacts(users, contactTags, tags);
    }

    /** The user's tags, as kept on the device with the connections. */
    public Single<List<TagEntity>> getMyTags() {
        return this.contactDatabase.getTags();
    }

    /** The connections and contacts kept on the device that carry the tag. */
    public Single<List<UserEntity>> getContactsWithTag(String tag) {
        return this.contactDatabase.getContactsWithTag(tag);
    }

    /** The id of each connection ended on this device from now on. */
    public Observable<String> getDeletedContacts() {
        return this.deletedContacts;
    }

    /** The address of the file the server makes of all the user's contacts. */
    public Single<String> exportContacts() {
        return Rx3Apollo.from(this.apolloClient.query(new ExportContactsQuery())
                        .responseFetcher(ApolloResponseFetchers.NETWORK_ONLY))
                .singleOrError()
                .map(response -> dataOf(response).getUrl());
    }

    /** Uploads an image file (a file URI) and gives the URL the server keeps it at. */
    public Single<String> uploadImage(Uri uri) {
        return Single.fromCallable(() -> {
            File file = new File(uri.getPath());
            MultipartBody.Part part = MultipartBody.Part.createFormData("picture", file.getName(),
                    RequestBody.create(MediaType.parse("image/jpeg"), file));
            retrofit2.Response<ResponseBody> response = NetworkManager.getInstance().uploadImage(part).execute();
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("The upload failed (" + response.code() + ")");
            }
            return new UploadImageResponse(JsonParser.parseString(response.body().string()).getAsJsonObject()).url;
        });
    }

    /** The details the server reads on the business card at the image URL. */
    public Single<CreateOCRContactMutation.Data> createOcrContact(String imageUrl) {
        return Rx3Apollo.from(this.apolloClient.mutate(new CreateOCRContactMutation(imageUrl)))
                .singleOrError()
                .map(UserRepository::dataOf);
    }

    /** Adds a contact of the owner; the server's errors come as a GraphQlException. */
    public Single<CreateContactMutation.Data> createContact(String imageUrl, Core_PersonInput contact, String ownerId) {
        return Rx3Apollo.from(this.apolloClient.mutate(new CreateContactMutation(imageUrl, contact, ownerId)))
                .singleOrError()
                .map(response -> {
                    if (response.hasErrors()) {
                        throw new GraphQlException(response.getErrors());
                    }
                    return response.getData();
                });
    }

    // ---- companies ----

    /** A page of the companies whose name holds the query, after the cursor. */
    public Observable<PagedResult<Company>> getCompanies(String query, String cursor) {
        return Rx3Apollo.from(this.apolloClient.query(new CompaniesQuery(query, Input.optional(cursor)))
                        .responseFetcher(ApolloResponseFetchers.NETWORK_ONLY))
                .map(UserRepository::dataOf)
                .map(data -> PageMapper.map(data.getCompanies().getPageInfo(), data.getCompanies().getNodes(),
                        data.getCompanies().getNodes().size()));
    }

    public Completable createCompany(Core_CompanyCreateInput company) {
        return Rx3Apollo.from(this.apolloClient.mutate(new CreateCompanyMutation(company)))
                .map(UserRepository::dataOf)
                .ignoreElements();
    }

    /** Changes the user's company. */
    public Completable updateCompany(Core_CompanyInput company) {
        return Rx3Apollo.from(this.apolloClient.mutate(new UpdateCompanyMutation(company)))
                .map(UserRepository::dataOf)
                .ignoreElements();
    }

    public Completable joinCompany(String companyId) {
        return Rx3Apollo.from(this.apolloClient.mutate(new JoinCompanyMutation(companyId)))
                .map(UserRepository::dataOf)
                .ignoreElements();
    }

    public Completable leaveCompany() {
        return Rx3Apollo.from(this.apolloClient.mutate(new LeaveCompanyMutation()))
                .map(UserRepository::dataOf)
                .ignoreElements();
    }

    /** The tags the user has used that start with the text, as suggestions. */
    public Observable<List<String>> getUserTags(String text) {
        return Rx3Apollo.from(this.apolloClient.query(new UserTagsQuery(text))
                        .responseFetcher(ApolloResponseFetchers.NETWORK_ONLY))
                .map(UserRepository::dataOf)
                .map(data -> {
                    List<String> tags = new ArrayList<>();
                    if (data.getTags() != null) {
                        for (String tag : data.getTags()) {
                            if (tag != null) {
                                tags.add(tag);
                            }
                        }
                    }
                    return tags;
                });
    }

    /** The user's matchmaking criteria. */
    public Observable<List<String>> getMyMatchmakingCriteria() {
        return Rx3Apollo.from(this.apolloClient.query(new MyMatchmakingCriteriaQuery())
                        .responseFetcher(ApolloResponseFetchers.NETWORK_ONLY))
                .map(UserRepository::dataOf)
                .map(data -> nonNullStrings(data.getTags()));
    }

    /** Replaces the user's matchmaking criteria with the given list. */
    public Completable updateMatchmakingCriteria(List<String> criteria) {
        return Rx3Apollo.from(this.apolloClient.mutate(new UpdateMatchmakingCriteriaMutation(criteria)))
                .map(UserRepository::dataOf)
                .ignoreElements();
    }

    /** The matchmaking criteria that start with the text, as suggestions. */
    public Observable<List<String>> getCriteriaSuggestions(String text) {
        return Rx3Apollo.from(this.apolloClient.query(new MatchmakingCriteriaSuggestionsQuery(text))
                        .responseFetcher(ApolloResponseFetchers.NETWORK_ONLY))
                .map(UserRepository::dataOf)
                .map(data -> nonNullStrings(data.getTags()));
    }

    private static List<String> nonNullStrings(List<String> values) {
        List<String> result = new ArrayList<>();
        if (values != null) {
            for (String value : values) {
                if (value != null) {
                    result.add(value);
                }
            }
        }
        return result;
    }

    private static <D> D dataOf(Response<D> response) throws ApolloException {
        if (response.getData() == null || response.hasErrors()) {
            throw new ApolloException(response.hasErrors() ? response.getErrors().get(0).getMessage() : "No data");
        }
        return response.getData();
    }
}
