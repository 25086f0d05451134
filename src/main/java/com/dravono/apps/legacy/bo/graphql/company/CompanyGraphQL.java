/*
 * Holds a company profile (name, description, logo and website URLs, industry, size, skills and
 * match results) built from a GraphQL JSON object, from a CompanyFragment, or from a Parcel. Of
 * these three, only the JSON constructor fills matchedIndustry and matchedLabels; the fragment
 * constructor leaves both null. writeToParcel and the private Parcel constructor must handle the
 * fields in the same order, because a Parcel is read back by position.
 */
package com.dravono.apps.legacy.bo.graphql.company;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dravono.apps.android.coreapi.fragment.CompanyFragment;
import com.dravono.apps.legacy.bo.graphql.user.MatchedValueGraphQL;
import com.dravono.apps.legacy.bo.realm.StringRealm;

import app.util.JsonHelper;

import io.realm.RealmList;
import io.realm.RealmModel;

import java.util.ArrayList;
import java.util.List;

public class CompanyGraphQL implements RealmModel, Parcelable{

    //region ------------- FIELDS -------------
    public String name;
    public String description;
    public String logo;
    public String industry;
    public String size;
    public String website;
    /**
     * Skills are wrapped in StringRealm objects so the list can be a RealmList; every constructor
     * except the no-argument one starts it as an empty list rather than null.
     */
    public RealmList<StringRealm> skills;
    public MatchedValueGraphQL matchedIndustry;
    public List<MatchedValueGraphQL> matchedLabels;
    //endregion

    public static final Creator<CompanyGraphQL> CREATOR = new Creator<CompanyGraphQL>() {
        @Override
        public CompanyGraphQL createFromParcel(Parcel source) {
            return new CompanyGraphQL(source);
        }

        @Override
        public CompanyGraphQL[] newArray(int size) {
            return new CompanyGraphQL[size];
        }
    };

    //region ------------- CONSTRUCTORS -------------
    public CompanyGraphQL(){
        //EMPTY
    }

    public CompanyGraphQL (JsonObject profile){
        this.name = JsonHelper.getJsonString(profile, "name");
        this.description = JsonHelper.getJsonString(profile, "description");
        // The JSON keys differ from the field names: "logoUrl" fills logo and "websiteUrl" fills
        // website.
        this.logo = JsonHelper.getJsonString(profile, "logoUrl");
        this.industry = JsonHelper.getJsonString(profile, "industry");
        this.size = JsonHelper.getJsonString(profile, "size");
        this.website = JsonHelper.getJsonString(profile, "websiteUrl");

        //matched industry
        this.matchedIndustry = MatchedValueGraphQL.getMatchedValue(profile, "matchedIndustry");

        this.matchedLabels = new ArrayList<>();
        final JsonElement matchedLabelsElement = profile.get("matchedLabels");
        // A missing or non-array "matchedLabels" leaves the list empty; an array element that is
        // not a JSON object makes getAsJsonObject throw and aborts construction.
        if (matchedLabelsElement != null && matchedLabelsElement.isJsonArray()) {
            final JsonArray matchedLabelsJsonArray = matchedLabelsElement.getAsJsonArray();
            for(int i = 0; i < matchedLabelsJsonArray.size(); i++) {
                matchedLabels.add(new MatchedValueGraphQL(matchedLabelsJsonArray.get(i).getAsJsonObject()));
            }
        }

        this.skills = new RealmList<>();
        final JsonElement skillsObj = profile.get("skills");
        if(skillsObj != null && skillsObj.isJsonArray()){
            final JsonArray skillsJA = skillsObj.getAsJsonArray();
            for (int i = 0; i < skillsJA.size(); i++){
                // Each skill element must be a JSON primitive; getAsString throws for objects,
                // arrays and JSON null.
                this.skills.add(new StringRealm(skillsJA.get(i).getAsString()));
            }
        }
    }
    //endregion

    public CompanyGraphQL(CompanyFragment companyFragment) {
        this.name = companyFragment.getName();
        this.description = companyFragment.getDescription();
        this.logo = companyFragment.getLogoUrl();
        this.industry = companyFragment.getIndustry();
        this.size = companyFragment.getSize();
        this.website = companyFragment.getWebsiteUrl();


        this.skills = new RealmList<>();
        // A null skill list from the fragment gives an empty skills list rather than null.
        if(companyFragment.getSkills() != null && companyFragment.getSkills().size() > 0) {
            for(int i = 0; i < companyFragment.getSkills().size(); i++) {
                final StringRealm skill = new StringRealm(companyFragment.getSkills().get(i));
                this.skills.add(skill);
            }
        }
    }

    private CompanyGraphQL (Parcel in){
        this.name = in.readString();
        this.description = in.readString();
        this.logo = in.readString();
        this.industry = in.readString();
        this.size = in.readString();
        this.website = in.readString();
        // Both lists are created before readList is called, because readList appends into an
        // existing list instead of returning a new one.
        this.skills = new RealmList<>();
        in.readList(this.skills, StringRealm.class.getClassLoader());
        // matchedIndustry is nested with writeParcelable, so the class loader lets Parcel find the
        // CREATOR of MatchedValueGraphQL.
        this.matchedIndustry = in.readParcelable(MatchedValueGraphQL.class.getClassLoader());
        this.matchedLabels = new ArrayList<>();
        in.readList(this.matchedLabels, MatchedValueGraphQL.class.getClassLoader());
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.logo);
        dest.writeString(this.industry);
        dest.writeString(this.size);
        dest.writeString(this.website);
        // The order mirrors the Parcel constructor: six strings, then skills, matchedIndustry and
        // matchedLabels. Changing one side without the other misreads every later field.
        dest.writeList(this.skills);
        dest.writeParcelable(this.matchedIndustry, flags);
        dest.writeList(this.matchedLabels);

    }
}
