/*
 * Formats an epoch-millisecond timestamp as a date only, in the default locale, using a DateFormat
 * style constant.
 */
package helpers;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {


    public static String formatDate(long dateLong, int formatType)
    {
        try
        {
            final DateFormat dateFormat   =   DateFormat.getDateInstance(formatType, Locale.getDefault());
            final Date date =   new Date(dateLong);
            return(dateFormat.format(date));
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        // On any exception, such as an invalid style value, the method returns an empty string.
        return("");
    }

}
