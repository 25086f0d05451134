/*
 * Keeps a card's fields as FieldRealm objects in two forms: one named slot per known field and an
 * ordered fieldList. The JSON and Fields-list constructors build a FieldRealm from each input
 * entry, hand it with this manager to FieldMapper.assignField, and append it to fieldList. The
 * String and RealmList setters create or update only the named slot, each with a fixed numeric ID
 * and field name, and leave fieldList as it is. Parceling writes the 47 slots and then the list,
 * and the Parcel constructor reads them back in that same order. getNonNullField, getDisplayName
 * and getAddress read the slots, while getFieldID searches fieldList.
 */
package com.dravono.apps.legacy.bo.realm;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dravono.apps.legacy.bo.usercard.Fields;

import helpers.FieldMapper;
import helpers.StringUtils;

import io.realm.RealmList;
import io.realm.RealmModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Implements both RealmModel and Parcelable, so the same object serves as the stored form and as
 * the form passed across a Parcel. The slot fields and fieldList are the whole of its state;
 * nothing here keeps them in step once they are built.
 */
public class FieldManagerRealm implements RealmModel, Parcelable {
    /**
     * Each slot stays null until a constructor's FieldMapper.assignField call, a FieldRealm setter
     * or a String or RealmList setter fills it. getNonNullField, getDisplayName and writeToParcel
     * all accept a null slot, so a null slot simply means the field is absent.
     */
    private FieldRealm firstName;
    private FieldRealm lastName;
    private FieldRealm job;
    private FieldRealm jobBis;
    private FieldRealm company;
    private FieldRealm name;
    private FieldRealm email;
    private FieldRealm website;
    /**
     * Its String setter tags a new field with the name "streetAddress", which is spelled
     * differently from this Java field.
     */
    private FieldRealm streetAdress;
    private FieldRealm postCode;
    private FieldRealm city;
    private FieldRealm country;
    private FieldRealm state;
    private FieldRealm summary;
    private FieldRealm industry;
    private FieldRealm keywords;
    private FieldRealm description;
    private FieldRealm category;
    private FieldRealm tags;
    private FieldRealm interests;
    private FieldRealm skills;
    private FieldRealm countEmployees;
    private FieldRealm mobilePhone;
    private FieldRealm landlinePhone;
    private FieldRealm faxNumber;
    private FieldRealm linkedin;
    private FieldRealm twitter;
    private FieldRealm facebook;
    private FieldRealm skype;
    private FieldRealm googleplus;
    private FieldRealm youtube;
    private FieldRealm vimeo;
    private FieldRealm vine;
    private FieldRealm instagram;
    private FieldRealm pinterest;
    private FieldRealm tumblr;
    private FieldRealm flickr;
    private FieldRealm viadeo;
    private FieldRealm soundcloud;
    private FieldRealm foursquare;
    private FieldRealm github;
    private FieldRealm dribbble;
    /**
     * logo and photo have only FieldRealm setters and no ID-assigning overload, and
     * getNonNullField leaves both out, though they are still parceled.
     */
    private FieldRealm logo;
    private FieldRealm photo;
    private FieldRealm pitch;
    private FieldRealm lookingFor;
    private FieldRealm colors;

    /**
     * Android's Parcelable contract needs this static CREATOR; it rebuilds a manager through the
     * Parcel constructor, so reading depends entirely on the order writeToParcel used.
     */
    public static final Creator<FieldManagerRealm> CREATOR = new Creator<FieldManagerRealm>() {
        @Override
        public FieldManagerRealm createFromParcel(Parcel in) {
            return new FieldManagerRealm(in);
        }

        @Override
        public FieldManagerRealm[] newArray(int size) {
            // Returns an array of the requested size whose entries are all null.
            return new FieldManagerRealm[size];
        }
    };

    /**
     * Holds every FieldRealm built by the list-based constructors, in input order, including those
     * also placed in a named slot. Slot setters never add to it, and setFieldList replaces it
     * without touching the slots.
     */
    private RealmList<FieldRealm> fieldList;

    /**
     * Leaves every slot and fieldList null, which Realm needs for a model class. Call setFieldList
     * before getFieldID, because that method reads fieldList.size() without a null check.
     */
    public FieldManagerRealm() {

    }

