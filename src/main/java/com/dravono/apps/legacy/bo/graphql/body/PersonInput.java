/*
 * Turns a UserGraphQL profile and an image URL into a Gson-serializable body shaped as
 * data.variables with "user" and "imageUrl". The public constructor hands both values down through
 * Data and Variables, and Variables builds the inner User. User's constructor copies the plain
 * string fields, then converts the Realm lists and the single address into plain arrays. Those
 * arrays are always set, and are empty when the source is null or empty, so their keys are present
 * in the output. The address passed in is changed in place: its type becomes "WORK".
 */
package com.dravono.apps.legacy.bo.graphql.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dravono.apps.legacy.bo.graphql.user.AddressGraphQL;
import com.dravono.apps.legacy.bo.graphql.user.PhoneNumberGraphQL;
import com.dravono.apps.legacy.bo.graphql.user.SocialNetworkGraphQL;
import com.dravono.apps.legacy.bo.graphql.user.UserGraphQL;
import com.dravono.apps.legacy.bo.realm.StringRealm;

import io.realm.RealmList;

/**
 * Person Input Object
 * <p/>
 * <code>
 * {
 * "data": {
 * "variables": {
 * "user": {
 * firstName: ,
 * lastName: ,
 * email: ,
 * jobTitle: ,
 * secondJobTitle: ,
 * organization: ,
 * biography: ,
 * addresses: [],
 * phoneNumbers: [],
 * socialNetworks: [],
 * },
 * "imageUrl":
 * }
 * }
 * }
 * </code>
 */
public class PersonInput {

    @Expose
    @SerializedName("data")
    private Data data;

    /**
     * user must be non-null, because User reads its fields right away; a null imageUrl is left out
     * of the JSON under Gson's default null handling.
     */
    public PersonInput(UserGraphQL user, String imageUrl) {
        data = new Data(user, imageUrl);
    }

    private class Data {
        @Expose
        @SerializedName("variables")
        private Variables variables;

        private Data(UserGraphQL user, String imageUrl) {
            this.variables = new Variables(user, imageUrl);
        }

        /**
         * {
         * "variables": {
         * "user":
         * "imageUrl":
         */
        private class Variables {
            @Expose
            @SerializedName("user")
            private User user;

            @Expose
            @SerializedName("imageUrl")
            private String imageUrl;

            private Variables(UserGraphQL user, String imageUrl) {
                // Only the keys that User declares reach the JSON, not every field of UserGraphQL.
                this.user = new User(user);
                this.imageUrl = imageUrl;
            }

            /**
             * {
             * "firstName":
             * "lastName":
             * "email":
             * "jobTitle":
             * "secondJobTitle":
             * "organization":
             * "biography":
             * "phoneNumbers": []
             * "labels": []
             * "socialNetworks": []
             * "addresses": []
             */

            private class User {

                @Expose
                @SerializedName("firstName")
                private String firstName;

                @Expose
                @SerializedName("lastName")
                private String lastName;

                @Expose
                @SerializedName("email")
                private String email;

                @Expose
                @SerializedName("jobTitle")
                private String job;

                @Expose
                @SerializedName("secondJobTitle")
                private String jobBis;

                @Expose
                @SerializedName("photoUrl")
                private String photo;

                @Expose
                @SerializedName("logoUrl")
                private String logo;

                @Expose
                @SerializedName("organization")
                private String organization;

                @Expose
                @SerializedName("websiteUrl")
                private String website;

                @Expose
                @SerializedName("biography")
                private String biography;

                @Expose
                @SerializedName("addresses")
                private AddressGraphQL[] address;

                @Expose
                @SerializedName("phoneNumbers")
                private PhoneNumberGraphQL[] phoneNumbers;

                /**
                 * Serialized under "labels" and filled from the StringRealm values of user.skills.
                 */
                @Expose
                @SerializedName("labels")
                private String[] skills;

                @Expose
                @SerializedName("socialNetworks")
                private SocialNetworkGraphQL[] socialNetworks;


                /**
                 * Plain fields are copied first, then each init helper fills its own array field;
                 * no helper reads another's result, so their order does not matter.
                 */
                private User(UserGraphQL user) {
                    this.firstName = user.firstName;
                    this.lastName = user.lastName;
                    this.email = user.email;
                    this.job = user.job;
                    this.jobBis = user.jobBis;
                    this.photo = user.photo;
                    this.logo = user.logo;
                    this.organization = user.organization;
                    this.website = user.website;
                    this.biography = user.biography;
                    initSkills(user.skills);
                    initPhoneNumbers(user.phoneNumbers);
                    initSocialNetworks(user.socialNetworks);
                    initAdresses(user.address);
                }

                /**
                 * Wraps the single address in a one-element array and sets its type to "WORK" on
                 * the very object the caller passed, so the caller's UserGraphQL sees that change.
                 * A null address gives an empty array, serialized as [], instead of leaving the
                 * key out.
                 */
                private void initAdresses(AddressGraphQL userAddress) {
                    if (userAddress != null) {
                        address = new AddressGraphQL[1];
                        userAddress.type = "WORK";
                        address[0] = userAddress;
                    } else {
                        address = new AddressGraphQL[0];
                    }
                }

                /**
                 * Rebuilds each phone entry from its type and number only, keeping list order; a
                 * null or empty list yields an empty array. For two entries, MOBILE then FAX, the
                 * array holds two new objects at indexes 0 and 1.
                 */
                private void initPhoneNumbers(RealmList<PhoneNumberGraphQL> userPhoneNumbers) {
                    if (userPhoneNumbers != null && userPhoneNumbers.size() > 0) {
                        int size = userPhoneNumbers.size();
                        phoneNumbers = new PhoneNumberGraphQL[size];
                        for (int i = 0; i < size; i++) {
                            PhoneNumberGraphQL phone = userPhoneNumbers.get(i);
                            phoneNumbers[i] = new PhoneNumberGraphQL(phone.type, phone.number);
                        }
                    } else {
                        phoneNumbers = new PhoneNumberGraphQL[0];
                    }
                }

                /**
                 * Reads each StringRealm's value into a String array of the same length and order;
                 * for example, a list holding "java" and "sql" becomes ["java","sql"]. A null or
                 * empty list gives []. Each element must be non-null, since getValue is called on
                 * it.
                 */
                private void initSkills(RealmList<StringRealm> userSkills) {
                    int size;
                    if (userSkills != null && userSkills.size() > 0) {
                        size = userSkills.size();
                        skills = new String[size];
                        for (int i = 0; i < size; i++) {
                            skills[i] = userSkills.get(i).getValue();
                        }
                    } else {
                        skills = new String[0];
                    }
                }

                /**
                 * Follows the same pattern as the phone numbers: each entry is rebuilt from its
                 * type and profile into a new array at the same index, and a null or empty list
                 * yields an empty array.
                 */
                private void initSocialNetworks(RealmList<SocialNetworkGraphQL> userSocialNetworks) {
                    if (userSocialNetworks != null && userSocialNetworks.size() > 0) {
                        int size = userSocialNetworks.size();
                        socialNetworks = new SocialNetworkGraphQL[size];
                        for (int i = 0; i < size; i++) {
                            SocialNetworkGraphQL social = userSocialNetworks.get(i);
                            socialNetworks[i] = new SocialNetworkGraphQL(social.type, social.profile);
                        }
                    } else {
                        socialNetworks = new SocialNetworkGraphQL[0];
                    }
                }
            }
        }

    }

}
