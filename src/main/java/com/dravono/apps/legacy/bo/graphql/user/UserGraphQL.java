/*
 * Turns a GraphQL JSON user or contact object into a Realm-backed, Parcelable record that Android
 * components can pass between each other. The JSON constructors go through initContactJson, which
 * creates the lists and then fills, in order, identity and event data, profile fields, phone
 * numbers, social networks, matching data, company and tokens, each step writing into the shared
 * public fields. Phone numbers and social networks are kept twice: once in a full list and once in
 * a dedicated field for each recognised kind. Cached private initials feed getCorrectInitial, and
 * the userStatus string drives the relation checks such as isMe, isConnected and isColleague.
 * writeToParcel and the private Parcel constructor must handle the same fields in the same order
 * and with the same primitive widths.
 */
package com.dravono.apps.legacy.bo.graphql.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dravono.apps.legacy.bo.graphql.company.CompanyGraphQL;
import com.dravono.apps.legacy.bo.graphql.matching.MatchingLabelGraphQL;
import com.dravono.apps.legacy.bo.realm.IdNameRealm;
import com.dravono.apps.legacy.bo.realm.StringRealm;
import com.dravono.apps.legacy.bo.realm.TagMetadataRealm;

import app.shared.base.common.ColorIds;
import app.shared.base.common.StringIds;
import app.util.JsonHelper;
import helpers.DateUtils;
import helpers.PictoHelper;
import helpers.StringUtils;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