    /**
     * Reads the 47 slots in exactly the order writeToParcel writes them, then the list. Adding,
     * removing or reordering a field on one side only would shift every later read onto the wrong
     * value.
     */
    protected FieldManagerRealm(Parcel in) {
        this.firstName = in.readParcelable(FieldRealm.class.getClassLoader());
        this.lastName = in.readParcelable(FieldRealm.class.getClassLoader());
        this.job = in.readParcelable(FieldRealm.class.getClassLoader());
        this.jobBis = in.readParcelable(FieldRealm.class.getClassLoader());
        this.company = in.readParcelable(FieldRealm.class.getClassLoader());
        this.name = in.readParcelable(FieldRealm.class.getClassLoader());
        this.email = in.readParcelable(FieldRealm.class.getClassLoader());
        this.website = in.readParcelable(FieldRealm.class.getClassLoader());
        this.streetAdress = in.readParcelable(FieldRealm.class.getClassLoader());
        this.postCode = in.readParcelable(FieldRealm.class.getClassLoader());
        this.city = in.readParcelable(FieldRealm.class.getClassLoader());
        this.country = in.readParcelable(FieldRealm.class.getClassLoader());
        this.state = in.readParcelable(FieldRealm.class.getClassLoader());
        this.summary = in.readParcelable(FieldRealm.class.getClassLoader());
        this.industry = in.readParcelable(FieldRealm.class.getClassLoader());
        this.keywords = in.readParcelable(FieldRealm.class.getClassLoader());
        this.description = in.readParcelable(FieldRealm.class.getClassLoader());
        this.category = in.readParcelable(FieldRealm.class.getClassLoader());
        this.tags = in.readParcelable(FieldRealm.class.getClassLoader());
        this.interests = in.readParcelable(FieldRealm.class.getClassLoader());
        this.skills = in.readParcelable(FieldRealm.class.getClassLoader());
        this.countEmployees = in.readParcelable(FieldRealm.class.getClassLoader());
        this.mobilePhone = in.readParcelable(FieldRealm.class.getClassLoader());
        this.landlinePhone = in.readParcelable(FieldRealm.class.getClassLoader());
        this.faxNumber = in.readParcelable(FieldRealm.class.getClassLoader());
        this.linkedin = in.readParcelable(FieldRealm.class.getClassLoader());
        this.twitter = in.readParcelable(FieldRealm.class.getClassLoader());
        this.facebook = in.readParcelable(FieldRealm.class.getClassLoader());
        this.skype = in.readParcelable(FieldRealm.class.getClassLoader());
        this.googleplus = in.readParcelable(FieldRealm.class.getClassLoader());
        this.youtube = in.readParcelable(FieldRealm.class.getClassLoader());
        this.vimeo = in.readParcelable(FieldRealm.class.getClassLoader());
        this.vine = in.readParcelable(FieldRealm.class.getClassLoader());
        this.instagram = in.readParcelable(FieldRealm.class.getClassLoader());
        this.pinterest = in.readParcelable(FieldRealm.class.getClassLoader());
        this.tumblr = in.readParcelable(FieldRealm.class.getClassLoader());
        this.flickr = in.readParcelable(FieldRealm.class.getClassLoader());
        this.viadeo = in.readParcelable(FieldRealm.class.getClassLoader());
        this.soundcloud = in.readParcelable(FieldRealm.class.getClassLoader());
        this.foursquare = in.readParcelable(FieldRealm.class.getClassLoader());
        this.github = in.readParcelable(FieldRealm.class.getClassLoader());
        this.dribbble = in.readParcelable(FieldRealm.class.getClassLoader());
        this.logo = in.readParcelable(FieldRealm.class.getClassLoader());
        this.photo = in.readParcelable(FieldRealm.class.getClassLoader());
        this.pitch = in.readParcelable(FieldRealm.class.getClassLoader());
        this.lookingFor = in.readParcelable(FieldRealm.class.getClassLoader());
        this.colors = in.readParcelable(FieldRealm.class.getClassLoader());



        // readList appends into the list it is given, so a fresh empty RealmList must exist before
        // the call.
        fieldList = new RealmList<>();
        in.readList(fieldList, FieldRealm.class.getClassLoader());
    }

