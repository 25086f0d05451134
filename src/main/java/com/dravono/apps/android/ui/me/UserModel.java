/*
 * Represents the signed-in user as a ChatRoomModel and HasUserId, so it can be handled through
 * those interfaces. Instances come from a SelfUser through Companion.fromSelfUser or from the
 * constructor. status is always SELF and isOnline is always true, and status changes return the
 * same object. equals and hashCode cover the nine constructor values, while name building and id
 * matching are left to the ChatRoomModel defaults.
 */
package com.dravono.apps.android.ui.me;

import com.dravono.apps.core.ui.model.ChatRoomModel;
import com.dravono.apps.core.ui.model.ContactModels;
import com.dravono.apps.data.model.SelfUser;
import com.dravono.apps.data.model.common.HasUserId;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UserModel implements ChatRoomModel, HasUserId {

    public static final Companion Companion = new Companion(null);

    private final String id;

    private final String firstName;

    private final String lastName;

    private final String position;

    private final String company;

    private final String image;

    private final String swapcodeUrl;

    private final ContactModels status;

    private final boolean isOnline;

    private final boolean hidePresenceStatus;

    private final String type;

    public static final class Companion {
        private Companion() {
        }

        /**
         * Copies the profile fields and the hide-presence flag from the SelfUser and leaves type
         * null. The constructor checks id, firstName and lastName, so a SelfUser lacking any of
         * them fails here.
         */
        public final UserModel fromSelfUser(SelfUser self) {
            Intrinsics.checkNotNullParameter(self, "self");
            return new UserModel(self.getUserId(), self.getFirstName(), self.getLastName(), self.getPosition(), self.getCompany(), self.getImage(), self.getSwapcodeUrl(), self.getHidePresenceStatus(), null);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * position, company, image, swapcodeUrl and type may be null; the first three arguments are
     * checked and rejected when null.
     */
    public UserModel(String id, String firstName, String lastName, String position, String company, String image, String swapcodeUrl, boolean hidePresenceStatus, String type) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(firstName, "firstName");
        Intrinsics.checkNotNullParameter(lastName, "lastName");
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.position = position;
        this.company = company;
        this.image = image;
        this.swapcodeUrl = swapcodeUrl;
        // These are fixed values, not arguments: the own user is always shown with SELF status and
        // as online, whatever hidePresenceStatus says.
        this.status = ContactModels.SELF;
        this.isOnline = true;
        this.hidePresenceStatus = hidePresenceStatus;
        this.type = type;
    }

    // The own user always keeps the SELF status
    public UserModel copy(ContactModels newStatus) {
        return this;
    }

    @Override
    public ChatRoomModel withStatus(ContactModels newStatus) {
        copy(newStatus);
        return this;
    }

    @Override
    public String getUserId() {
        // The HasUserId id and the ChatRoomModel id are the same field.
        return getId();
    }

    @Override
    public String getId() {
        return this.id;
    }

    public final boolean getHidePresenceStatus() {
        return this.hidePresenceStatus;
    }

    @Override
    public boolean matchesId(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        // The comparison rule lives in the ChatRoomModel default implementation; only the null
        // check is done here.
        return ChatRoomModel.DefaultImpls.matchesId(this, id);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserModel)) {
            return false;
        }
        UserModel userModel = (UserModel) other;
        // status and isOnline are left out because they are the same for every instance; all other
        // constructor values take part.
        return Intrinsics.areEqual(getId(), userModel.getId()) && Intrinsics.areEqual(getFirstName(), userModel.getFirstName()) && Intrinsics.areEqual(getLastName(), userModel.getLastName()) && Intrinsics.areEqual(getPosition(), userModel.getPosition()) && Intrinsics.areEqual(getCompany(), userModel.getCompany()) && Intrinsics.areEqual(getImage(), userModel.getImage()) && Intrinsics.areEqual(this.swapcodeUrl, userModel.swapcodeUrl) && this.hidePresenceStatus == userModel.hidePresenceStatus && Intrinsics.areEqual(getType(), userModel.getType());
    }

    @Override
    public String getCompany() {
        return this.company;
    }

    @Override
    public String getFirstName() {
        return this.firstName;
    }

    @Override
    public String getImage() {
        return this.image;
    }

    @Override
    public String getLastName() {
        return this.lastName;
    }

    @Override
    public String getName() {
        // Builds the display name through the ChatRoomModel default rather than from fields here.
        return ChatRoomModel.DefaultImpls.getName(this);
    }

    @Override
    public String getPosition() {
        return this.position;
    }

    @Override
    public ContactModels getStatus() {
        return this.status;
    }

    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public int hashCode() {
        // Uses the same 31-multiplier fold over the fields that equals covers, in the same order,
        // with null as 0 and hidePresenceStatus as 1 or 0.
        return ((((((((((((((((getId() == null ? 0 : getId().hashCode()) * 31) + (getFirstName() == null ? 0 : getFirstName().hashCode())) * 31) + (getLastName() == null ? 0 : getLastName().hashCode())) * 31) + (getPosition() == null ? 0 : getPosition().hashCode())) * 31) + (getCompany() == null ? 0 : getCompany().hashCode())) * 31) + (getImage() == null ? 0 : getImage().hashCode())) * 31) + (this.swapcodeUrl == null ? 0 : this.swapcodeUrl.hashCode())) * 31) + (this.hidePresenceStatus ? 1 : 0)) * 31) + (getType() != null ? getType().hashCode() : 0);
    }

    public final String getSwapcodeUrl() {
        return this.swapcodeUrl;
    }

    @Override
    public String toString() {
        return "UserModel(id=" + getId() + ", firstName=" + getFirstName() + ", lastName=" + getLastName() + ", position=" + getPosition() + ", company=" + getCompany() + ", image=" + getImage() + ", swapcodeUrl=" + this.swapcodeUrl + ", hidePresenceStatus=" + this.hidePresenceStatus + ", type=" + getType() + ")";
    }

    @Override
    public boolean isOnline() {
        return this.isOnline;
    }
}
