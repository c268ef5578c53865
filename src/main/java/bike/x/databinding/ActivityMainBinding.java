/*
 * Declares the binding for the activity_main layout: typed references to the logout button, the
 * root ConstraintLayout and four included card bindings, plus three view model slots whose setters
 * a subclass supplies. The constructor registers each card binding as contained by this one. The
 * four inflate overloads all end in DataBindingUtil.inflate for activity_main, filling in the
 * default component, a null parent and no attaching where the caller omits them. The two bind
 * overloads attach to a view that is already inflated.
 */
package bike.x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bike.x.viewmodels.AndroidMainAuthViewModel;
import bike.x.viewmodels.AndroidMainViewModel;
import bike.x.viewmodels.AndroidPermissionsViewModel;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fabLogout;

  @NonNull
  public final ViewJourneyBinding journeyCard;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ViewPermissionsBinding missingPermissionsCard;

  @NonNull
  public final ViewParkingSpotBinding parkingSpotCard;

  @NonNull
  public final ViewSelectBikeBinding selectBikeCard;

  /**
   * The getters return these fields directly; the fields change only through the subclass setters.
   */
  @Bindable
  protected AndroidMainViewModel mMapViewModel;

  @Bindable
  protected AndroidMainAuthViewModel mAuthViewModel;

  @Bindable
  protected AndroidPermissionsViewModel mPermissionsViewModel;

  protected ActivityMainBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FloatingActionButton fabLogout, ViewJourneyBinding journeyCard,
      ConstraintLayout mainLayout, ViewPermissionsBinding missingPermissionsCard,
      ViewParkingSpotBinding parkingSpotCard, ViewSelectBikeBinding selectBikeCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabLogout = fabLogout;
    this.journeyCard = journeyCard;
    // Each card is registered right after assignment so it is tied to this binding as its
    // container. Only the four card bindings get this, not the plain views.
    setContainedBinding(this.journeyCard);
    this.mainLayout = mainLayout;
    this.missingPermissionsCard = missingPermissionsCard;
    setContainedBinding(this.missingPermissionsCard);
    this.parkingSpotCard = parkingSpotCard;
    setContainedBinding(this.parkingSpotCard);
    this.selectBikeCard = selectBikeCard;
    setContainedBinding(this.selectBikeCard);
  }

  public abstract void setMapViewModel(@Nullable AndroidMainViewModel mapViewModel);

  @Nullable
  public AndroidMainViewModel getMapViewModel() {
    return mMapViewModel;
  }

  public abstract void setAuthViewModel(@Nullable AndroidMainAuthViewModel authViewModel);

  @Nullable
  public AndroidMainAuthViewModel getAuthViewModel() {
    return mAuthViewModel;
  }

  public abstract void setPermissionsViewModel(
      @Nullable AndroidPermissionsViewModel permissionsViewModel);

  @Nullable
  public AndroidPermissionsViewModel getPermissionsViewModel() {
    return mPermissionsViewModel;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent and no attaching, so the caller must add the returned root view to a hierarchy
    // itself.
    return inflate(inflater, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The type argument only fixes the declared return type; the object returned is whatever the
    // mapper builds for activity_main.
    return DataBindingUtil.<ActivityMainBinding>inflate(inflater, bike.x.R.layout.activity_main, root, attachToRoot, bindingComponent);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMainBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must carry the activity_main tag. For that layout, DataBinderMapperImpl returns
    // ActivityMainBindingImpl, which the cast relies on, and it throws for a missing or different
    // tag.
    return (ActivityMainBinding)bind(bindingComponent, view, bike.x.R.layout.activity_main);
  }
}