    /**
     * A null or empty input leaves fieldList empty and every slot null. Otherwise each Fields
     * entry becomes one FieldRealm, so a list of three entries yields a fieldList of size three in
     * the same order.
     */
    public FieldManagerRealm(ArrayList<Fields> fieldsList) {
        fieldList = new RealmList<>();
        if (fieldsList != null && fieldsList.size() > 0) {
            for (int i = 0; i < fieldsList.size(); i++) {
                FieldRealm fieldRealm = new FieldRealm(fieldsList.get(i));
                // The same FieldRealm object is both offered to the mapper and added to the list,
                // so any later change to a slot's value made through a String setter also shows in
                // fieldList.
                FieldMapper.assignField(this, fieldRealm);
                fieldList.add(fieldRealm);
            }
        }
    }

    /**
     * Works like the Fields-list constructor but takes its entries from a JSONArray; null or an
     * empty array gives an empty fieldList.
     */
    public FieldManagerRealm(JSONArray jsonFieldsValues) {
        fieldList = new RealmList<>();
        if (jsonFieldsValues != null && jsonFieldsValues.length() > 0) {
            for (int i = 0; i < jsonFieldsValues.length(); i++) {
                // optJSONObject returns null for an index whose entry is not a JSON object, and
                // that null is passed straight to the FieldRealm constructor.
                FieldRealm fieldRealm = new FieldRealm(jsonFieldsValues.optJSONObject(i));
                FieldMapper.assignField(this, fieldRealm);
                fieldList.add(fieldRealm);
            }
        }
    }

    /**
     * Updates the existing slot in place when there is one, keeping its ID and name and ignoring
     * fieldID and fieldName. Only an empty slot gets a new text field. Example:
     * setFirstname("Ada") on an empty manager creates a field with ID 0 named "firstName"; calling
     * setFirstname("Bea") afterwards only changes that object's value.
     */
    private FieldRealm configureTextField(FieldRealm targetField, int fieldID, String fieldName, String textInput) {
        if (targetField == null) {
            return FieldMapper.createTextField(fieldID, fieldName, textInput);
        }
        targetField.setValue(textInput);
        return targetField;
    }

    /**
     * Array counterpart of configureTextField: an existing slot gets the given values list and
     * keeps its ID and name, and an empty slot gets a new array field from
     * FieldMapper.createArrayField.
     */
    private FieldRealm configureArrayField(FieldRealm targetField, int fieldID, String fieldName, RealmList<StringRealm> values) {
        if (targetField == null) {
            return FieldMapper.createArrayField(fieldID, fieldName, values);
        }
        targetField.setValues(values);
        return targetField;
    }

    // Returns null for a blank text field or an empty array field
    private FieldRealm getDataField(FieldRealm fieldRealm) {
        // Example: a "text" field that StringUtils.isBlank reports as blank gives null, an "array"
        // field whose values are null or of size 0 gives null, and a field of any other type is
        // returned even when empty. A null argument is returned as null.
        if (fieldRealm != null && ((StringUtils.isBlank(fieldRealm.getValue()) && fieldRealm.getFieldType().equals("text")) || ((fieldRealm.getValues() == null || fieldRealm.getValues().size() == 0) && fieldRealm.getFieldType().equals("array")))) {
            return null;
        }
        return fieldRealm;
    }

