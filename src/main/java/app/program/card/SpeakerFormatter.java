/*
 * Formats one speaker record into the line that Program.Companion.from joins with newlines.
 */
package app.program.card;

import com.dravono.apps.android.coreapi.fragment.ProgramBasicInfo;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/** Formats a speaker as "first last" with an optional " · organization" suffix. */
final class SpeakerFormatter extends Lambda<CharSequence> implements Function1<ProgramBasicInfo.AsCore_PublicPersonInterface, CharSequence> {
    public static final SpeakerFormatter INSTANCE = new SpeakerFormatter();

    SpeakerFormatter() {
        // Arity 1: one person in, one line out.
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public final CharSequence invoke(ProgramBasicInfo.AsCore_PublicPersonInterface it) {
        Intrinsics.checkNotNullParameter(it, "it");
        String organization = it.getOrganization();
        String suffix = "";
        if (organization != null) {
            suffix = " · " + organization;
        }
        return it.getFirstName() + " " + it.getLastName() + suffix;
    }
}
