/*
 * String helpers. isBlank treats null or whitespace-only text as blank. toIdentifier rebuilds a
 * string word by word and uses getFollowingChar to copy each word's separator back from the
 * source.
 */
package helpers;

import lib.text.common.util.TextHelper;

public class StringUtils
{
    public static String toIdentifier(String str)
    {
        final StringBuilder sb  =   new StringBuilder();

        // \W does not match underscore, so underscore is added as a separate split character.
        final String[] tokens=  str.split("[\\W]|_");

        int i   =   0;
        for(String token : tokens)
        {
            token   =   token.toLowerCase();
            //The first word and words longer than three chars are capitalized,
            //each word is followed by the char that follows it in the source
            final String followingChar;
            if(tokens.length > 1)
            {
                if(token.length() > 3 || i == 0)
                    token    =   TextHelper.capitalize(token);
                sb.append(token);
                followingChar   =   getFollowingChar(str, tokens[i]);
            }
            else followingChar  =   TextHelper.capitalize(token);
            sb.append(followingChar);

            i++;
        }

        return(sb.toString());
    }

    private static String getFollowingChar(String str, String word)
    {
        // indexOf finds the first occurrence, so a word that also appears earlier in the string
        // reads the character after that earlier match. For example, "ab_cd" with word "ab" gives
        // index 2, which is "_". A whitespace separator becomes a single space, and a word at the
        // end gives "".
        int index   =   str.indexOf(word)+word.length();
        if(index<str.length())
        {
            final String foundChar=  String.valueOf(str.charAt(index));
            return(isBlank(foundChar) ? " " : foundChar);
        }
        return("");
    }

    public static boolean isBlank(String str)
    {
        return(str == null || str.trim().isEmpty());
    }
}
