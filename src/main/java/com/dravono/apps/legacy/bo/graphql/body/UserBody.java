/*
 * Builds the Gson-serializable body for two kinds of user update, both nested under
 * data.variables. The (int, UserGraphQL) constructor sends the user id, overrideData true and a
 * "userData" object that getEditObject picks by request code; each Edit class copies just the
 * fields of one part of the profile. The (String, String) constructor sends overrideData true, a
 * "personData" object holding only the email, and the plain password, with no "_id". Fields a
 * constructor leaves unset stay null, which Gson omits unless it is configured to serialize nulls,
 * so each mode emits only its own keys.
 */
package com.dravono.apps.legacy.bo.graphql.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dravono.apps.legacy.bo.graphql.matching.MatchingLabelGraphQL;
import com.dravono.apps.legacy.bo.graphql.user.AddressGraphQL;
import com.dravono.apps.legacy.bo.graphql.user.PhoneNumberGraphQL;
import com.dravono.apps.legacy.bo.graphql.user.SocialNetworkGraphQL;
import com.dravono.apps.legacy.bo.graphql.user.TagGraphQL;
import com.dravono.apps.legacy.bo.graphql.user.UserGraphQL;

import helpers.StringUtils;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

/**
 * User Body
 * <p/>
 * <p/>
 * <code>
 * {
 * "data": {
 * "variables": {
 * "_id": ""; // etc.
 * "userData": {
 * "firstName" : ...
 * etc.
 * }
 * }
 * }
 * }
 * </code>
 */
public class UserBody {

    @Expose
    @SerializedName("data")
    private Data data;

    /**
     * parentActivityRequestCode selects which part of the profile is sent, as mapped in
     * getEditObject; user must be non-null, because its userID is read at once.
     */
    public UserBody(int parentActivityRequestCode, UserGraphQL user) {
        this.data = new Data(parentActivityRequestCode, user);
    }

    /**
     * Used for an email change: only the email and password reach the JSON, and no user id is
     * included.
     */
    public UserBody(String email, String password) {
        this.data = new Data(email, password);
    }


    /**
     * {
     * "data": {
     */

    private class Data {

        /**
         * Each Data constructor matches one of UserBody's constructors and forwards the same
         * arguments to Variables.
         */
        @Expose
        @SerializedName("variables")
        private Variables variables;

        private Data(int parentActivityRequestCode, UserGraphQL user) {
            this.variables = new Variables(parentActivityRequestCode, user);
        }

        private Data(String email, String password) {
            this.variables = new Variables(email, password);
        }

        /**
         * {
         * "variables": {
         * "_id": ""  // userID
         * "overrideData": true,
         * "userData": {
         */

        private class Variables {

            /**
             * Set only in the profile-update mode, from user.userID.
             */
            @Expose
            @SerializedName("_id")
            private String id;

            /**
             * Primitive, so it is always written; both constructors set it to true.
             */
            @Expose
            @SerializedName("overrideData")
            private boolean overrideData;

            /**
             * Declared as Object so that any Edit class, or the UserGraphQL itself, can go here;
             * Gson writes the fields of the runtime object.
             */
            @Expose
            @SerializedName("userData")
            private Object userData;

            @Expose
            @SerializedName("personData")
            private Object personData;

            /**
             * Sent as given, in plain text inside the body, and only in the email-change mode.
             */
            @Expose
            @SerializedName("plainPassword")
            private String plainPassword;

            /**
             * If getEditObject gets an unmapped code, userData stays null and only "_id" and
             * "overrideData" are written.
             */
            private Variables(int parentActivityRequestCode, UserGraphQL user) {
                this.id = user.userID;
                this.overrideData = true;
                this.userData = (getEditObject(parentActivityRequestCode, user));
            }

            private Variables(String email, String password) {
                this.overrideData = true;
                this.personData = new EditEmail(email);
                this.plainPassword = password;
            }

