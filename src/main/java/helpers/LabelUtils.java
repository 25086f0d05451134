/*
 * Picks a button label in the device language from an event carrying English, French and Spanish
 * text, falling back to English and then to a caller default.
 */
package helpers;

import com.dravono.apps.legacy.bo.events.LabelsButtonEvent;

import java.util.Locale;

public class LabelUtils {


    public static String localizedLabel(LabelsButtonEvent labelsButtonEvent, String defValue)
    {
        final String localeLang   =   Locale.getDefault().getLanguage().toLowerCase();

        // Cases fall through to the next language when the label is blank
        switch(localeLang)
        {
            case "en" : {
                final String labelEN    =   labelsButtonEvent.labelEN;
                if(!StringUtils.isBlank(labelEN))
                    return(labelEN);
            }
            case "fr" : {
                final String labelFR    =   labelsButtonEvent.labelFR;
                if(!StringUtils.isBlank(labelFR))
                    return(labelFR);
            }
            case "es" : {
                final String labelES    =   labelsButtonEvent.labelES;
                if(!StringUtils.isBlank(labelES))
                    return(labelES);
                break;
            }

        }

        // Reached for any language other than en, fr or es, or when the es branch found a blank.
        // For example, locale "de" with labelEN "Save" returns "Save"; if every label is blank,
        // defValue is returned.
        String label    =   labelsButtonEvent.labelEN;
        if(!StringUtils.isBlank(label))
            return(label);

        return(defValue);
    }
}
