/*
 * Builds the navigation action that opens the company editor, carrying a Company as its only
 * argument. actionEditCompany creates an ActionEditCompany, which holds the argument in a map,
 * turns it into a Bundle when navigation asks for arguments and reports the destination action id.
 * Equality and hashing cover the company and the action id, so actions for equal companies compare
 * equal.
 */
package com.dravono.apps.android.ui.person.company;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.core.ui.model.Company;

import java.io.Serializable;
import java.util.HashMap;

public class EditCompanyFragmentDirections {
  public static ActionEditCompany actionEditCompany(Company company) {
    return new ActionEditCompany(company);
  }

  public static class ActionEditCompany implements NavDirections {
    /**
     * Keyed by argument name, and the only key written is "company".
     */
    private final HashMap arguments = new HashMap();

    private ActionEditCompany(Company company) {
      this.arguments.put("company", company);
    }

    @Override
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("company")) {
        Company company = (Company) arguments
            .get("company");
        // The branch depends on the declared Company class, not the runtime value, and a null
        // value always takes the Parcelable branch.
        if (Parcelable.class.isAssignableFrom(Company.class) || company == null) {
          __outArguments.putParcelable("company", (Parcelable) Parcelable.class.cast(company));
        } else if (Serializable.class.isAssignableFrom(Company.class)) {
          __outArguments.putSerializable("company", (Serializable) Serializable.class.cast(company));
        } else {
          // Reached only when the value is not null and Company is neither Parcelable nor
          // Serializable.
          throw new UnsupportedOperationException(Company.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outArguments;
    }

    @Override
    public int getActionId() {
      return R.id.actionEditCompany;
    }

    public Company getCompany() {
      return (Company) arguments.get("company");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || ActionEditCompany.class != object.getClass()) {
          return false;
      }
      ActionEditCompany that = (ActionEditCompany) object;
      // Key presence is compared first, so an action holding the key with a null value differs
      // from one without the key.
      if (arguments.containsKey("company") != that.arguments.containsKey("company")) {
        return false;
      }
      if (getCompany() != null ? !getCompany().equals(that.getCompany()) : that.getCompany() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getCompany() != null ? getCompany().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionEditCompany(actionId=" + getActionId() + "){"
          + "company=" + getCompany()
          + "}";
    }
  }
}