public class UserGraphQL extends RealmObject
        implements Parcelable {
    /**
     * Lets Android rebuild an instance from a Parcel through the private Parcel constructor;
     * newArray only allocates, so every slot of the returned array starts as null.
     */
    public static final Parcelable.Creator<UserGraphQL> CREATOR = new Parcelable.Creator<UserGraphQL>() {
        @Override
        public UserGraphQL createFromParcel(Parcel params) {
            return new UserGraphQL(params);
        }

        @Override
        public UserGraphQL[] newArray(int size) {
            return new UserGraphQL[size];
        }
    };
    public int detailType;
    public String eventID;
    public String eventName;
    public boolean inerteJustCreated;
    public String syncID;
    /**
     * Starts as true on every new instance; nothing in this class sets it to false, and it travels
     * through the Parcel as an int rather than a byte.
     */
    public boolean isComplete = true;
    public String cursor;
    public String userID;
    public String note;
    public String kindContactAPI;
    public long createdAt;
    public long updatedAt;
    public boolean isScanned;
    public boolean canViewConnections;
    public boolean attendeePlannings;
    public boolean speakerPlannings;
    public boolean meetingFeatureAvailable;
    /**
     * Built from the JSON "tags" array during parsing and created fresh when reading from a
     * Parcel; initList does not create it.
     */
    public RealmList<TagGraphQL> tags;
    public RealmList<IdNameRealm> teams;
    /**
     * The JSON path always sets this to -1, so any other value comes from a Parcel or from outside
     * code.
     */
    public int rowIndex;
    public String firstName;
    public String lastName;
    public String organization;
    public String job;
    public String jobBis;
    public String type;
    public String email;
    public String primaryEmail;
    public String mergeEmail;
    public String photo;
    public String photoThumbnail;
    public String logo;
    public String logoThumbnail;
    public String website;
    public String biography;
    public boolean isOrganizationVerified;
    public boolean haveTeam;
    public AddressGraphQL address;
    public String invitationURL;
    public String swapcodeURL;
    public String vCardURL;
    public String imageURL;
    public String userStatus;
    public String diversID;
    public String accessToken;
    public String refreshToken;
    /**
     * Filled only as a side effect of extractToken when it reads the "accessToken" object; a
     * refresh token never touches it.
     */
    public int expiresIn;
    public int connectionCount;
    public int commonConnectionCount;
    public RealmList<StringRealm> skills;
    public TagMetadataRealm crmMetaData;
    public PhoneNumberGraphQL mobilePhone;
    public PhoneNumberGraphQL landlinePhone;
    public PhoneNumberGraphQL faxPhone;
    /**
     * Holds every parsed phone in JSON order, including the ones that are also stored in
     * mobilePhone, landlinePhone or faxPhone.
     */
    public RealmList<PhoneNumberGraphQL> phoneNumbers;
    public SocialNetworkGraphQL linkedinSocial;
    public SocialNetworkGraphQL twitterSocial;
    public SocialNetworkGraphQL facebookSocial;
    public SocialNetworkGraphQL skypeSocial;
    public SocialNetworkGraphQL googlePlusSocial;
    public SocialNetworkGraphQL youtubeSocial;
    public SocialNetworkGraphQL vimeoSocial;
    public SocialNetworkGraphQL instagramSocial;
    public SocialNetworkGraphQL pinterestSocial;
    public SocialNetworkGraphQL tumblrSocial;
    public SocialNetworkGraphQL flickrSocial;
    public SocialNetworkGraphQL soundCloudSocial;
    public SocialNetworkGraphQL fourSquareSocial;
    public SocialNetworkGraphQL githubSocial;
    public SocialNetworkGraphQL dribbbleSocial;
    /**
     * Holds every parsed social network entry, whether or not it also landed in one of the
     * dedicated fields above.
     */
    public RealmList<SocialNetworkGraphQL> socialNetworks;
    /**
     * A whole-number percentage taken from recommendation.score, capped at 100; it stays 0 when
     * the score is absent or zero.
     */
    public int recommendationScore;
    public MatchedValueGraphQL matchedJob;
    public MatchedValueGraphQL matchedJobBis;
    /**
     * A plain List rather than a RealmList; the Parcel constructor rebuilds it as an ArrayList.
     */
    public List<MatchedValueGraphQL> matchedLabels;
    public RealmList<MatchingLabelGraphQL> lookingFor;
    public CompanyGraphQL companyGraphQL;
    /**
     * These four initials hold the upper-cased first character of their source field, or null when
     * that field is blank; initBasicsData sets them and getCorrectInitial reads three of them.
     */
    private String firstNameInitial;
    private String lastNameInitial;
    private String jobInitial;
    private String organizationInitial;
    /**
     * Set to true only by setColleague, and consulted by isColleague() only when userStatus is
     * some value other than SELF, CONNECTION or COLLEAGUE.
     */
    private boolean isColleague;

    /**
     * Creates only the four lists that initList covers; every other field keeps its declared
     * default.
     */
    public UserGraphQL() {
        initList();
    }

    /**
     * type is assigned before parsing, so initBasicsData keeps it unless it is blank. For example,
     * with pType "USER" and a JSON type of "CONTACT", type stays "USER".
     */
    public UserGraphQL(JsonObject object, String pType) {
        type = pType;
        initContactJson(object);
    }

    /**
     * type starts as null here, so the JSON "type" value is used.
     */
    public UserGraphQL(JsonObject object) {
        initContactJson(object);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, and with the same widths:
     * isComplete as an int and the other booleans as bytes. Any change on one side must be
     * mirrored on the other, or every later field will be misread. Each list is created here right
     * before readList fills it, which is why initList is not called.
     */
    private UserGraphQL(Parcel parcel) {
        isComplete = (parcel.readInt() != 0);
        userID = (parcel.readString());
        note = (parcel.readString());
        kindContactAPI = (parcel.readString());
        createdAt = (parcel.readLong());
        updatedAt = (parcel.readLong());
        isScanned = (parcel.readByte() != 0);
        canViewConnections = (parcel.readByte() != 0);
        attendeePlannings = (parcel.readByte() != 0);
        speakerPlannings = (parcel.readByte() != 0);
        inerteJustCreated = (parcel.readByte() != 0);
        meetingFeatureAvailable = (parcel.readByte() != 0);
        parcel.readList(tags = new RealmList(), TagGraphQL.class.getClassLoader());
        parcel.readList(teams = new RealmList(), IdNameRealm.class.getClassLoader());
        rowIndex = (parcel.readInt());
        detailType = (parcel.readInt());
        firstNameInitial = (parcel.readString());
        lastNameInitial = (parcel.readString());
        jobInitial = (parcel.readString());
        organizationInitial = (parcel.readString());
        firstName = (parcel.readString());
        lastName = (parcel.readString());
        organization = (parcel.readString());
        job = (parcel.readString());
        jobBis = (parcel.readString());
        type = (parcel.readString());
        email = (parcel.readString());
        primaryEmail = (parcel.readString());
        mergeEmail = (parcel.readString());
        photo = (parcel.readString());
        photoThumbnail = (parcel.readString());
        logo = (parcel.readString());
        logoThumbnail = (parcel.readString());
        website = (parcel.readString());
        biography = (parcel.readString());
        isOrganizationVerified = (parcel.readByte() != 0);
        haveTeam = (parcel.readByte() != 0);
        isColleague = (parcel.readByte() != 0);
        address = (parcel.readParcelable(AddressGraphQL.class.getClassLoader()));
        invitationURL = (parcel.readString());
        swapcodeURL = (parcel.readString());
        vCardURL = (parcel.readString());
        imageURL = (parcel.readString());
        userStatus = (parcel.readString());
        eventID = (parcel.readString());
        syncID = (parcel.readString());
        diversID = (parcel.readString());
        cursor = (parcel.readString());
        eventName = (parcel.readString());
        accessToken = (parcel.readString());
        refreshToken = (parcel.readString());
        expiresIn = (parcel.readInt());
        connectionCount = (parcel.readInt());
        commonConnectionCount = (parcel.readInt());
        parcel.readList(skills = new RealmList(), StringRealm.class.getClassLoader());
        crmMetaData = (parcel.readParcelable(TagMetadataRealm.class.getClassLoader()));
        mobilePhone = (parcel.readParcelable(PhoneNumberGraphQL.class.getClassLoader()));
        landlinePhone = (parcel.readParcelable(PhoneNumberGraphQL.class.getClassLoader()));
        faxPhone = (parcel.readParcelable(PhoneNumberGraphQL.class.getClassLoader()));
        parcel.readList(phoneNumbers = new RealmList(), PhoneNumberGraphQL.class.getClassLoader());
        linkedinSocial = (parcel.readParcelable(SocialNetworkGraphQL.class.getClassLoader()));
        twitterSocial = (parcel.readParcelable(SocialNetworkGraphQL.class.getClassLoader()));
        facebookSocial = (parcel.readParcelable(SocialNetworkGraphQL.class.getClassLoader()));
        skypeSocial = (parcel.readParcelable(SocialNetworkGraphQL.class.getClassLoader()));
        googlePlusSocial = (parcel.readParcelable(SocialNetworkGraphQL.class.getClassLoader()));
        youtubeSocial = (parcel.readParcelable(SocialNetworkGraphQL.class.getClassLoader()));
        vimeoSocial = (parcel.readParcelable(SocialNetworkGraphQL.class.getClassLoader()));
        instagramSocial = (parcel.readParcelable(SocialNetworkGraphQL.class.getClassLoader()));
        pinterestSocial = (parcel.readParcelable(SocialNetworkGraphQL.class.getClassLoader()));
        tumblrSocial = (parcel.readParcelable(SocialNetworkGraphQL.class.getClassLoader()));
        flickrSocial = (parcel.readParcelable(SocialNetworkGraphQL.class.getClassLoader()));
        soundCloudSocial = (parcel.readParcelable(SocialNetworkGraphQL.class.getClassLoader()));
        fourSquareSocial = (parcel.readParcelable(SocialNetworkGraphQL.class.getClassLoader()));
        githubSocial = (parcel.readParcelable(SocialNetworkGraphQL.class.getClassLoader()));
        dribbbleSocial = (parcel.readParcelable(SocialNetworkGraphQL.class.getClassLoader()));
        parcel.readList(socialNetworks = new RealmList(), SocialNetworkGraphQL.class.getClassLoader());
        recommendationScore = (parcel.readInt());
        matchedJob = (parcel.readParcelable(MatchedValueGraphQL.class.getClassLoader()));
        matchedJobBis = (parcel.readParcelable(MatchedValueGraphQL.class.getClassLoader()));
        // Read into an ArrayList because the field is a plain List, not a RealmList.
        parcel.readList(matchedLabels = new ArrayList(), MatchedValueGraphQL.class.getClassLoader());
        parcel.readList(lookingFor = new RealmList(), MatchingLabelGraphQL.class.getClassLoader());
        companyGraphQL = (parcel.readParcelable(CompanyGraphQL.class.getClassLoader()));
    }

    /**
     * Returns pageInfo.totalEdges from a connection object, or 0 when the object is null or its
     * "pageInfo" is not a JSON object. For example, {"pageInfo":{"totalEdges":12}} gives 12.
     */
    private int extractCount(JsonObject pObject) {
        int count = 0;

        if (pObject != null) {
            final JsonObject pageInfoObject = pObject.get("pageInfo") instanceof JsonObject ? pObject.getAsJsonObject("pageInfo") : null;
            if (pageInfoObject != null) {
                count = JsonHelper.getJsonInt(pageInfoObject, "totalEdges");
            }
        }
        return count;
    }

    /**
     * Reads the nested "available" flag under the given key.
     * {"speakerPlannings":{"available":true}} gives true, while a missing key or a bare value at
     * that key gives false.
     */
    private boolean extractRessourceAvailable(String pData, JsonObject object) {

        //Get the resource Object
        final JsonElement elementObject = object.get(pData);

        //We have resource info
        if ((elementObject != null) && elementObject.isJsonObject()) {

            //get the object
            final JsonObject dataObject = elementObject.getAsJsonObject();

            //extract data
            return JsonHelper.getJsonBoolean(dataObject, "available");
        }
        return false;
    }

    /**
     * Reads {key:{token, expiresIn}} and returns the token, or null when the key is missing or is
     * not an object. When key is "accessToken" it also overwrites the shared expiresIn field, so
     * that field only follows the access token.
     */
    private String extractToken(JsonObject object, String key) {
        String token = null;

        //Get the token Object
        final JsonElement accessTokenElement = object.get(key);

        //We have token info
        if ((accessTokenElement != null) && accessTokenElement.isJsonObject()) {

            //get the object
            final JsonObject accessTokenObject = accessTokenElement.getAsJsonObject();

            if (key.equals("accessToken")) {
                //extract the expirationDate if we're extracting access token
                expiresIn = JsonHelper.getJsonInt(accessTokenObject, "expiresIn");
            }

            //extract token value
            token = JsonHelper.getJsonString(accessTokenObject, "token");
        }
        return token;
    }

    /**
     * Follows the path merge.with.email and returns null at the first step that is missing or not
     * an object; the email lookup itself is left to JsonHelper.
     */
    private String getMergeEmail(JsonObject object) {

        //Get merge key
        final JsonElement mergeElement = object.get("merge");
        if ((mergeElement == null) || !mergeElement.isJsonObject()) {
            return null;
        }

        //Get with object
        final JsonObject mergeObject = mergeElement.getAsJsonObject();
        final JsonElement withElement = mergeObject.get("with");
        if ((withElement == null) || !withElement.isJsonObject()) {
            return null;
        }

        //get email
        final JsonObject withObject = withElement.getAsJsonObject();
        return JsonHelper.getJsonString(withObject, "email");
    }

    /**
     * Overwrites the profile strings and appends to skills, so skills must already exist;
     * initContactJson guarantees this by calling initList first.
     */
    private void initBasicsData(JsonObject object) {

        // A type given to the constructor wins, and the JSON "type" is read only when the current
        // value is blank.
        if (StringUtils.isBlank(type)) {
            type = JsonHelper.getJsonString(object, "type");
        }

        firstName = JsonHelper.getJsonString(object, "firstName");
        // Each initial is computed right after its source field is read, so both stay in step on
        // every parse.
        firstNameInitial = populateInitial(firstName);

        lastName = JsonHelper.getJsonString(object, "lastName");
        lastNameInitial = populateInitial(lastName);

        userStatus = JsonHelper.getJsonString(object, "userStatus");
        email = JsonHelper.getJsonString(object, "email");
        primaryEmail = JsonHelper.getJsonString(object, "primaryEmail");
        mergeEmail = getMergeEmail(object);

        job = JsonHelper.getJsonString(object, "job");
        jobInitial = populateInitial(job);

        jobBis = JsonHelper.getJsonString(object, "jobBis");

        photo = JsonHelper.getJsonString(object, "photoUrl");
        photoThumbnail = JsonHelper.getJsonString(object, "photoThumbnail");

        logo = JsonHelper.getJsonString(object, "logoUrl");
        logoThumbnail = JsonHelper.getJsonString(object, "logoThumbnail");

        website = JsonHelper.getJsonString(object, "websiteUrl");

        organization = JsonHelper.getJsonString(object, "organization");
        organizationInitial = populateInitial(organization);

        biography = JsonHelper.getJsonString(object, "biography");
        isOrganizationVerified = JsonHelper.getJsonBoolean(object, "isOrganizationVerified");

        invitationURL = JsonHelper.getJsonString(object, "invitationUrl");
        swapcodeURL = JsonHelper.getJsonString(object, "swapcodeUrl");
        vCardURL = JsonHelper.getJsonString(object, "vcardUrl");

        // Keeps only the first address. If the first element is not a JSON object, Gson's
        // getAsJsonObject throws IllegalStateException and parsing stops.
        final JsonElement addressElement = object.get("addresses");
        if ((addressElement != null) && addressElement.isJsonArray()) {
            final JsonArray addressesArray = addressElement.getAsJsonArray();
            if (addressesArray.size() > 0) {
                address = new AddressGraphQL(addressesArray.get(0).getAsJsonObject());
            }
        }

        // When graphicCard is an object but has no imageUrl, cardUrl is not consulted as a
        // fallback.
        final JsonElement graphiCardElement = object.get("graphicCard");
        //Prefer imageUrl into graphicCard than cardUrl along the data
        if ((graphiCardElement != null) && graphiCardElement.isJsonObject()) {
            imageURL = JsonHelper.getJsonString(graphiCardElement.getAsJsonObject(), "imageUrl");
        } else {
            imageURL = JsonHelper.getJsonString(object, "cardUrl");
        }

        // Skills are appended in array order, and each element is read through getAsString.
        final JsonElement skillsElement = object.get("skills");
        if ((skillsElement != null) && skillsElement.isJsonArray()) {
            final JsonArray skillsArray = skillsElement.getAsJsonArray();
            for (int i = 0; i < skillsArray.size(); i++) {
                skills.add(new StringRealm(skillsArray.get(i).getAsString()));
            }
        }

        //extract object and take the count
        final JsonObject userConnectionObject = object.get("userConnections") instanceof JsonObject ? object.getAsJsonObject("userConnections") : null;
        // A missing or non-object userConnections passes null, which extractCount turns into 0.
        connectionCount = extractCount(userConnectionObject);

        final JsonObject commonConnectionObject = object.get("commonConnections") instanceof JsonObject ? object.getAsJsonObject("commonConnections") : null;
        commonConnectionCount = extractCount(commonConnectionObject);
    }

    /**
     * companyGraphQL is replaced only when "company" is a JSON object; otherwise it keeps its
     * current value, which is null on a freshly built instance.
     */
    private void initCompanyInfo(JsonObject object) {
        final JsonElement companyElement = object.get("company");
        if ((companyElement != null) && companyElement.isJsonObject()) {
            companyGraphQL = new CompanyGraphQL(companyElement.getAsJsonObject());
        }
    }

    /**
     * Sets identity, note, event link, timestamps, availability flags and tags. rowIndex is forced
     * to -1 on every parse.
     */
    private void initConnectionJson(JsonObject object) {
        //Fall back to maskId when there is no id
        final String maskId = JsonHelper.getJsonString(object, "maskId");
        userID = JsonHelper.getJsonString(object, "id");
        // The "id" value is preferred, and maskId is used only when id comes back null.
        if (userID == null) {
            userID = maskId;
        }

        note = JsonHelper.getJsonString(object, "note");

        rowIndex = -1;

        // eventID and eventName are written only when metAtEvent is an object; otherwise they keep
        // their current values.
        final JsonElement link = object.get("metAtEvent");
        if ((link != null) && link.isJsonObject()) {
            final JsonObject meetAtObject = link.getAsJsonObject();
            eventID = JsonHelper.getJsonString(meetAtObject, "id");
            eventName = JsonHelper.getJsonString(meetAtObject, "eventName");
        }

        //convert to ms instead of seconds
        createdAt = 1000L * JsonHelper.getJsonLong(object, "createdAtTs");
        // Same seconds-to-milliseconds scaling as createdAt: 1500 becomes 1500000. The long
        // multiplication keeps large second values from wrapping around as an int would.
        updatedAt = 1000L * JsonHelper.getJsonLong(object, "updatedAtTs");
        isScanned = JsonHelper.getJsonBoolean(object, "isScanned");
        canViewConnections = JsonHelper.getJsonBoolean(object, "canViewConnections");
        // These three flags all go through extractRessourceAvailable, so each one is false unless
        // its key holds an object whose "available" is true.
        attendeePlannings = extractRessourceAvailable("attendeePlannings", object);
        speakerPlannings = extractRessourceAvailable("speakerPlannings", object);
        meetingFeatureAvailable = extractRessourceAvailable("meetingFeatureAvailable", object);

        // The tag list is replaced on each parse rather than appended to. Each array element must
        // be a JSON object, or getAsJsonObject throws.
        tags = new RealmList();
        final JsonElement tagElement = object.get("tags");
        if ((tagElement != null) && tagElement.isJsonArray()) {
            final JsonArray tagArray = tagElement.getAsJsonArray();
            for (int i = 0; i < tagArray.size(); i++) {
                tags.add(new TagGraphQL(tagArray.get(i).getAsJsonObject()));
            }
        }
    }

    /**
     * The order matters. initList has to run first because these constructors do not otherwise
     * create skills, phoneNumbers or socialNetworks, and the later steps append to those lists;
     * without it, the first add would throw a NullPointerException.
     */
    private void initContactJson(JsonObject object) {
        initList();
        initConnectionJson(object);
        initBasicsData(object);
        initPhoneNumbers(object);
        initSocialNetworks(object);
        initMatching(object);
        initCompanyInfo(object);
        // Runs last and sets accessToken, refreshToken and, through extractToken, expiresIn.
        initToken(object);
    }

    /**
     * Replaces four lists with empty ones; tags and lookingFor are assigned elsewhere.
     */
    private void initList() {
        skills = new RealmList();
        socialNetworks = new RealmList();
        phoneNumbers = new RealmList();
        teams = new RealmList();
    }

    /**
     * Turns recommendation.score into a percentage and fills the matched job titles, labels and
     * lookingFor through the helper classes.
     */
    private void initMatching(JsonObject object) {
        final JsonElement recommendationElement = object.get("recommendation");
        if ((recommendationElement != null) && recommendationElement.isJsonObject()) {
            float score = JsonHelper.getJsonFloat(recommendationElement.getAsJsonObject(), "score");
            // A score of exactly zero leaves recommendationScore untouched. A score of 1.7 is
            // capped to 1.0 and gives 100, and 0.876 gives (int) 87.6 = 87, because the cast
            // truncates.
            if (score != 0.0F) {
                if (score > 1.0F) {
                    score = 1.0F;
                }
                recommendationScore = (int) (score * 100.0F);
            }
        }

        matchedJob = MatchedValueGraphQL.getMatchedValue(object, "matchedJobTitle");
        matchedJobBis = MatchedValueGraphQL.getMatchedValue(object, "matchedSecondJobTitle");
        matchedLabels = MatchedValueGraphQL.getMatchedValues(object, "matchedLabels");
        lookingFor = MatchingLabelGraphQL.getMatchedValues(object, "lookingFor");
    }

    /**
     * Parses each phone entry, stores it in at most one typed field and always appends it to
     * phoneNumbers. When two entries share a type, the later one wins: two MOBILE entries leave
     * the second in mobilePhone, and both remain in the list.
     */
    private void initPhoneNumbers(JsonObject object) {
        final JsonElement phonesElement = object.get("phoneNumbers");
        if ((phonesElement != null) && phonesElement.isJsonArray()) {
            final JsonArray phonesArray = phonesElement.getAsJsonArray();
            if (phonesArray.size() > 0) {
                for (int i = 0; i < phonesArray.size(); i++) {
                    PhoneNumberGraphQL phoneNumberGraphQL = new PhoneNumberGraphQL(phonesArray.get(i).getAsJsonObject());

                    // The else-if chain checks MOBILE, then LANDLINE, then FAX, so a phone that
                    // matches more than one check fills only the first of those fields.
                    if (PhoneNumberGraphQL.isCorrectPhoneNumber(phoneNumberGraphQL, "MOBILE")) {
                        mobilePhone = phoneNumberGraphQL;
                    } else if (PhoneNumberGraphQL.isCorrectPhoneNumber(phoneNumberGraphQL, "LANDLINE")) {
                        landlinePhone = phoneNumberGraphQL;
                    } else if (PhoneNumberGraphQL.isCorrectPhoneNumber(phoneNumberGraphQL, "FAX")) {
                        faxPhone = phoneNumberGraphQL;
                    }
                    // Appended whatever its type, including types that fill none of the three
                    // fields.
                    phoneNumbers.add(phoneNumberGraphQL);
                }
            }
        }
    }

    /**
     * Same pattern as initPhoneNumbers: each recognised network fills its own field, with the
     * later entry of a given kind winning, and every entry is appended to socialNetworks.
     */
    private void initSocialNetworks(JsonObject object) {
        final JsonElement socialElement = object.get("socialNetworks");
        if ((socialElement != null) && socialElement.isJsonArray()) {
            final JsonArray socialArray = socialElement.getAsJsonArray();
            if (socialArray.size() > 0) {
                for (int i = 0; i < socialArray.size(); i++) {
                    SocialNetworkGraphQL socialNetworkGraphQL = new SocialNetworkGraphQL(socialArray.get(i).getAsJsonObject());

                    // Each recognised network is passed to PictoHelper.withPictoData with its own
                    // StringIds and ColorIds entries before it is stored. Unrecognised kinds skip
                    // that call and only reach the list.
                    if (SocialNetworkGraphQL.isCorrectSocialNetwork(socialNetworkGraphQL, "LINKEDIN")) {
                        PictoHelper.withPictoData(socialNetworkGraphQL, StringIds.linkedin, ColorIds.linkedin);
                        linkedinSocial = socialNetworkGraphQL;
                    } else if (SocialNetworkGraphQL.isCorrectSocialNetwork(socialNetworkGraphQL, "TWITTER")) {
                        PictoHelper.withPictoData(socialNetworkGraphQL, StringIds.twitter, ColorIds.twitter);
                        twitterSocial = socialNetworkGraphQL;
                    } else if (SocialNetworkGraphQL.isCorrectSocialNetwork(socialNetworkGraphQL, "FACEBOOK")) {
                        PictoHelper.withPictoData(socialNetworkGraphQL, StringIds.facebook, ColorIds.facebook);
                        facebookSocial = socialNetworkGraphQL;
                    } else if (SocialNetworkGraphQL.isCorrectSocialNetwork(socialNetworkGraphQL, "SKYPE")) {
                        PictoHelper.withPictoData(socialNetworkGraphQL, StringIds.skype, ColorIds.skype);
                        skypeSocial = socialNetworkGraphQL;
                    } else if (SocialNetworkGraphQL.isCorrectSocialNetwork(socialNetworkGraphQL, "GOOGLEPLUS")) {
                        PictoHelper.withPictoData(socialNetworkGraphQL, StringIds.googlePlus, ColorIds.googlePlus);
                        googlePlusSocial = socialNetworkGraphQL;
                    } else if (SocialNetworkGraphQL.isCorrectSocialNetwork(socialNetworkGraphQL, "YOUTUBE")) {
                        PictoHelper.withPictoData(socialNetworkGraphQL, StringIds.youtube, ColorIds.youtube);
                        youtubeSocial = socialNetworkGraphQL;
                    } else if (SocialNetworkGraphQL.isCorrectSocialNetwork(socialNetworkGraphQL, "VIMEO")) {
                        PictoHelper.withPictoData(socialNetworkGraphQL, StringIds.vimeo, ColorIds.vimeo);
                        vimeoSocial = socialNetworkGraphQL;
                    } else if (SocialNetworkGraphQL.isCorrectSocialNetwork(socialNetworkGraphQL, "INSTAGRAM")) {
                        PictoHelper.withPictoData(socialNetworkGraphQL, StringIds.instagram, ColorIds.instagram);
                        instagramSocial = socialNetworkGraphQL;
                    } else if (SocialNetworkGraphQL.isCorrectSocialNetwork(socialNetworkGraphQL, "PINTEREST")) {
                        PictoHelper.withPictoData(socialNetworkGraphQL, StringIds.pinterest, ColorIds.pinterest);
                        pinterestSocial = socialNetworkGraphQL;
                    } else if (SocialNetworkGraphQL.isCorrectSocialNetwork(socialNetworkGraphQL, "TUMBLR")) {
                        PictoHelper.withPictoData(socialNetworkGraphQL, StringIds.tumblr, ColorIds.tumblr);
                        tumblrSocial = socialNetworkGraphQL;
                    } else if (SocialNetworkGraphQL.isCorrectSocialNetwork(socialNetworkGraphQL, "FLICKR")) {
                        PictoHelper.withPictoData(socialNetworkGraphQL, StringIds.flickr, ColorIds.flickr);
                        flickrSocial = socialNetworkGraphQL;
                    } else if (SocialNetworkGraphQL.isCorrectSocialNetwork(socialNetworkGraphQL, "SOUNDCLOUD")) {
                        PictoHelper.withPictoData(socialNetworkGraphQL, StringIds.soundCloud, ColorIds.soundCloud);
                        soundCloudSocial = socialNetworkGraphQL;
                    } else if (SocialNetworkGraphQL.isCorrectSocialNetwork(socialNetworkGraphQL, "FOURSQUARE")) {
                        PictoHelper.withPictoData(socialNetworkGraphQL, StringIds.fourSquare, ColorIds.fourSquare);
                        fourSquareSocial = socialNetworkGraphQL;
                    } else if (SocialNetworkGraphQL.isCorrectSocialNetwork(socialNetworkGraphQL, "GITHUB")) {
                        PictoHelper.withPictoData(socialNetworkGraphQL, StringIds.github, ColorIds.github);
                        githubSocial = socialNetworkGraphQL;
                    } else if (SocialNetworkGraphQL.isCorrectSocialNetwork(socialNetworkGraphQL, "DRIBBBLE")) {
                        PictoHelper.withPictoData(socialNetworkGraphQL, StringIds.dribbble, ColorIds.dribbble);
                        dribbbleSocial = socialNetworkGraphQL;
                    }
                    socialNetworks.add(socialNetworkGraphQL);
                }
            }
        }
    }

    /**
     * Reads the access token first and then the refresh token; only the first call writes
     * expiresIn.
     */
    private void initToken(JsonObject object) {
        accessToken = extractToken(object, "accessToken");
        refreshToken = extractToken(object, "refreshToken");
    }

    /**
     * Returns the first character upper-cased, such as "smith" giving "S", and returns null for
     * null, empty or blank input, as judged by StringUtils.isBlank.
     */
    private String populateInitial(String pData) {
        if (!StringUtils.isBlank(pData)) {
            return pData.substring(0, 1).toUpperCase();
        }
        return null;
    }

    /**
     * Returns 0, meaning the Parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns an empty string when no phone is given, unlike extractSocialValue, which returns
     * null in that case.
     */
    public String extractPhoneValue(PhoneNumberGraphQL phoneNumberGraphQL) {
        if (phoneNumberGraphQL != null) {
            return phoneNumberGraphQL.extractPhoneValue();
        }
        return "";
    }

    /**
     * Returns null when no network is given; otherwise it delegates to the entry.
     */
    public String extractSocialValue(SocialNetworkGraphQL socialNetworkGraphQL) {
        if (socialNetworkGraphQL != null) {
            return socialNetworkGraphQL.extractSocialValue();
        }
        return null;
    }

    /**
     * Delegates to the stored address and returns null when none was parsed.
     */
    public String getAddress() {
        String address;
        if (this.address != null) {
            address = this.address.getAddress();
        } else {
            address = null;
        }

        return address;
    }

    /**
     * Maps a section key to the header text for this record: one of three cached initials, or the
     * formatted createdAt for "createdAt". Any other key gives an empty string. categoryTitle must
     * not be null, because a switch on a null String throws NullPointerException.
     */
    public String getCorrectInitial(String categoryTitle) {
        switch (categoryTitle) {
            case "organization":
                return organizationInitial;
            case "firstName":
                return firstNameInitial;
            case "lastName":
                return lastNameInitial;
            case "createdAt":
                return DateUtils.formatDate(createdAt, 1);
        }
        return "";
    }

    public String getDiversID() {
        return diversID;
    }

    /**
     * Joins the names with one space; String.format prints a null part as "null", so firstName
     * "Ana" with a null lastName gives "Ana null".
     */
    public String getDisplayName() {
        return String.format("%s %s", new Object[]{firstName, lastName});
    }

    public String getUserID() {
        return userID;
    }

    /**
     * COLLEAGUE gives true, SELF or CONNECTION give false whatever the flag, any other non-null
     * status defers to the isColleague flag, and a null status gives false.
     */
    public boolean isColleague() {
        return (userStatus != null) && ((userStatus.equals("COLLEAGUE")) ||
                ((!userStatus.equals("SELF")) && (!userStatus.equals("CONNECTION")) &&
                        (isColleague)));
    }

    /**
     * All the status checks below compare against one exact string and return false when
     * userStatus is null.
     */
    public boolean isConnected() {
        return (userStatus != null) && (userStatus.equals("CONNECTION"));
    }

    public boolean isMe() {
        return (userStatus != null) && (userStatus.equals("SELF"));
    }

    public boolean isNameFilled() {
        return (!StringUtils.isBlank(firstName)) && (!StringUtils.isBlank(lastName));
    }

    /**
     * "NONE" is its own status and is not the same as a null userStatus; only the exact string
     * returns true.
     */
    public boolean isNotRequested() {
        return (userStatus != null) && (userStatus.equals("NONE"));
    }

    public boolean isRequested() {
        return (userStatus != null) && (userStatus.equals("REQUESTED_CONNECTION"));
    }

    /**
     * Checks type rather than userStatus, so it does not depend on the relation checks above.
     */
    public boolean isUser() {
        return (type != null) && (type.equals("USER"));
    }

    /**
     * The flag can only be turned on here; nothing in this class clears it, and it survives
     * parcelling.
     */
    public void setColleague() {
        isColleague = true;
    }

    /**
     * Writes the fields in the exact order the Parcel constructor reads them. param is passed
     * through to every nested writeParcelable call.
     */
    @Override
    public void writeToParcel(Parcel parcel, int param) {
        parcel.writeInt(isComplete ? 1 : 0);
        parcel.writeString(userID);
        parcel.writeString(note);
        parcel.writeString(kindContactAPI);
        parcel.writeLong(createdAt);
        parcel.writeLong(updatedAt);
        parcel.writeByte((byte) (isScanned ? 1 : 0));
        parcel.writeByte((byte) (canViewConnections ? 1 : 0));
        parcel.writeByte((byte) (attendeePlannings ? 1 : 0));
        parcel.writeByte((byte) (speakerPlannings ? 1 : 0));
        parcel.writeByte((byte) (inerteJustCreated ? 1 : 0));
        parcel.writeByte((byte) (meetingFeatureAvailable ? 1 : 0));
        // RealmList fields are written with writeList, so their elements must be types the Parcel
        // can serialise.
        parcel.writeList(tags);
        parcel.writeList(teams);
        parcel.writeInt(rowIndex);
        parcel.writeInt(detailType);
        parcel.writeString(firstNameInitial);
        parcel.writeString(lastNameInitial);
        parcel.writeString(jobInitial);
        parcel.writeString(organizationInitial);
        parcel.writeString(firstName);
        parcel.writeString(lastName);
        parcel.writeString(organization);
        parcel.writeString(job);
        parcel.writeString(jobBis);
        parcel.writeString(type);
        parcel.writeString(email);
        parcel.writeString(primaryEmail);
        parcel.writeString(mergeEmail);
        parcel.writeString(photo);
        parcel.writeString(photoThumbnail);
        parcel.writeString(logo);
        parcel.writeString(logoThumbnail);
        parcel.writeString(website);
        parcel.writeString(biography);
        parcel.writeByte((byte) (isOrganizationVerified ? 1 : 0));
        parcel.writeByte((byte) (haveTeam ? 1 : 0));
        // The private isColleague flag is written here, so a manual setColleague call survives
        // parcelling.
        parcel.writeByte((byte) (isColleague ? 1 : 0));
        parcel.writeParcelable(address, param);
        parcel.writeString(invitationURL);
        parcel.writeString(swapcodeURL);
        parcel.writeString(vCardURL);
        parcel.writeString(imageURL);
        parcel.writeString(userStatus);
        parcel.writeString(eventID);
        parcel.writeString(syncID);
        parcel.writeString(diversID);
        parcel.writeString(cursor);
        parcel.writeString(eventName);
        parcel.writeString(accessToken);
        parcel.writeString(refreshToken);
        parcel.writeInt(expiresIn);
        parcel.writeInt(connectionCount);
        parcel.writeInt(commonConnectionCount);
        parcel.writeList(skills);
        parcel.writeParcelable(crmMetaData, param);
        parcel.writeParcelable(mobilePhone, param);
        parcel.writeParcelable(landlinePhone, param);
        parcel.writeParcelable(faxPhone, param);
        parcel.writeList(phoneNumbers);
        parcel.writeParcelable(linkedinSocial, param);
        parcel.writeParcelable(twitterSocial, param);
        parcel.writeParcelable(facebookSocial, param);
        parcel.writeParcelable(skypeSocial, param);
        parcel.writeParcelable(googlePlusSocial, param);
        parcel.writeParcelable(youtubeSocial, param);
        parcel.writeParcelable(vimeoSocial, param);
        parcel.writeParcelable(instagramSocial, param);
        parcel.writeParcelable(pinterestSocial, param);
        parcel.writeParcelable(tumblrSocial, param);
        parcel.writeParcelable(flickrSocial, param);
        parcel.writeParcelable(soundCloudSocial, param);
        parcel.writeParcelable(fourSquareSocial, param);
        parcel.writeParcelable(githubSocial, param);
        parcel.writeParcelable(dribbbleSocial, param);
        parcel.writeList(socialNetworks);
        parcel.writeInt(recommendationScore);
        parcel.writeParcelable(matchedJob, param);
        parcel.writeParcelable(matchedJobBis, param);
        // matchedLabels goes out as a plain list and comes back as an ArrayList.
        parcel.writeList(matchedLabels);
        parcel.writeList(lookingFor);
        parcel.writeParcelable(companyGraphQL, param);
    }

}