            /**
             * Maps each request code to one object: 0 sends the whole UserGraphQL, 1 the names,
             * job titles and organization, 2 the skills, 3 the biography, 4 the looking-for
             * labels, 5 all social networks, 6 the contact details, 7 and 8 the note and tags, 11
             * the images, 12 the subscription fields and 13 everything at once. Any other code,
             * such as 9, 10 or a negative value, returns null. For example, code 3 yields an
             * EditBio that holds only user.biography.
             */
            private Object getEditObject(int parentActivityRequestCode, UserGraphQL user) {
                switch (parentActivityRequestCode) {
                    case 0:
                        return user;
                    case 1:
                        return new EditProfil(user);
                    case 2:
                        return new EditSkills(user);
                    case 3:
                        return new EditBio(user);
                    case 4:
                        return new EditLookingFor(user);
                    case 5:
                        return new EditSocialsNetwork(user);
                    case 7:
                        return new EditDivers(user.note, user.tags);
                    case 8:
                        return new EditDivers(user.note, user.tags);
                    case 6:
                        return new EditParticulars(user);
                    case 11:
                        return new EditImages(user);
                    case 13:
                        return new EditAll(user);
                    case 12:
                        return new EditSubcription(user);
                    default:
                        return null;
                }
            }

            /**
             * Returns the given social entry with its type set, or a new entry of that type when
             * it is null. An existing entry is changed in place, so the user's own object also
             * takes the new type. For example, createSocial("LINKEDIN", null) returns a fresh
             * entry typed LINKEDIN.
             */
            private SocialNetworkGraphQL createSocial(String type, SocialNetworkGraphQL social) {
                if (social == null) {
                    social = new SocialNetworkGraphQL(type);
                }
                social.type = type;
                return social;
            }

            @SuppressWarnings("unused")
            private class EditEmail {
                @Expose
                @SerializedName("email")
                private String email;

                private EditEmail(String email) {
                    this.email = email;
                }
            }

            @SuppressWarnings("unused")
            private class EditProfil {

                @Expose
                @SerializedName("firstName")
                private String firstName;

                @Expose
                @SerializedName("lastName")
                private String lastName;

                @Expose
                @SerializedName("jobTitle")
                private String job;

                @Expose
                @SerializedName("secondJobTitle")
                private String jobBis;

                @Expose
                @SerializedName("organization")
                private String organization;

                /**
                 * Copies the first and last name, both job titles and the organization as they are
                 * on the user; nothing else from the user is sent.
                 */
                private EditProfil(UserGraphQL user) {
                    this.firstName = user.firstName;
                    this.lastName = user.lastName;
                    this.job = user.job;
                    this.jobBis = user.jobBis;
                    this.organization = user.organization;
                }
            }

            @SuppressWarnings("unused")
            private class EditSkills {

                /**
                 * Initialized at declaration, so the constructor only appends to it.
                 */
                @Expose
                @SerializedName("labels")
                private List<String> skills = new ArrayList<>();

                /**
                 * user.skills must be non-null; each StringRealm's value is appended in order, and
                 * an empty list gives "labels": []. For example, two skills "java" and "sql"
                 * become ["java","sql"].
                 */
                private EditSkills(UserGraphQL user) {
                    for (int i = 0; i < user.skills.size(); i++) {
                        skills.add(user.skills.get(i).getValue());
                    }
                }
            }

            @SuppressWarnings("unused")
            private class EditBio {

                /**
                 * Never assigned in this class, so it stays null and Gson leaves "interests" out
                 * by default.
                 */
                @Expose
                @SerializedName("interests")
                private String[] interests;

                @Expose
                @SerializedName("biography")
                private String biography;

                private EditBio(UserGraphQL user) {
                    this.biography = user.biography;
                }
            }

            @SuppressWarnings("unused")
            private class EditLookingFor {

                /**
                 * Serialized as an array of objects, each with "type" and "value".
                 */
                @Expose
                @SerializedName("lookingFor")
                private LookingFor[] lookingFor;

                /**
                 * user.lookingFor must be non-null; the array keeps the list's size and order,
                 * with one LookingFor per label.
                 */
                private EditLookingFor(UserGraphQL user) {
                    int size = user.lookingFor.size();
                    lookingFor = new LookingFor[size];
                    for (int i = 0; i < size; i++) {
                        lookingFor[i] = new LookingFor(user.lookingFor.get(i));
                    }
                }

