/*
 * Describes the move from the e-mail screen to the password screen. The static factory creates the
 * action, which keeps phone, name, email, timeReport and firebaseToken in a map; setters change
 * single values afterwards with the same null checks. getArguments turns the map into the Bundle
 * handed to the destination, and getActionId names the action in the navigation graph. equals and
 * hashCode cover every value and the action id.
 */
package kg.yaros.officetime.ui.auth.create_org;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import kg.yaros.officetime.R;

public class CreateOrgEmailFragmentDirections {
  /**
   * Private and empty: only the static factory is used, and no instance is made.
   */
  private CreateOrgEmailFragmentDirections() {
  }

  /**
   * phone and name are both Strings, so swapping them compiles; callers must keep this order,
   * which differs from CreateOrgEmailFragmentArgs.
   */
  @NonNull
  public static ActionCreateOrgEmailFragment2ToRegistrationPasswordFragment actionCreateOrgEmailFragment2ToRegistrationPasswordFragment(@NonNull String phone, @NonNull String name, @NonNull String email, long timeReport, @Nullable String firebaseToken) {
    return new ActionCreateOrgEmailFragment2ToRegistrationPasswordFragment(phone, name, email, timeReport, firebaseToken);
  }

  public static class ActionCreateOrgEmailFragment2ToRegistrationPasswordFragment implements NavDirections {
    /**
     * Holds String values, a boxed Long under timeReport and a possibly null firebaseToken; the
     * constructor puts all five keys.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionCreateOrgEmailFragment2ToRegistrationPasswordFragment(@NonNull String phone, @NonNull String name, @NonNull String email, long timeReport, @Nullable String firebaseToken) {
      // Checks run phone, name, email; the first null throws and no action is returned.
      if (phone == null) {
        throw new IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("phone", phone);
      if (name == null) {
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("name", name);
      if (email == null) {
        throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("email", email);
      // Any long is accepted, including 0 and negatives; it is boxed to Long here and unboxed by
      // getTimeReport.
      this.arguments.put("timeReport", timeReport);
      // A null token is stored under its key, so the key stays present for getArguments and
      // equals.
      this.arguments.put("firebaseToken", firebaseToken);
    }

    /**
     * Setters change this action in place and return it, so calls can chain.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public ActionCreateOrgEmailFragment2ToRegistrationPasswordFragment setPhone(@NonNull String phone) {
      if (phone == null) {
        throw new IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("phone", phone);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionCreateOrgEmailFragment2ToRegistrationPasswordFragment setName(@NonNull String name) {
      if (name == null) {
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("name", name);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionCreateOrgEmailFragment2ToRegistrationPasswordFragment setEmail(@NonNull String email) {
      if (email == null) {
        throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("email", email);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionCreateOrgEmailFragment2ToRegistrationPasswordFragment setTimeReport(long timeReport) {
      this.arguments.put("timeReport", timeReport);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionCreateOrgEmailFragment2ToRegistrationPasswordFragment setFirebaseToken(@Nullable String firebaseToken) {
      this.arguments.put("firebaseToken", firebaseToken);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle on each call; a setter called later shows in later Bundles, not in ones
      // already returned.
      Bundle __result = new Bundle();
      if (arguments.containsKey("phone")) {
        String phone = (String) arguments.get("phone");
        __result.putString("phone", phone);
      }
      if (arguments.containsKey("name")) {
        String name = (String) arguments.get("name");
        __result.putString("name", name);
      }
      if (arguments.containsKey("email")) {
        String email = (String) arguments.get("email");
        __result.putString("email", email);
      }
      if (arguments.containsKey("timeReport")) {
        // The cast unboxes the stored Long; only a long is ever stored under this key.
        long timeReport = (long) arguments.get("timeReport");
        __result.putLong("timeReport", timeReport);
      }
      if (arguments.containsKey("firebaseToken")) {
        String firebaseToken = (String) arguments.get("firebaseToken");
        // Written even when null, so the destination finds the key with a null value.
        __result.putString("firebaseToken", firebaseToken);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPhone() {
      return (String) arguments.get("phone");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getName() {
      return (String) arguments.get("name");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getEmail() {
      return (String) arguments.get("email");
    }

    @SuppressWarnings("unchecked")
    public long getTimeReport() {
      // The key is always present, so unboxing never meets null here.
      return (long) arguments.get("timeReport");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getFirebaseToken() {
      return (String) arguments.get("firebaseToken");
    }

    @Override
    public int getActionId() {
      return R.id.action_createOrgEmailFragment2_to_registrationPasswordFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionCreateOrgEmailFragment2ToRegistrationPasswordFragment that = (ActionCreateOrgEmailFragment2ToRegistrationPasswordFragment) object;
      if (arguments.containsKey("phone") != that.arguments.containsKey("phone")) {
        return false;
      }
      if (getPhone() != null ? !getPhone().equals(that.getPhone()) : that.getPhone() != null) {
        return false;
      }
      if (arguments.containsKey("name") != that.arguments.containsKey("name")) {
        return false;
      }
      if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null) {
        return false;
      }
      if (arguments.containsKey("email") != that.arguments.containsKey("email")) {
        return false;
      }
      if (getEmail() != null ? !getEmail().equals(that.getEmail()) : that.getEmail() != null) {
        return false;
      }
      if (arguments.containsKey("timeReport") != that.arguments.containsKey("timeReport")) {
        return false;
      }
      // Compared as primitives, since both sides unbox.
      if (getTimeReport() != that.getTimeReport()) {
        return false;
      }
      if (arguments.containsKey("firebaseToken") != that.arguments.containsKey("firebaseToken")) {
        return false;
      }
      if (getFirebaseToken() != null ? !getFirebaseToken().equals(that.getFirebaseToken()) : that.getFirebaseToken() != null) {
        return false;
      }
      // Both objects are of this class here, so their ids match.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getPhone() != null ? getPhone().hashCode() : 0);
      result = 31 * result + (getName() != null ? getName().hashCode() : 0);
      result = 31 * result + (getEmail() != null ? getEmail().hashCode() : 0);
      // The long is folded into an int by XOR of its high and low 32 bits, as Long.hashCode does:
      // 0 adds 0, and 1L << 32 gives 4294967297 after the XOR, which casts to 1.
      result = 31 * result + (int)(getTimeReport() ^ (getTimeReport() >>> 32));
      result = 31 * result + (getFirebaseToken() != null ? getFirebaseToken().hashCode() : 0);
      // The action id is part of the hash, matching its part in equals.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Shows the id and every value; a null token prints as null.
      return "ActionCreateOrgEmailFragment2ToRegistrationPasswordFragment(actionId=" + getActionId() + "){"
          + "phone=" + getPhone()
          + ", name=" + getName()
          + ", email=" + getEmail()
          + ", timeReport=" + getTimeReport()
          + ", firebaseToken=" + getFirebaseToken()
          + "}";
    }
  }
}
