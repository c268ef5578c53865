/*
 * Turns a layout resource id, plus the tag on that layout's root view, into the matching binding
 * object, and answers the reverse lookups the binding library asks for. INTERNAL_LAYOUT_ID_LOOKUP
 * first maps each of the eleven resource ids to a small local id, and getDataBinder switches on
 * that id. Inside each case the tag must equal one exact string, or an exception is thrown.
 * getLayoutId maps those same tag strings back to resource ids through InnerLayoutIdLookup, and
 * convertBrIdToString maps BR ids to names through InnerBrLookup.
 */
package bike.x;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bike.x.databinding.ActivityMainBindingImpl;
import bike.x.databinding.AuthenticationActivityBindingImpl;
import bike.x.databinding.FragmentAuthenticationBindingImpl;
import bike.x.databinding.FragmentResetPasswordBindingImpl;
import bike.x.databinding.FragmentSigninBindingImpl;
import bike.x.databinding.FragmentSignupBindingImpl;
import bike.x.databinding.FragmentUnverifiedBindingImpl;
import bike.x.databinding.ViewJourneyBindingImpl;
import bike.x.databinding.ViewParkingSpotBindingImpl;
import bike.x.databinding.ViewPermissionsBindingImpl;
import bike.x.databinding.ViewSelectBikeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a key it does not hold. So 0
   * must mean "not one of these layouts", and the greater-than-zero checks in both getDataBinder
   * methods rely on that.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_AUTHENTICATIONACTIVITY = 2;

  private static final int LAYOUT_FRAGMENTAUTHENTICATION = 3;

  private static final int LAYOUT_FRAGMENTRESETPASSWORD = 4;

  private static final int LAYOUT_FRAGMENTSIGNIN = 5;

  private static final int LAYOUT_FRAGMENTSIGNUP = 6;

  private static final int LAYOUT_FRAGMENTUNVERIFIED = 7;

  private static final int LAYOUT_VIEWJOURNEY = 8;

  private static final int LAYOUT_VIEWPARKINGSPOT = 9;

  private static final int LAYOUT_VIEWPERMISSIONS = 10;

  private static final int LAYOUT_VIEWSELECTBIKE = 11;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    // Each entry pairs a resource id with its local id. A new layout needs an entry here, a case
    // in getDataBinder and a tag in InnerLayoutIdLookup; without all three, lookups for it return
    // null or 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(bike.x.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bike.x.R.layout.authentication_activity, LAYOUT_AUTHENTICATIONACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bike.x.R.layout.fragment_authentication, LAYOUT_FRAGMENTAUTHENTICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bike.x.R.layout.fragment_reset_password, LAYOUT_FRAGMENTRESETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bike.x.R.layout.fragment_signin, LAYOUT_FRAGMENTSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bike.x.R.layout.fragment_signup, LAYOUT_FRAGMENTSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bike.x.R.layout.fragment_unverified, LAYOUT_FRAGMENTUNVERIFIED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bike.x.R.layout.view_journey, LAYOUT_VIEWJOURNEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bike.x.R.layout.view_parking_spot, LAYOUT_VIEWPARKINGSPOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bike.x.R.layout.view_permissions, LAYOUT_VIEWPERMISSIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(bike.x.R.layout.view_select_bike, LAYOUT_VIEWSELECTBIKE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: bike.x.R.layout.activity_main gives 1 and reaches the first case. A resource id not
    // registered above gives 0, skips the tag check and ends at the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A missing tag fails hard rather than returning null, because every case needs the tag to
      // confirm the view came from the expected layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // Calling equals on the literal lets the tag be any object type. A tag that does not
          // match exactly throws IllegalArgumentException carrying the received value, instead of
          // returning null.
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_AUTHENTICATIONACTIVITY: {
          if("layout/authentication_activity_0".equals(tag)) {
            return new AuthenticationActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for authentication_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAUTHENTICATION: {
          if("layout/fragment_authentication_0".equals(tag)) {
            return new FragmentAuthenticationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_authentication is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESETPASSWORD: {
          if("layout/fragment_reset_password_0".equals(tag)) {
            return new FragmentResetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reset_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIGNIN: {
          if("layout/fragment_signin_0".equals(tag)) {
            return new FragmentSigninBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_signin is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIGNUP: {
          if("layout/fragment_signup_0".equals(tag)) {
            return new FragmentSignupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_signup is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUNVERIFIED: {
          if("layout/fragment_unverified_0".equals(tag)) {
            return new FragmentUnverifiedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_unverified is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWJOURNEY: {
          if("layout/view_journey_0".equals(tag)) {
            return new ViewJourneyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_journey is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPARKINGSPOT: {
          if("layout/view_parking_spot_0".equals(tag)) {
            return new ViewParkingSpotBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_parking_spot is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPERMISSIONS: {
          if("layout/view_permissions_0".equals(tag)) {
            return new ViewPermissionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_permissions is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSELECTBIKE: {
          if("layout/view_select_bike_0".equals(tag)) {
            return new ViewSelectBikeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_select_bike is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for resource ids absent from INTERNAL_LAYOUT_ID_LOOKUP, since every matched
    // case either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // In the multi-view form, a null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only for presence. No layout has a case here, so
      // even a known layout with a tagged first view ends at return null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both yield 0.
    if (tag == null) {
      return 0;
    }
    // Keys are the tag strings getDataBinder compares against; for example, layout/view_journey_0
    // gives bike.x.R.layout.view_journey.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check guards the unboxing, which would otherwise throw NullPointerException for an
    // unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids without an entry: 9 gives mainViewModel, 10 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new list holding just the base adapters mapper is built on each call.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested holder class, its table is filled the first time convertBrIdToString touches it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      // These pairs must mirror the constants in BR. Id 0, _all, is the value the binding change
      // handlers accept as "everything changed".
      sKeys.put(0, "_all");
      sKeys.put(1, "authViewModel");
      sKeys.put(2, "permissionModel");
      sKeys.put(3, "mapViewModel");
      sKeys.put(4, "selectBikeModel");
      sKeys.put(5, "viewModel");
      sKeys.put(6, "parkingSpotModel");
      sKeys.put(7, "journeyModel");
      sKeys.put(8, "permissionsViewModel");
      sKeys.put(9, "mainViewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Every key must be the exact literal the matching getDataBinder case compares against;
     * otherwise getLayoutId and getDataBinder disagree about which tags are valid.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/activity_main_0", bike.x.R.layout.activity_main);
      sKeys.put("layout/authentication_activity_0", bike.x.R.layout.authentication_activity);
      sKeys.put("layout/fragment_authentication_0", bike.x.R.layout.fragment_authentication);
      sKeys.put("layout/fragment_reset_password_0", bike.x.R.layout.fragment_reset_password);
      sKeys.put("layout/fragment_signin_0", bike.x.R.layout.fragment_signin);
      sKeys.put("layout/fragment_signup_0", bike.x.R.layout.fragment_signup);
      sKeys.put("layout/fragment_unverified_0", bike.x.R.layout.fragment_unverified);
      sKeys.put("layout/view_journey_0", bike.x.R.layout.view_journey);
      sKeys.put("layout/view_parking_spot_0", bike.x.R.layout.view_parking_spot);
      sKeys.put("layout/view_permissions_0", bike.x.R.layout.view_permissions);
      sKeys.put("layout/view_select_bike_0", bike.x.R.layout.view_select_bike);
    }
  }
}