    /**
     * No file descriptors are written, so the contents flag is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the slots first and the list last, in the order the Parcel constructor reads them;
     * null slots are written as null and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.firstName, flags);
        dest.writeParcelable(this.lastName, flags);
        dest.writeParcelable(this.job, flags);
        dest.writeParcelable(this.jobBis, flags);
        dest.writeParcelable(this.company, flags);
        dest.writeParcelable(this.name, flags);
        dest.writeParcelable(this.email, flags);
        dest.writeParcelable(this.website, flags);
        dest.writeParcelable(this.streetAdress, flags);
        dest.writeParcelable(this.postCode, flags);
        dest.writeParcelable(this.city, flags);
        dest.writeParcelable(this.country, flags);
        dest.writeParcelable(this.state, flags);
        dest.writeParcelable(this.summary, flags);
        dest.writeParcelable(this.industry, flags);
        dest.writeParcelable(this.keywords, flags);
        dest.writeParcelable(this.description, flags);
        dest.writeParcelable(this.category, flags);
        dest.writeParcelable(this.tags, flags);
        dest.writeParcelable(this.interests, flags);
        dest.writeParcelable(this.skills, flags);
        dest.writeParcelable(this.countEmployees, flags);
        dest.writeParcelable(this.mobilePhone, flags);
        dest.writeParcelable(this.landlinePhone, flags);
        dest.writeParcelable(this.faxNumber, flags);
        dest.writeParcelable(this.linkedin, flags);
        dest.writeParcelable(this.twitter, flags);
        dest.writeParcelable(this.facebook, flags);
        dest.writeParcelable(this.skype, flags);
        dest.writeParcelable(this.googleplus, flags);
        dest.writeParcelable(this.youtube, flags);
        dest.writeParcelable(this.vimeo, flags);
        dest.writeParcelable(this.vine, flags);
        dest.writeParcelable(this.instagram, flags);
        dest.writeParcelable(this.pinterest, flags);
        dest.writeParcelable(this.tumblr, flags);
        dest.writeParcelable(this.flickr, flags);
        dest.writeParcelable(this.viadeo, flags);
        dest.writeParcelable(this.soundcloud, flags);
        dest.writeParcelable(this.foursquare, flags);
        dest.writeParcelable(this.github, flags);
        dest.writeParcelable(this.dribbble, flags);
        dest.writeParcelable(this.logo, flags);
        dest.writeParcelable(this.photo, flags);
        dest.writeParcelable(this.pitch, flags);
        dest.writeParcelable(this.lookingFor, flags);
        dest.writeParcelable(this.colors, flags);


		// fieldList is written as a generic list, so each element is parceled as a FieldRealm and
		// read back with FieldRealm's class loader.
		dest.writeList(this.fieldList);
    }

    public FieldRealm getFirstName() {
        return firstName;
    }

    public void setFirstName(FieldRealm firstName) {
        this.firstName = firstName;
    }

    /**
     * This String setter is named setFirstname, so it does not overload setFirstName(FieldRealm).
     * It passes ID 0 and the name "firstName" to configureTextField.
     */
    public void setFirstname(String firstname) {
        this.firstName = configureTextField(this.firstName, 0, "firstName", firstname);
    }

    public FieldRealm getLastName() {
        return lastName;
    }

    public void setLastName(FieldRealm lastName) {
        this.lastName = lastName;
    }

    /**
     * This overloads setLastName(FieldRealm), so a bare setLastName(null) does not compile because
     * it is ambiguous; a caller must cast null to String or FieldRealm. The same holds for every
     * other pair of setters that share a name.
     */
    public void setLastName(String lastname) {
        this.lastName = configureTextField(this.lastName, 1, "lastName", lastname);
    }

    public FieldRealm getJob() {
        return job;
    }

    public void setJob(FieldRealm job) {
        this.job = job;
    }

    public void setJob(String job) {
        // The identity fields use IDs 0, 1 and 3 to 6; no setter here passes ID 2.
        this.job = configureTextField(this.job, 3, "job", job);
    }

    public FieldRealm getJobBis() {
        return jobBis;
    }

    public void setJobBis(FieldRealm jobBis) {
        this.jobBis = jobBis;
    }

    public void setJobBis(String jobBis) {
        this.jobBis = configureTextField(this.jobBis, 4, "jobBis", jobBis);
    }

    public FieldRealm getCompany() {
        return company;
    }

    public void setCompany(FieldRealm company) {
        this.company = company;
    }

    public void setCompany(String company) {
        this.company = configureTextField(this.company, 5, "company", company);
    }

    public FieldRealm getName() {
        return name;
    }

    public void setName(FieldRealm name) {
        this.name = name;
    }

    public void setName(String name) {
        this.name = configureTextField(this.name, 6, "name", name);
    }

