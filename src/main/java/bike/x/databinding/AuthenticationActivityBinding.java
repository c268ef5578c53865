/*
 * Declares the binding for the authentication_activity layout: two FrameLayout references, content
 * and contentContainer, and one AndroidAuthenticationViewModel slot. A subclass supplies its
 * setter, and its getter returns the stored field. The inflate overloads fill in the default
 * component and a null, unattached parent where omitted, ending in DataBindingUtil.inflate for
 * authentication_activity. The bind overloads go through the base class bind with the same layout
 * id.
 */
package bike.x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bike.x.viewmodels.AndroidAuthenticationViewModel;

public abstract class AuthenticationActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout content;

  @NonNull
  public final FrameLayout contentContainer;

  @Bindable
  protected AndroidAuthenticationViewModel mViewModel;

  protected AuthenticationActivityBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout content, FrameLayout contentContainer) {
    // There are no included bindings to register, so the constructor only stores the two views.
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.contentContainer = contentContainer;
  }

  public abstract void setViewModel(@Nullable AndroidAuthenticationViewModel viewModel);

  @Nullable
  public AndroidAuthenticationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AuthenticationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AuthenticationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent and no attaching, so the caller places the returned root.
    return inflate(inflater, null, false, bindingComponent);
  }

  @NonNull
  public static AuthenticationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AuthenticationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<AuthenticationActivityBinding>inflate(inflater, bike.x.R.layout.authentication_activity, root, attachToRoot, bindingComponent);
  }

  public static AuthenticationActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static AuthenticationActivityBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast relies on the mapper building the binding for authentication_activity when the
    // view's tag matches; a missing or different tag throws there.
    return (AuthenticationActivityBinding)bind(bindingComponent, view, bike.x.R.layout.authentication_activity);
  }
}
