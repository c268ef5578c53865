/*
 * Typed holder for the views of the parking-spot layout and its one bound variable, the
 * parking-spot view model. Callers get an instance through inflate or bind, which look up the
 * concrete subclass for that layout via DataBindingUtil. That subclass implements
 * setParkingSpotModel and pushes model data into the public view fields. Each view field is
 * assigned once in the constructor and never reassigned.
 */
package bike.x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bike.x.R;
import bike.x.viewmodels.AndroidParkingSpotViewModel;

public abstract class ViewParkingSpotBinding extends ViewDataBinding {
  @NonNull
  public final TextView addressTextView;

  @NonNull
  public final TextView bikeReservedTextView;

  @NonNull
  public final ImageView bikesCountImageView;

  @NonNull
  public final TextView bikesCountLabel;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView distanceTextView;

  @NonNull
  public final Button navigateButton;

  @NonNull
  public final ImageView parkingSpotImageView;

  @NonNull
  public final LinearLayoutCompat reservationView;

  @NonNull
  public final Button reserveButton;

  @NonNull
  public final Button selectBikeButton;

  @NonNull
  public final TextView timeLabelTextView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final LinearLayout timeView;

  @NonNull
  public final TextView titleLabel;

  /**
   * Current view model, null until a model is set; the getter returns whatever was last stored.
   * Marked bindable so property-change listeners can observe it by its BR id.
   */
  @Bindable
  protected AndroidParkingSpotViewModel mParkingSpotModel;

  /**
   * Receives views already located by the caller, in this parameter order, and stores each in its
   * final field. _localFieldCount tells the base class how many observable fields the subclass
   * will track.
   */
  protected ViewParkingSpotBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView addressTextView, TextView bikeReservedTextView, ImageView bikesCountImageView,
      TextView bikesCountLabel, Button cancelButton, TextView descriptionTextView,
      TextView distanceTextView, Button navigateButton, ImageView parkingSpotImageView,
      LinearLayoutCompat reservationView, Button reserveButton, Button selectBikeButton,
      TextView timeLabelTextView, TextView timeTextView, LinearLayout timeView, TextView titleLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressTextView = addressTextView;
    this.bikeReservedTextView = bikeReservedTextView;
    this.bikesCountImageView = bikesCountImageView;
    this.bikesCountLabel = bikesCountLabel;
    this.cancelButton = cancelButton;
    this.descriptionTextView = descriptionTextView;
    this.distanceTextView = distanceTextView;
    this.navigateButton = navigateButton;
    this.parkingSpotImageView = parkingSpotImageView;
    this.reservationView = reservationView;
    this.reserveButton = reserveButton;
    this.selectBikeButton = selectBikeButton;
    this.timeLabelTextView = timeLabelTextView;
    this.timeTextView = timeTextView;
    this.timeView = timeView;
    this.titleLabel = titleLabel;
  }

  /**
   * The annotation allows null; implementations store the model and schedule a rebind.
   */
  public abstract void setParkingSpotModel(@Nullable AndroidParkingSpotViewModel parkingSpotModel);

  @Nullable
  public AndroidParkingSpotViewModel getParkingSpotModel() {
    return mParkingSpotModel;
  }

  @NonNull
  public static ViewParkingSpotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the process-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewParkingSpotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Inflates the parking-spot layout under root and casts the result; attachToRoot decides
    // whether the inflated view is added to root or only uses it for layout parameters.
    return (ViewParkingSpotBinding)DataBindingUtil.inflate(inflater, R.layout.view_parking_spot, root, attachToRoot, component);
  }

  @NonNull
  public static ViewParkingSpotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewParkingSpotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // tree itself.
    return (ViewParkingSpotBinding)DataBindingUtil.inflate(inflater, R.layout.view_parking_spot, null, false, component);
  }

  public static ViewParkingSpotBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewParkingSpotBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from the parking-spot layout instead of inflating a new one.
    return (ViewParkingSpotBinding)bind(component, view, R.layout.view_parking_spot);
  }
}