    public FieldRealm getEmail() {
        return email;
    }

    public void setEmail(FieldRealm email) {
        this.email = email;
    }

    public void setEmail(String email) {
        // The contact and profile fields from email to countEmployees take IDs 100 to 115 in
        // declaration order.
        this.email = configureTextField(this.email, 100, "email", email);
    }

    public FieldRealm getWebsite() {
        return website;
    }

    public void setWebsite(FieldRealm website) {
        this.website = website;
    }

    public void setWebsite(String website) {
        this.website = configureTextField(this.website, 101, "website", website);
    }

    public FieldRealm getStreetAdress() {
        return streetAdress;
    }

    public void setStreetAdress(FieldRealm streetAdress) {
        this.streetAdress = streetAdress;
    }

    public void setStreetAdress(String streetAdress) {
        this.streetAdress = configureTextField(this.streetAdress, 102, "streetAddress", streetAdress);
    }

    public FieldRealm getPostCode() {
        return postCode;
    }

    public void setPostCode(FieldRealm postCode) {
        this.postCode = postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = configureTextField(this.postCode, 103, "postCode", postCode);
    }

    public FieldRealm getCity() {
        return city;
    }

    public void setCity(FieldRealm city) {
        this.city = city;
    }

    public void setCity(String city) {
        this.city = configureTextField(this.city, 104, "city", city);
    }

    public FieldRealm getCountry() {
        return country;
    }

    public void setCountry(FieldRealm country) {
        this.country = country;
    }

    public void setCountry(String country) {
        this.country = configureTextField(this.country, 105, "country", country);
    }

    public FieldRealm getState() {
        return state;
    }

    public void setState(FieldRealm state) {
        this.state = state;
    }

    public void setState(String state) {
        this.state = configureTextField(this.state, 106, "state", state);
    }

    public FieldRealm getSummary() {
        return summary;
    }

    public void setSummary(FieldRealm summary) {
        this.summary = summary;
    }

    public void setSummary(String summary) {
        this.summary = configureTextField(this.summary, 107, "summary", summary);
    }

    public FieldRealm getIndustry() {
        return industry;
    }

    public void setIndustry(FieldRealm industry) {
        this.industry = industry;
    }

    public void setIndustry(String industry) {
        this.industry = configureTextField(this.industry, 108, "industry", industry);
    }

    public FieldRealm getKeywords() {
        return keywords;
    }

    public void setKeywords(FieldRealm keywords) {
        this.keywords = keywords;
    }

    public void setKeywords(RealmList<StringRealm> keywords) {
        // keywords, tags, interests, skills and colors take a RealmList<StringRealm> and go
        // through configureArrayField; every other String setter builds a text field.
        this.keywords = configureArrayField(this.keywords, 109, "keywords", keywords);
    }

    public FieldRealm getDescription() {
        return description;
    }

    public void setDescription(FieldRealm description) {
        this.description = description;
    }

    public void setDescription(String description) {
        this.description = configureTextField(this.description, 110, "description", description);
    }

    public FieldRealm getCategory() {
        return category;
    }

    public void setCategory(FieldRealm category) {
        this.category = category;
    }

    public void setCategory(String category) {
        this.category = configureTextField(this.category, 111, "category", category);
    }

    public FieldRealm getTags() {
        return tags;
    }

    public void setTags(FieldRealm tags) {
        this.tags = tags;
    }

    public void setTags(RealmList<StringRealm> tags) {
        this.tags = configureArrayField(this.tags, 112, "tags", tags);
    }

    public FieldRealm getInterests() {
        return interests;
    }

    public void setInterests(FieldRealm interests) {
        this.interests = interests;
    }

    public void setInterests(RealmList<StringRealm> interests) {
        this.interests = configureArrayField(this.interests, 113, "interests", interests);
    }

    public FieldRealm getSkills() {
        return skills;
    }

    public void setSkills(FieldRealm skills) {
        this.skills = skills;
    }

    public void setSkills(RealmList<StringRealm> skills) {
        this.skills = configureArrayField(this.skills, 114, "skills", skills);
    }

    public FieldRealm getCountEmployees() {
        return countEmployees;
    }