                private class LookingFor {

                    @Expose
                    @SerializedName("type")
                    private String type;

                    @Expose
                    @SerializedName("value")
                    private String value;

                    /**
                     * Only the label's type and id are read.
                     */
                    private LookingFor(MatchingLabelGraphQL label) {
                        this.type = label.type;
                        this.value = label.id; // id is actually the value
                    }
                }
            }

            @SuppressWarnings("unused")
            private class EditSocialsNetwork {

                /**
                 * Gson writes this list as a JSON array of its entries.
                 */
                @Expose
                @SerializedName("socialNetworks")
                private RealmList<SocialNetworkGraphQL> socialNetworks;

                private EditSocialsNetwork(UserGraphQL user) {
                    socialNetworks = getNetworks(user);
                }

                /**
                 * Always yields 15 entries in this fixed order, one per network, each built from
                 * the type name and the user's matching field, whether or not that field holds a
                 * value. The list is created with new, which gives a standalone RealmList not tied
                 * to a Realm.
                 */
                private RealmList<SocialNetworkGraphQL> getNetworks(UserGraphQL user) {
                    RealmList<SocialNetworkGraphQL> networkGraphQLs = new RealmList<>();
                    networkGraphQLs.add(new SocialNetworkGraphQL("LINKEDIN", user.linkedinSocial));
                    networkGraphQLs.add(new SocialNetworkGraphQL("TWITTER", user.twitterSocial));
                    networkGraphQLs.add(new SocialNetworkGraphQL("FACEBOOK", user.facebookSocial));
                    networkGraphQLs.add(new SocialNetworkGraphQL("SKYPE", user.skypeSocial));
                    networkGraphQLs.add(new SocialNetworkGraphQL("GOOGLEPLUS", user.googlePlusSocial));
                    networkGraphQLs.add(new SocialNetworkGraphQL("YOUTUBE", user.youtubeSocial));
                    networkGraphQLs.add(new SocialNetworkGraphQL("VIMEO", user.vimeoSocial));
                    networkGraphQLs.add(new SocialNetworkGraphQL("INSTAGRAM", user.instagramSocial));
                    networkGraphQLs.add(new SocialNetworkGraphQL("PINTEREST", user.pinterestSocial));
                    networkGraphQLs.add(new SocialNetworkGraphQL("TUMBLR", user.tumblrSocial));
                    networkGraphQLs.add(new SocialNetworkGraphQL("FLICKR", user.flickrSocial));
                    networkGraphQLs.add(new SocialNetworkGraphQL("SOUNDCLOUD", user.soundCloudSocial));
                    networkGraphQLs.add(new SocialNetworkGraphQL("FOURSQUARE", user.fourSquareSocial));
                    networkGraphQLs.add(new SocialNetworkGraphQL("GITHUB", user.githubSocial));
                    networkGraphQLs.add(new SocialNetworkGraphQL("DRIBBBLE", user.dribbbleSocial));
                    return networkGraphQLs;
                }
            }

            @SuppressWarnings("unused")
            private class EditDivers {

                @Expose
                @SerializedName("note")
                private String note;

                @Expose
                @SerializedName("tags")
                private List<TagGraphQL> tags;

                /**
                 * Stores the tags list itself, not a copy, so changes made to it before
                 * serialization are sent; request codes 7 and 8 both build this object from
                 * user.note and user.tags.
                 */
                private EditDivers(String note, List<TagGraphQL> tags) {
                    this.note = note;
                    this.tags = tags;
                }
            }

            @SuppressWarnings("unused")
            private class EditParticulars {

                @Expose
                @SerializedName("phoneNumbers")
                private RealmList<PhoneNumberGraphQL> phoneNumbers;

                @Expose
                @SerializedName("email")
                private String email;

                @Expose
                @SerializedName("websiteUrl")
                private String website;

                @Expose
                @SerializedName("addresses")
                private AddressGraphQL[] address;

