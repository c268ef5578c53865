/*
 * Typed holder for the permissions layout: four notification rows, for Bluetooth and GPS each
 * being denied or off, plus the permissions view model as its bindable variable. inflate and bind
 * look up the concrete subclass for that layout through DataBindingUtil, and that subclass
 * implements setPermissionModel.
 */
package bike.x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bike.x.R;
import bike.x.viewmodels.AndroidPermissionsViewModel;

public abstract class ViewPermissionsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout notificationBtDenied;

  @NonNull
  public final LinearLayout notificationBtOff;

  @NonNull
  public final LinearLayout notificationGpsDenied;

  @NonNull
  public final LinearLayout notificationGpsOff;

  /**
   * Null until a model is set; getPermissionModel returns whatever was last stored, and the
   * bindable mark lets listeners observe it by its BR id.
   */
  @Bindable
  protected AndroidPermissionsViewModel mPermissionModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks; the four
   * rows are stored in final fields and never reassigned.
   */
  protected ViewPermissionsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout notificationBtDenied, LinearLayout notificationBtOff,
      LinearLayout notificationGpsDenied, LinearLayout notificationGpsOff) {
    super(_bindingComponent, _root, _localFieldCount);
    this.notificationBtDenied = notificationBtDenied;
    this.notificationBtOff = notificationBtOff;
    this.notificationGpsDenied = notificationGpsDenied;
    this.notificationGpsOff = notificationGpsOff;
  }

  /**
   * The annotation allows null; implementations store the model and schedule a rebind.
   */
  public abstract void setPermissionModel(@Nullable AndroidPermissionsViewModel permissionModel);

  @Nullable
  public AndroidPermissionsViewModel getPermissionModel() {
    return mPermissionModel;
  }

  @NonNull
  public static ViewPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the process-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot decides whether the inflated permissions view is added to root or root only
    // supplies layout parameters; the result is cast to this type.
    return (ViewPermissionsBinding)DataBindingUtil.inflate(inflater, R.layout.view_permissions, root, attachToRoot, component);
  }

  @NonNull
  public static ViewPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // tree itself.
    return (ViewPermissionsBinding)DataBindingUtil.inflate(inflater, R.layout.view_permissions, null, false, component);
  }

  public static ViewPermissionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewPermissionsBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from the permissions layout instead of inflating a new one.
    return (ViewPermissionsBinding)bind(component, view, R.layout.view_permissions);
  }
}