    public void setCountEmployees(FieldRealm countEmployees) {
        this.countEmployees = countEmployees;
    }

    /**
     * The employee count is stored as a text field, so it arrives as a string such as "50" rather
     * than a number.
     */
    public void setCountEmployee(String countEmployees) {
        this.countEmployees = configureTextField(this.countEmployees, 115, "countEmployees", countEmployees);
    }

    public FieldRealm getDribbble() {
        return dribbble;
    }

    public void setDribbble(FieldRealm dribbble) {
        this.dribbble = dribbble;
    }

    public void setDribbble(String dribbble) {
        // The social fields take IDs 300 to 316; skype is 303 and googleplus 304, so their IDs do
        // not follow the order in which the fields are declared.
        this.dribbble = configureTextField(this.dribbble, 316, "dribbble", dribbble);
    }

    public FieldRealm getGithub() {
        return github;
    }

    public void setGithub(FieldRealm github) {
        this.github = github;
    }

    public void setGithub(String github) {
        this.github = configureTextField(this.github, 315, "github", github);
    }

    public FieldRealm getFoursquare() {
        return foursquare;
    }

    public void setFoursquare(FieldRealm foursquare) {
        this.foursquare = foursquare;
    }

    public void setFoursquare(String foursquare) {
        this.foursquare = configureTextField(this.foursquare, 314, "foursquare", foursquare);
    }

    public FieldRealm getSoundcloud() {
        return soundcloud;
    }

    public void setSoundcloud(FieldRealm soundcloud) {
        this.soundcloud = soundcloud;
    }

    public void setSouncloud(String soundcloud) {
        this.soundcloud = configureTextField(this.soundcloud, 313, "soundcloud", soundcloud);
    }

    public FieldRealm getViadeo() {
        return viadeo;
    }

    public void setViadeo(FieldRealm viadeo) {
        this.viadeo = viadeo;
    }

    public void setViadeo(String viadeo) {
        this.viadeo = configureTextField(this.viadeo, 312, "viadeo", viadeo);
    }

    public FieldRealm getFlickr() {
        return flickr;
    }

    public void setFlickr(FieldRealm flickr) {
        this.flickr = flickr;
    }

    public void setFlickr(String flickr) {
        this.flickr = configureTextField(this.flickr, 311, "flickr", flickr);
    }

    public FieldRealm getTumblr() {
        return tumblr;
    }

    public void setTumblr(FieldRealm tumblr) {
        this.tumblr = tumblr;
    }

    public void setTumblr(String tumblr) {
        this.tumblr = configureTextField(this.tumblr, 310, "tumblr", tumblr);
    }

    public FieldRealm getPinterest() {
        return pinterest;
    }

    public void setPinterest(FieldRealm pinterest) {
        this.pinterest = pinterest;
    }

    public void setPinterest(String pinterest) {
        this.pinterest = configureTextField(this.pinterest, 309, "pinterest", pinterest);
    }

    public FieldRealm getInstagram() {
        return instagram;
    }

    public void setInstagram(FieldRealm instagram) {
        this.instagram = instagram;
    }

    public void setInstagram(String instagram) {
        this.instagram = configureTextField(this.instagram, 308, "instagram", instagram);
    }

    public FieldRealm getVine() {
        return vine;
    }

    public void setVine(FieldRealm vine) {
        this.vine = vine;
    }

    public void setVine(String vine) {
        this.vine = configureTextField(this.vine, 307, "vine", vine);
    }

    public FieldRealm getVimeo() {
        return vimeo;
    }

    public void setVimeo(FieldRealm vimeo) {
        this.vimeo = vimeo;
    }

    public void setVimeo(String vimeo) {
        this.vimeo = configureTextField(this.vimeo, 306, "vimeo", vimeo);
    }

    public FieldRealm getYoutube() {
        return youtube;
    }

    public void setYoutube(FieldRealm youtube) {
        this.youtube = youtube;
    }

    public void setYoutube(String youtube) {
        this.youtube = configureTextField(this.youtube, 305, "youtube", youtube);
    }

    public FieldRealm getSkype() {
        return skype;
    }