                /**
                 * When the address is sent, its type is set to "WORK" on the user's own
                 * AddressGraphQL, not on a copy.
                 */
                private EditParticulars(UserGraphQL user) {
                    this.phoneNumbers = getNumbers(user);
                    this.email = user.email;
                    this.website = user.website;
                    // An address is sent only when user.address is non-null and
                    // StringUtils.isBlank(user.getAddress()) is false; otherwise the key is left out.
                    if (user.address != null && !StringUtils.isBlank(user.getAddress())) {
                        address = new AddressGraphQL[1];
                        user.address.type = "WORK";
                        address[0] = user.address;
                    } else {
                        address = null;
                    }
                }

                /**
                 * Always yields three entries, MOBILE, LANDLINE and FAX in that order, each paired
                 * with the user's matching number even when that number is null.
                 */
                private RealmList<PhoneNumberGraphQL> getNumbers(UserGraphQL user) {
                    RealmList<PhoneNumberGraphQL> phoneNumberGraphQLs = new RealmList<>();
                    phoneNumberGraphQLs.add(new PhoneNumberGraphQL("MOBILE", user.mobilePhone));
                    phoneNumberGraphQLs.add(new PhoneNumberGraphQL("LANDLINE", user.landlinePhone));
                    phoneNumberGraphQLs.add(new PhoneNumberGraphQL("FAX", user.faxPhone));
                    return phoneNumberGraphQLs;
                }
            }

            @SuppressWarnings("unused")
            private class EditImages {

                @Expose
                @SerializedName("logoUrl")
                private String logoURL;

                @Expose
                @SerializedName("photoUrl")
                private String photoURL;

                /**
                 * Used for request code 11; only the two image URLs are sent.
                 */
                private EditImages(UserGraphQL user) {
                    this.logoURL = user.logo;
                    this.photoURL = user.photo;
                }
            }

            @SuppressWarnings("unused")
            private class EditAll {

                @Expose
                @SerializedName("interests")
                private String[] interests;

                @Expose
                @SerializedName("firstName")
                private String firstName;

                @Expose
                @SerializedName("lastName")
                private String lastName;

                @Expose
                @SerializedName("jobTitle")
                private String job;

                @Expose
                @SerializedName("secondJobTitle")
                private String jobBis;

                @Expose
                @SerializedName("organization")
                private String organization;

                @Expose
                @SerializedName("biography")
                private String biography;

                @Expose
                @SerializedName("phoneNumbers")
                private RealmList<PhoneNumberGraphQL> phoneNumbers;

                @Expose
                @SerializedName("email")
                private String email;

                @Expose
                @SerializedName("websiteUrl")
                private String website;

                @Expose
                @SerializedName("addresses")
                private AddressGraphQL[] address;

                @Expose
                @SerializedName("labels")
                private List<String> skills;

                @Expose
                @SerializedName("socialNetworks")
                private RealmList<SocialNetworkGraphQL> socialNetworks;

                @Expose
                @SerializedName("logoUrl")
                private String logoURL;

                @Expose
                @SerializedName("photoUrl")
                private String photoURL;

                /**
                 * Gathers the fields of the profile, bio, contact, skills, social and image parts
                 * into one object for request code 13. Unlike EditParticulars, address is set to
                 * null here, so "addresses" is not sent by default, and interests also stays null.
                 * user.skills must be non-null.
                 */
                private EditAll(UserGraphQL user) {
                    this.firstName = user.firstName;
                    this.lastName = user.lastName;
                    this.job = user.job;
                    this.jobBis = user.jobBis;
                    this.organization = user.organization;
                    this.biography = user.biography;
                    this.phoneNumbers = getNumbers(user);
                    this.email = user.email;
                    this.website = user.website;
                    this.address = null;
                    this.skills = new ArrayList<>();
                    for (int i = 0; i < user.skills.size(); i++) {
                        this.skills.add(user.skills.get(i).getValue());
                    }
                    socialNetworks = getNetworks(user);
                    this.logoURL = user.logo;
                    this.photoURL = user.photo;
                }

