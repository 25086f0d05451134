/*
 * Builds Realm field records and routes each into the matching setter of a FieldManagerRealm.
 * assignField first picks a group from the record's numeric field code range. That group's helper
 * then picks the setter by the record's field name. A record whose code is in no range, or whose
 * name is not listed in its group, is left unassigned with no error. The create methods store the
 * code and name this routing reads back, plus a type tag of "array" or "text".
 */
package helpers;

import com.dravono.apps.legacy.bo.realm.FieldManagerRealm;
import com.dravono.apps.legacy.bo.realm.FieldRealm;
import com.dravono.apps.legacy.bo.realm.StringRealm;

import io.realm.RealmList;

public class FieldMapper
{
    /**
     * The type argument becomes the field code, so it decides which group assignField consults
     * later; the values list is stored as passed.
     */
    public static FieldRealm createArrayField(int type, String name, RealmList<StringRealm> values)
    {
        final FieldRealm fieldRealm   =   new FieldRealm();
        fieldRealm.setFieldType("array");
        fieldRealm.setValues(values);
        fieldRealm.setFieldCode(type);
        fieldRealm.setFieldName(name);

        return(fieldRealm);
    }

    /**
     * Same as createArrayField but for a single string value; the name must match a case in the
     * group chosen by the code, or the field is never assigned.
     */
    public static FieldRealm createTextField(int type, String name, String value)
    {
        FieldRealm fieldRealm   =   new FieldRealm();
        fieldRealm.setFieldType("text");
        fieldRealm.setValue(value);
        fieldRealm.setFieldCode(type);
        fieldRealm.setFieldName(name);

        return(fieldRealm);
    }

    private static void assignProfileField(FieldManagerRealm realmManager, FieldRealm fieldRealm)
    {
        final String fieldName  =   fieldRealm.getFieldName();
        // Switching on a null name throws NullPointerException. Names not listed here are silently
        // ignored.
        switch(fieldName)
        {
            case "summary" : realmManager.setSummary(fieldRealm);break;
            case "description" : realmManager.setDescription(fieldRealm);break;
            case "skills" : realmManager.setSkills(fieldRealm);break;
            case "streetAddress" : realmManager.setStreetAdress(fieldRealm);break;
            case "city" : realmManager.setCity(fieldRealm);break;
            case "postCode" : realmManager.setPostCode(fieldRealm);break;
            case "state" : realmManager.setState(fieldRealm);break;
            case "website" : realmManager.setWebsite(fieldRealm);break;
            case "email" : realmManager.setEmail(fieldRealm);break;
            case "interests" : realmManager.setInterests(fieldRealm);break;
            case "category" : realmManager.setCategory(fieldRealm);break;
            case "keywords" : realmManager.setKeywords(fieldRealm);break;
            case "tags" : realmManager.setTags(fieldRealm);break;
            case "industry" : realmManager.setIndustry(fieldRealm);break;
            case "countEmployees" : realmManager.setCountEmployees(fieldRealm);break;
        }
    }

    private static void assignColors(FieldManagerRealm realmManager, FieldRealm fieldRealm)
    {
        // Calling equals on the name throws NullPointerException when the name is null, as in the
        // other single-name helpers.
        if(fieldRealm.getFieldName().equals("colors"))
            realmManager.setColors(fieldRealm);
    }

    private static void assignPhoneField(FieldManagerRealm realmManager, FieldRealm fieldRealm)
    {
        final String fieldName  =   fieldRealm.getFieldName();
        switch(fieldName)
        {
            case "mobilePhone" : realmManager.setMobilePhone(fieldRealm);break;
            case "landlinePhone" : realmManager.setLandlinePhone(fieldRealm);break;
            case "faxNumber" : realmManager.setFaxNumber(fieldRealm);break;
        }
    }

    private static void assignImageField(FieldManagerRealm realmManager, FieldRealm fieldRealm)
    {
        if(fieldRealm.getFieldName().equals("logo"))
            realmManager.setLogo(fieldRealm);
        else if(fieldRealm.getFieldName().equals("photo"))
            realmManager.setPhoto(fieldRealm);
    }

    private static void assignPersonField(FieldManagerRealm manager, FieldRealm fieldRealm)
    {
        final String fieldName  =   fieldRealm.getFieldName();
        switch(fieldName)
        {
            case "firstName" : manager.setFirstName(fieldRealm);break;
            case "lastName" : manager.setLastName(fieldRealm);break;
            case "job" : manager.setJob(fieldRealm);break;
            case "jobBis" : manager.setJobBis(fieldRealm);break;
            case "company" : manager.setCompany(fieldRealm);break;
            case "name" : manager.setName(fieldRealm);break;
        }
    }