    public void setSkype(FieldRealm skype) {
        this.skype = skype;
    }

    public void setSkype(String skype) {
        this.skype = configureTextField(this.skype, 303, "skype", skype);
    }

    public FieldRealm getGoogleplus() {
        return googleplus;
    }

    public void setGoogleplus(FieldRealm googleplus) {
        this.googleplus = googleplus;
    }

    public void setGooglePlus(String googleplus) {
        this.googleplus = configureTextField(this.googleplus, 304, "googleplus", googleplus);
    }

    public FieldRealm getFacebook() {
        return facebook;
    }

    public void setFacebook(FieldRealm facebook) {
        this.facebook = facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = configureTextField(this.facebook, 302, "facebook", facebook);
    }

    public FieldRealm getTwitter() {
        return twitter;
    }

    public void setTwitter(FieldRealm twitter) {
        this.twitter = twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = configureTextField(this.twitter, 301, "twitter", twitter);
    }

    public FieldRealm getLinkedin() {
        return linkedin;
    }

    public void setLinkedin(FieldRealm linkedin) {
        this.linkedin = linkedin;
    }

    public void setLinkedin(String linkedin) {
        this.linkedin = configureTextField(this.linkedin, 300, "linkedin", linkedin);
    }

    public FieldRealm getFaxNumber() {
        return faxNumber;
    }

    public void setFaxNumber(FieldRealm faxNumber) {
        this.faxNumber = faxNumber;
    }

    public void setFaxNumber(String faxNumber) {
        // The phone fields take IDs 200 to 202: mobile 200, landline 201, fax 202.
        this.faxNumber = configureTextField(this.faxNumber, 202, "faxNumber", faxNumber);
    }

    public FieldRealm getLandlinePhone() {
        return landlinePhone;
    }

    public void setLandlinePhone(FieldRealm landlinePhone) {
        this.landlinePhone = landlinePhone;
    }

    public void setLandLinePhone(String landlinePhone) {
        this.landlinePhone = configureTextField(this.landlinePhone, 201, "landlinePhone", landlinePhone);
    }

    public FieldRealm getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(FieldRealm mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = configureTextField(this.mobilePhone, 200, "mobilePhone", mobilePhone);
    }

    //End of the traditional fields


    public RealmList<FieldRealm> getFieldList() {
        return fieldList;
    }

    /**
     * Only the list is replaced; the named slots keep whatever they held, so the two can then
     * describe different fields.
     */
    public void setFieldList(RealmList<FieldRealm> realmList) {
        this.fieldList = realmList;
    }

    public FieldRealm getLogo() {
        return logo;
    }

    /**
     * Stores the given FieldRealm as is, with no ID or name assigned here.
     */
    public void setLogo(FieldRealm logo) {
        this.logo = logo;
    }

    public FieldRealm getPhoto() {
        return photo;
    }

    public void setPhoto(FieldRealm photo) {
        this.photo = photo;
    }

    public FieldRealm getPitch() {
        return pitch;
    }

    public void setPitch(FieldRealm pitch) {
        this.pitch = pitch;
    }

    public void setPitch(String pitch) {
        // pitch and lookingFor use IDs 500 and 501.
        this.pitch = configureTextField(this.pitch, 500, "pitch", pitch);
    }

    public FieldRealm getLookingFor() {
        return lookingFor;
    }

    public void setLookingFor(FieldRealm lookingFor) {
        this.lookingFor = lookingFor;
    }

    public void setLookingFor(String lookingFor) {
        this.lookingFor = configureTextField(this.lookingFor, 501, "lookingFor", lookingFor);
    }

    public FieldRealm getColors() {
        return colors;
    }

    public void setColors(FieldRealm colors) {
        this.colors = colors;
    }
    public void setColors(RealmList<StringRealm> colors) {
        // colors is an array field with ID 600, and it is the last entry getNonNullField adds.
        this.colors = configureArrayField(this.colors, 600, "colors", colors);
    }