                /**
                 * Builds the same 15 entries, in the same order, as
                 * EditSocialsNetwork.getNetworks.
                 */
                private RealmList<SocialNetworkGraphQL> getNetworks(UserGraphQL user) {
                    RealmList<SocialNetworkGraphQL> networkGraphQLs = new RealmList<>();
                    networkGraphQLs.add(new SocialNetworkGraphQL("LINKEDIN", user.linkedinSocial));
                    networkGraphQLs.add(new SocialNetworkGraphQL("TWITTER", user.twitterSocial));
                    networkGraphQLs.add(new SocialNetworkGraphQL("FACEBOOK", user.facebookSocial));
                    networkGraphQLs.add(new SocialNetworkGraphQL("SKYPE", user.skypeSocial));
                    networkGraphQLs.add(new SocialNetworkGraphQL("GOOGLEPLUS", user.googlePlusSocial));
                    networkGraphQLs.add(new SocialNetworkGraphQL("YOUTUBE", user.youtubeSocial));
                    networkGraphQLs.add(new SocialNetworkGraphQL("VIMEO", user.vimeoSocial));
                    networkGraphQLs.add(new SocialNetworkGraphQL("INSTAGRAM", user.instagramSocial));
                    networkGraphQLs.add(new SocialNetworkGraphQL("PINTEREST", user.pinterestSocial));
                    networkGraphQLs.add(new SocialNetworkGraphQL("TUMBLR", user.tumblrSocial));
                    networkGraphQLs.add(new SocialNetworkGraphQL("FLICKR", user.flickrSocial));
                    networkGraphQLs.add(new SocialNetworkGraphQL("SOUNDCLOUD", user.soundCloudSocial));
                    networkGraphQLs.add(new SocialNetworkGraphQL("FOURSQUARE", user.fourSquareSocial));
                    networkGraphQLs.add(new SocialNetworkGraphQL("GITHUB", user.githubSocial));
                    networkGraphQLs.add(new SocialNetworkGraphQL("DRIBBBLE", user.dribbbleSocial));
                    return networkGraphQLs;
                }

                /**
                 * Builds the same three entries, MOBILE, LANDLINE and FAX, as
                 * EditParticulars.getNumbers.
                 */
                private RealmList<PhoneNumberGraphQL> getNumbers(UserGraphQL user) {
                    RealmList<PhoneNumberGraphQL> phoneNumberGraphQLs = new RealmList<>();
                    phoneNumberGraphQLs.add(new PhoneNumberGraphQL("MOBILE", user.mobilePhone));
                    phoneNumberGraphQLs.add(new PhoneNumberGraphQL("LANDLINE", user.landlinePhone));
                    phoneNumberGraphQLs.add(new PhoneNumberGraphQL("FAX", user.faxPhone));
                    return phoneNumberGraphQLs;
                }

            }

            @SuppressWarnings("unused")
            private class EditSubcription {

                @Expose
                @SerializedName("firstName")
                private String firstName;

                @Expose
                @SerializedName("lastName")
                private String lastName;

                @Expose
                @SerializedName("jobTitle")
                private String job;

                @Expose
                @SerializedName("organization")
                private String organization;

                @Expose
                @SerializedName("email")
                private String email;

                @Expose
                @SerializedName("photoUrl")
                private String photoURL;

                @Expose
                @SerializedName("socialNetworks")
                private RealmList<SocialNetworkGraphQL> socialNetworks;

                /**
                 * Sends part of the profile for request code 12; the social list holds one
                 * LINKEDIN entry from createSocial, which reuses user.linkedinSocial when present
                 * and creates one otherwise, so the list always has exactly one entry.
                 */
                private EditSubcription(UserGraphQL user) {
                    this.firstName = user.firstName;
                    this.lastName = user.lastName;
                    this.job = user.job;
                    this.organization = user.organization;
                    this.email = user.email;
                    this.photoURL = user.photo;
                    this.socialNetworks = new RealmList<>();
                    this.socialNetworks.add(createSocial("LINKEDIN", user.linkedinSocial));
                }
            }
        }
    }
}