    private static void assignPitchField(FieldManagerRealm manager, FieldRealm fieldRealm)
    {
        if(fieldRealm.getFieldName().equals("pitch"))
            manager.setPitch(fieldRealm);
        else if(fieldRealm.getFieldName().equals("lookingFor"))
            manager.setLookingFor(fieldRealm);
    }

    private static void assignSocialField(FieldManagerRealm manager, FieldRealm fieldRealm)
    {
        final String fieldName  =   fieldRealm.getFieldName();
        switch(fieldName)
        {
            case "facebook" : manager.setFacebook(fieldRealm);break;
            case "vimeo"    :   manager.setVimeo(fieldRealm);break;
            case "instagram"    :   manager.setInstagram(fieldRealm);break;
            case "linkedin"     :   manager.setLinkedin(fieldRealm);break;
            case "youtube"  :   manager.setYoutube(fieldRealm);break;
            case "skype"    :   manager.setSkype(fieldRealm);break;
            case "vine"     :   manager.setVine(fieldRealm);break;
            case "viadeo"   :   manager.setViadeo(fieldRealm);break;
            case "pinterest":   manager.setPinterest(fieldRealm);break;
            case "soundcloud":  manager.setSoundcloud(fieldRealm);break;
            case "github"   :   manager.setGithub(fieldRealm);break;
            case "flickr"   :   manager.setFlickr(fieldRealm);break;
            case "tumblr"   :   manager.setTumblr(fieldRealm);break;
            case "googleplus"   :   manager.setGoogleplus(fieldRealm);break;
            case "twitter"  :   manager.setTwitter(fieldRealm);break;
            case "foursquare"   :   manager.setFoursquare(fieldRealm);break;
            case "dribbble" :   manager.setDribbble(fieldRealm);break;
        }
    }

    /**
     * A null record gives an empty string; a present record returns getValue unchanged.
     */
    public static String getValueOrEmpty(FieldRealm fieldRealm)
    {
        if(fieldRealm!=null)
            return(fieldRealm.getValue());
        return("");
    }

    public static boolean isColorCode(int code)
    {
        // Both bounds are 600, so only code 600 matches.
        return(code >= 600 && code<=600);
    }

    public static boolean isProfileCode(int code)
    {
        // All range checks are inclusive at both ends, so this accepts codes 100 through 115.
        return(code >= 100 && code<=115);
    }

    public static boolean isPhoneCode(int code)
    {
        return(code >= 200 && code<=202);
    }

    public static boolean isImageCode(int code)
    {
        return(code >= 400 && code<=401);
    }

    public static boolean isPersonCode(int code)
    {
        // Negative codes fall in no range, so assignField ignores them.
        return(code >=0 && code<=6);
    }

    public static boolean isPitchCode(int code)
    {
        return(code >= 500 && code<=501);
    }

    public static boolean isSocialCode(int code)
    {
        // Codes 300 through 316 inclusive, seventeen values.
        return(code >=300 && code<=316 );
    }

    /**
     * The ranges do not overlap, so the order of tests never changes the chosen group. For
     * example, code 102 with name "city" fails the 0–6 person test, passes the 100–115 profile
     * test and reaches setCity. Code 102 named "pitch" is dropped, because the profile switch has
     * no such case.
     */
    public static void assignField(FieldManagerRealm realmManager, FieldRealm fieldRealm)
    {
        if(isPersonCode(fieldRealm.getFieldCode()))
            assignPersonField(realmManager, fieldRealm);
        else if(isProfileCode(fieldRealm.getFieldCode()))
            assignProfileField(realmManager, fieldRealm);
        else if(isPhoneCode(fieldRealm.getFieldCode()))
            assignPhoneField(realmManager, fieldRealm);
        else if(isSocialCode(fieldRealm.getFieldCode()))
            assignSocialField(realmManager, fieldRealm);
        else if(isImageCode(fieldRealm.getFieldCode()))
            assignImageField(realmManager, fieldRealm);
        else if(isPitchCode(fieldRealm.getFieldCode()))
            assignPitchField(realmManager, fieldRealm);
        else if(isColorCode(fieldRealm.getFieldCode()))
            assignColors(realmManager, fieldRealm);
    }
}