    /**
     * Despite the name, the result always has 45 entries in this fixed order, with null in place
     * of each absent, blank-text or empty-array slot. logo and photo are not included. Callers
     * that want only filled fields must skip the null entries, and they can rely on positions
     * staying stable.
     */
    public List<FieldRealm> getNonNullField() {
        List<FieldRealm> list = new ArrayList<>();
        list.add(getDataField(firstName));
        list.add(getDataField(lastName));
        list.add(getDataField(job));
        list.add(getDataField(jobBis));
        list.add(getDataField(company));
        list.add(getDataField(name));
        list.add(getDataField(email));
        list.add(getDataField(website));
        list.add(getDataField(streetAdress));
        list.add(getDataField(postCode));
        list.add(getDataField(city));
        list.add(getDataField(country));
        list.add(getDataField(state));
        list.add(getDataField(summary));
        list.add(getDataField(industry));
        list.add(getDataField(keywords));
        list.add(getDataField(interests));
        list.add(getDataField(description));
        list.add(getDataField(category));
        list.add(getDataField(tags));
        list.add(getDataField(skills));
        list.add(getDataField(countEmployees));
        list.add(getDataField(mobilePhone));
        list.add(getDataField(landlinePhone));
        list.add(getDataField(faxNumber));
        list.add(getDataField(linkedin));
        list.add(getDataField(twitter));
        list.add(getDataField(facebook));
        list.add(getDataField(skype));
        list.add(getDataField(googleplus));
        list.add(getDataField(youtube));
        list.add(getDataField(vimeo));
        list.add(getDataField(vine));
        list.add(getDataField(instagram));
        list.add(getDataField(pinterest));
        list.add(getDataField(tumblr));
        list.add(getDataField(flickr));
        list.add(getDataField(viadeo));
        list.add(getDataField(soundcloud));
        list.add(getDataField(foursquare));
        list.add(getDataField(github));
        list.add(getDataField(dribbble));
        list.add(getDataField(pitch));
        list.add(getDataField(lookingFor));
        list.add(getDataField(colors));

        return list;
    }


    /**
     * Example: a first name "Ada" and a last name "Lovelace" give "Ada Lovelace". Only a last name
     * gives "Lovelace" with no leading space, and with both slots null the result is the empty
     * string.
     */
    public String getDisplayName() {
        StringBuilder displayName = new StringBuilder();
        displayName.append("");


        if (firstName != null)
            displayName.append(firstName.getValue());
        if (lastName != null) {
            // The separating space is added only when something was already appended, and that is
            // decided by the builder's length, not by whether firstName is non-null.
            if (displayName.length() > 0)
                displayName.append(" ");
            displayName.append(lastName.getValue());
        }

        return displayName.toString();
    }

    /**
     * Each part is added only when its value is non-empty, each with its own separator. Example:
     * street "1 Main St", post code "75001", city "Paris" and country "France" give "1 Main St,
     * 75001 Paris, France", and with only a city it gives " Paris".
     */
    public String getAddress() {
        StringBuilder address = new StringBuilder();
        String streetAddressValue = FieldMapper.getValueOrEmpty(getStreetAdress());
        if (!TextUtils.isEmpty(streetAddressValue)) {
            address.append(streetAddressValue);
        }
        String zipCodeValue = FieldMapper.getValueOrEmpty(getPostCode());
        if (!TextUtils.isEmpty(zipCodeValue)) {
            address.append(", ").append(zipCodeValue);
        }

        String cityValue = FieldMapper.getValueOrEmpty(getCity());
        if (!TextUtils.isEmpty(cityValue)) {
            address.append(" ").append(cityValue);
        }

        String countryValue = FieldMapper.getValueOrEmpty(getCountry());
        if (!TextUtils.isEmpty(countryValue)) {
            address.append(", ").append(countryValue);

        }
        return address.toString();
    }

    /**
     * Does a linear, case-sensitive search of fieldList, not the named slots, and returns the ID
     * of the first field whose name equals fieldName. It returns -1 when nothing matches or the
     * list is empty, so a field set only through a String setter is not found here.
     */
    public long getFieldID(String fieldName) {
        for (int i = 0; i < fieldList.size(); i++) {

            if (fieldList.get(i).getFieldName().equals(fieldName)) {
                return fieldList.get(i).getFieldID();
            }
        }
        return -1;
    }


}
